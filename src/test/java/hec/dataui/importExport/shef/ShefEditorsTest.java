/*
 * Tests that the SHEF table editors rewrite their files in fixed-width columns after a single cell
 * edit. The shared helper writes the given text to a temporary file and opens an editor on it
 * through the constructor reference passed in. Inside one Gui.run block it edits one table cell,
 * clicks Save to Disk and disposes the window. It then checks that the original text was kept in a
 * ".bak" file beside the target and returns the rewritten lines. Each test compares those lines
 * with rows built by String.format using the same column widths.
 */
package hec.dataui.importExport.shef;

import static hec.dataui.Gui.find;
import static hec.dataui.Gui.run;
import static org.junit.Assert.assertEquals;

import hec.util.GeneralTableEditor;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.Test;

public class ShefEditorsTest
{
  /** Opens the file in the editor, sets one cell, presses Save to Disk; returns the saved lines. */
  private List<String> edit(String text, Function<File, GeneralTableEditor> open, int row, int col, String value) throws Exception
  {
    File file = File.createTempFile("shef", ".txt");
    // The backup path is the temp file's path plus ".bak". The assertion below expects the editor
    // to have copied the untouched input there before overwriting the file.
    File backup = new File(file.getPath() + ".bak");
    file.deleteOnExit();
    backup.deleteOnExit();
    Files.write(file.toPath(), text.getBytes());
    run(() -> {
      GeneralTableEditor editor = open.apply(file);
      editor.setVisible(true);
      // With a null label the lookup takes the JTable in the content pane. Row and column are
      // table indices, so rows the editor does not show as rows are not counted.
      find(editor.getContentPane(), JTable.class, null).setValueAt(value, row, col);
      find(editor.getContentPane(), AbstractButton.class, "Save to Disk").doClick();
      editor.dispose();
    });
    assertEquals(text, new String(Files.readAllBytes(backup.toPath())));
    return Files.readAllLines(file.toPath());
  }

  @Test
  public void shefParmEditorWritesHeaderAndFixedColumns() throws Exception
  {
    // Row 0, column 1 is the HG factor. The "SHEFPARM" header is written back as is, and each row
    // is the code padded to 2, a space, the value padded to 21, then the name.
    List<String> lines = edit("SHEFPARM\nHG  3.2808               STAGE\nQR  0.0283               FLOW\n", ShefParamEditor::new, 0, 1, "0.3048");
    assertEquals(Arrays.asList("SHEFPARM", String.format("%-2s %-21s%s", "HG", "0.3048", "STAGE"),
        String.format("%-2s %-21s%s", "QR", "0.0283", "FLOW")), lines);
  }

  @Test
  public void parameterFileEditorDropsCommentsAndWritesFixedColumns() throws Exception
  {
    String row = String.format("%-3s%-26s%-9s%-9s%s", "HG", "Stage", "ft", "INST-VAL", "1.0");
    // The "*" line is not a table row, so row 0 is HG and column 2 is its unit. The expected
    // output holds only the data row, without the comment.
    List<String> lines = edit("* comment\n" + row + "\n", ShefParameterFileEditor::new, 0, 2, "m");
    assertEquals(Arrays.asList(String.format("%-3s%-26s%-9s%-9s%s", "HG", "Stage", "m", "INST-VAL", "1.0")), lines);
  }

  @Test
  public void sensorFileEditorAddsMinutesAndSortsRows() throws Exception
  {
    String b = String.format("%-8s%-3s%4s %-17s%-17s%s", "GAGEB", "HG", "60M", "BASIN", "B", "OBS");
    String a = String.format("%-8s%-3s%4s %-17s%-17s%s", "GAGEA", "QR", "", "BASIN", "A", "OBS");
    // Row 1 is GAGEA, so the table keeps input order. Typing "15" into its blank column 2 must be
    // saved as "15M" right-aligned in 4 characters, and the saved rows must come out with GAGEA
    // before GAGEB.
    List<String> lines = edit(b + "\n" + a + "\n", ShefSensorFileEditor::new, 1, 2, "15");
    assertEquals(Arrays.asList(String.format("%-8s%-3s%4s %-17s%-17s%s", "GAGEA", "QR", "15M", "BASIN", "A", "OBS"), b), lines);
  }
}
