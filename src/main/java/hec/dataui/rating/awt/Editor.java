/*
 * JFrame with an absolute (null) content layout and four path fields of differing access, of which
 * only the package-level one has accessors. Its main method builds and shows a ListSelection
 * window, then writes that window to test.xml in the working directory with XMLEncoder, printing
 * any exception.
 */
package hec.dataui.rating.awt;

import hec.dssgui.ListSelection;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

import javax.swing.JFrame;

public class Editor extends JFrame {
    public String publicDsspath;
    protected String protectedDsspath;
    String packageDsspath;
    private String privateDsspath;

    public Editor() {
        try {
            initComponents();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void main(String args[]) {
        try {

            hec.dssgui.ListSelection test = new hec.dssgui.ListSelection("duh", 2, false, false);

            test.setVisible(true);


            // The try-with-resources closes the encoder, which finishes the XML document and
            // closes the file stream.
            try (
                // Serialize the Swing object to a file.
                    XMLEncoder encoder = new XMLEncoder(
                            new BufferedOutputStream(
                                    new FileOutputStream("test.xml")))) {
                encoder.writeObject(test);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initComponents() throws Exception {
        this.getContentPane().setLayout(null);

    }

    public String getPackageDssPath() {
        return packageDsspath;
    }

    public void setPackageDssPath(String dsspath) {
        this.packageDsspath = dsspath;
    }

}
