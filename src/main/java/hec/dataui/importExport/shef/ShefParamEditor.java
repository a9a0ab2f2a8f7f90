/*
 * Loads a fixed-column text file into an editable three-column table and writes the edited rows
 * back. The constructor calls readFile, which stores the file in _file, skips the first line and
 * splits each remaining trimmed line into fields by the positions in _fields. initialize then
 * fills the table, and the width loop sizes the columns. saveData reads _file, so it needs
 * readFile to have stored a non-null file. It copies the file to a .bak, then rewrites it with the
 * SHEFPARM header followed by each row formatted with _fieldsOut.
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
 * Editor for the SHEFPARM file.
 */
public class ShefParamEditor extends GeneralTableEditor {

    /**
     * Preferred pixel width of each column; the constructor also sums them for the window width
     * (80 + 140 + 300 = 520).
     */
    protected int[] columnWidths = {80, 140,  300};
    FortranField[] _fields = new FortranField[]{new FortranField(1, 2),
                                                new FortranField(3, 24),
                                                new FortranField(25, 80)};
    /**
     * Matches _fields except that the second field is written from position 4 rather than read
     * from position 3.
     */
    FortranField[] _fieldsOut = new FortranField[]{new FortranField(1, 2),
                                                new FortranField(4, 24),
                                                new FortranField(25, 80)};
    String[] _columnNames = {"SHEF\nPE Code", "Metric to English\nConversion Factor", "Section Name"};

    /** Creates the editor and loads the given file. */
    public ShefParamEditor(File file) {

        Vector records = readFile(file);
        initialize(_columnNames, records);
        _table.setEditable(true);



        // The loop indexes the first three table columns, which matches the three names in
        // _columnNames.
        int tableWidth = 0;
        for (int i = 0; i < columnWidths.length; i++) {
            tableWidth += columnWidths[i];
            _table.getColumnModel().getColumn(i).setPreferredWidth(columnWidths[i]);
        }

        // The width is 520 from the column sum; the height is fixed at 600.
        setSize(tableWidth, 600);
        setLocation(100,100);        
    }
    
    

@Override
    protected Vector readFile(File file) {
        _file = file;
        Vector records = new Vector();
        // A null file gives an empty table and leaves _file null.
        if (_file == null)
            return records;
        String filename = _file.getAbsolutePath();

        try {
            // A read error of an existing file is shown; the table keeps the lines read before it.
            try (BufferedReader input = new BufferedReader(new FileReader(filename))) {
                //skip the header line
                String line = input.readLine();
                while ((line = input.readLine()) != null) {
                    // Trimming comes before parsing, so field positions are counted from the first
                    // non-blank character of each line.
                    line = line.trim();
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

    public boolean saveData() {
        String filename = _file.getAbsolutePath();
        //save backup first..
        try {
            // A failed backup is only printed to the console, and the save goes on.
            FileUtilities.copyFile(filename, filename + ".bak");
        } catch (Exception e) {
            System.out.println("Unable to make backup file (" + filename + ".bak) ");
        }
        try (PrintWriter output = new PrintWriter(new FileWriter(filename))) {
            output.println("SHEFPARM"); //1st line needs to be SHEFPARM
            Vector records = getRows();
            for (int i = 0; i < records.size(); i++){
                String[] data = (String[]) records.elementAt(i);
                String line = FortranField.toFixedFormat(data, _fieldsOut);
                // Removes the trailing blanks left by padding short final fields.
                line = line.trim();
                output.println(line);
                
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Unable to write to file " + filename+"\n"+e.toString(), "SHEF", JOptionPane.WARNING_MESSAGE);
            // FileWriter empties the file when it opens it, so a failure here leaves only the
            // lines written so far. The .bak copy holds the earlier contents if the backup
            // succeeded.
            return false;
        }
        return true;
    }

    
}
