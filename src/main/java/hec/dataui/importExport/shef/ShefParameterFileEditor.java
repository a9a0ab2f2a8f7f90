/*
 * Loads a fixed-column text file into an editable five-column table and writes the edited rows
 * back. readFile stores the file in _file and skips every line whose trimmed text starts with "*".
 * Each other line is split by the positions in _fields, and initialize puts the rows in the table.
 * saveData backs the file up to a .bak, then rewrites it with no header line. It formats each row
 * with the same _fields used for reading. The skipped "*" lines never reach the table, so they are
 * not written back.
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
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Editor for the SHEF parameter file.
 */
public class ShefParameterFileEditor extends GeneralTableEditor {
    

    /**
     * Read and write positions, with one unused position between fields: 3, 29, 38 and 47.
     */
    FortranField[] _fields = new FortranField[]{new FortranField(1, 2),
        new FortranField(4, 28),
        new FortranField(30, 37),
        new FortranField(39, 46),
        new FortranField(48, 57)
    };
    String[] _columnNames = {"SHEF\nPE Code", "Part C", "Units", "Type", "Factor\n(optional)"};

    /**
     * Creates the editor and loads the given file.
     *
     * @param file the parameter file to edit
     */
    public ShefParameterFileEditor(File file) {

        Vector records = readFile(file);
        initialize(_columnNames, records);
        _table.setEditable(true);


        // The window size is fixed at 600 by 300; column widths are left to the defaults.
        setSize(600, 300);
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
                String line="";
                while ((line = input.readLine()) != null) {
                    line = line.trim();
                    // Trimming first means a "*" preceded by blanks still marks a skipped line.
                    if (line.startsWith("*"))
                        continue;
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
            // A failed backup is only printed to the console, and the save goes on.
            System.out.println("Unable to make backup file (" + filename + ".bak) ");
        }
        try (PrintWriter output = new PrintWriter(new FileWriter(filename))) {
            Vector records = getRows();
            for (int i = 0; i < records.size(); i++) {
                String[] data = (String[]) records.elementAt(i);
                // Uses the reading positions, so a row read and saved unchanged keeps its layout
                // apart from trimming.
                String line = FortranField.toFixedFormat(data, _fields);
                line = line.trim();
                output.println(line);

            }
        } catch (Exception e) {
            // FileWriter has already emptied the file at this point, so a failure leaves only the
            // lines written so far.
            JOptionPane.showMessageDialog(this, "Unable to write to file " + filename + "\n" + e.toString(), "SHEF", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }
}
