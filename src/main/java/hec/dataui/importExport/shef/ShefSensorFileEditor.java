/*
 * Loads a fixed-column text file into an editable six-column table and writes the edited rows back
 * in sorted order. readFile stores the file in _file, skips trimmed lines that start with "*", and
 * splits the rest by the positions in _fields. saveData backs the file up to a .bak first. It then
 * pads each non-empty interval entry, formats every row into a string and sorts those strings.
 * Finally it writes each string trimmed. The sort runs on the whole formatted line, so rows are
 * ordered by gage ID and then by the following fields.
 */
package hec.dataui.importExport.shef;

import hec.util.FileUtilities;
import hec.util.FortranField;
import hec.util.GeneralTableEditor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Editor for the SHEF sensor file.
 */
public class ShefSensorFileEditor extends GeneralTableEditor {

    /**
     * Positions 11, 16, 33 and 50 fall between fields and are not read.
     */
    FortranField[] _fields = new FortranField[]{new FortranField(1, 8),
        new FortranField(9, 10),
        new FortranField(12, 15),
        new FortranField(17, 32),
        new FortranField(34, 49),
        new FortranField(51, 66),};
    String[] _columnNames = {"SHEF\nGage ID", "SHEF\nPE Code", "Interval\n(mins, optional)", "Part A\n(optional)", "Part B\n(optional)", "Part F\n(optional)"};

    /** 
     * Creates the editor and loads the given file.
     *
     * @param file the sensor file to edit
     */
    public ShefSensorFileEditor(File file) {

        Vector records = readFile(file);
        initialize(_columnNames, records);
        _table.setEditable(true);


        // The window is 800 by 300 to fit six columns.
        setSize(800, 300);
        setLocation(200, 200);

    }

    @Override
    protected Vector readFile(File file) {
        _file = file;
        Vector records = new Vector();
        // A null file gives an empty table and leaves _file null, which saveData cannot then use.
        if (_file == null) {
            return records;
        }
        String filename = _file.getAbsolutePath();

        try {
            try (BufferedReader input = new BufferedReader(new FileReader(filename))) {
                String line = "";
                while ((line = input.readLine()) != null) {
                    line = line.trim();
                    if (line.startsWith("*")) {
                        continue;
                    }

                    records.add(FortranField.parseFixedFormat(line, _fields));
                }
            }
        } catch (Exception e) {
            // A missing file yields an empty table without a message; only a failure on a file
            // that exists is reported.
            if (_file.exists()) {
                JOptionPane.showMessageDialog(this, "Unable to read file " + filename + "\n" + e.toString(), "SHEF", JOptionPane.WARNING_MESSAGE);
            }
        }
        return records;
    }

    @Override
    public boolean saveData() {
        String filename = _file.getAbsolutePath();
        //save backup first..
        try {
            FileUtilities.copyFile(filename, filename + ".bak");
        } catch (Exception e) {
            System.out.println("Unable to make backup file (" + filename + ".bak) ");
        }
        try (PrintWriter output = new PrintWriter(new FileWriter(filename))) {
            Vector records = getRows();
            // Holds one formatted line per table row, so the lines can be sorted before any are
            // written.
            String[] outstr = new String[records.size()];
            for (int i = 0; i < records.size(); i++) {
                String[] data = (String[]) records.elementAt(i);

                //check to see if we need add an M (minutes) to the interval; a four-digit
                //interval such as 1440 fills the 4-character field and is written without it
                if (data[2].trim().length() > 0) {
                    // Stays -1 when the entry is not a plain integer; for example, "15M" fails to
                    // parse, so no second M is added.
                    int interval = -1;
                    try {
                        interval = Integer.parseInt(data[2]);
                    } catch (Exception e) {
                    }
                    try {
                        // Only positive intervals shorter than 4 characters get the suffix: "60"
                        // becomes "60M", while "0" and "1440" stay as they are.
                        if (interval > 0 && data[2].length() < 4) {
                            data[2] += "M";
                        }

                    } catch (Exception e) {

                    }

                    // right-align the interval in a 4-character field
                    int len = data[2].length();
                    // Left-pads with blanks up to width 4: "60M" becomes " 60M" and "0" becomes "
                    // 0". A value already 4 or more characters long is unchanged.
                    if (len < 4) {
                        StringBuilder sb = new StringBuilder();
                        int cnt = 4 - len;
                        try {
                            for (int x = 0; x < cnt; x++) {
                                sb.append(" ");
                            }
                        } catch (Exception e) {
                        }
                        sb.append(data[2]);
                        data[2] = sb.toString();
                    }
                }
                outstr[i] = FortranField.toFixedFormat(data, _fields);


            }
            // Sorts lexicographically on the full fixed-format line, so gage IDs that share a
            // prefix are ordered character by character.
            Arrays.sort(outstr);
            for (String str : outstr) {
                // Trimming after the sort removes trailing blanks without changing the order
                // already set.
                output.println(str.trim());
            }


        } catch (Exception e) {
            // FileWriter has already emptied the file at this point, so a failure leaves only the
            // lines written so far. The .bak copy holds the earlier contents if it was made.
            JOptionPane.showMessageDialog(this, "Unable to write to file " + filename + "\n" + e.toString(), "SHEF", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }
}
