package hec.dataui.importExport.general;

import static hec.dataui.Gui.answer;
import static hec.dataui.Gui.choose;
import static hec.dataui.Gui.chooser;
import static hec.dataui.Gui.closeAll;
import static hec.dataui.Gui.edt;
import static hec.dataui.Gui.find;
import static hec.dataui.Gui.run;
import static hec.dataui.Gui.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class ImportWizardTest
{
  private final List<String> events = new ArrayList<>();
  private ImportWizard wizard;

  @After
  public void tearDown() throws Exception
  {
    closeAll();
  }

  private ImportTable open(String text) throws Exception
  {
    File file = File.createTempFile("import", ".txt");
    file.deleteOnExit();
    Files.write(file.toPath(), text.getBytes());
    wizard = new ImportWizard();
    wizard.addObserver((o, arg) -> events.add(((ActionEvent) arg).getActionCommand()));
    run(() -> wizard.startWizard(file));
    return find(wizard._importTableEditor.getContentPane(), ImportTable.class, null);
  }

  private void select(ImportTable table, int row0, int row1, int col0, int col1)
  {
    table.setRowSelectionInterval(row0, row1);
    table.setColumnSelectionInterval(col0, col1);
  }

  /** Answers the modal pathname dialog that a data-column action opens. */
  private void answerDialog(Runnable action, String[] parts, String units, String button) throws Exception
  {
    ImportPathDialog dialog = wizard._importTableEditor._importControl._importPathDialog;
    // The action opens a modal dialog, so it is queued rather than run with invokeAndWait, which
    // would block the test until the dialog closed.
    SwingUtilities.invokeLater(action);
    waitFor(dialog::isShowing);
    run(() -> {
      dialog.setPathnameParts(parts);
      if (units != null) dialog.setUnits(units);
      find(dialog, AbstractButton.class, button).doClick();
    });
    // Waiting for the dialog to close lets the import it started go on before the checks.
    waitFor(() -> !dialog.isShowing());
  }

  @Test
  public void importsCommaFileWithDateAndTimeColumns() throws Exception
  {
    ImportTable table = open("Date,Time,Flow,Stage\n01/05/2024,13:00,1.5,10\n01/05/2024,14:00,2.5,11\n01/05/2024,15:00,,12\n");
    run(() -> {
      // Table column 0 comes before the file's columns, so Date, Time and Flow are table columns
      // 1, 2 and 3.
      select(table, 0, 3, 1, 1);
      table.setColumn(11);
      select(table, 0, 3, 2, 2);
      table.setColumn(12);
      select(table, 0, 3, 3, 3);
    });
    // Rows 0 to 3 include the header line; the third flow cell is empty.
    answerDialog(table::dataColumn, new String[] {"BASIN", "GAGE", "FLOW", null, null, "OBS"}, "cfs", "Import Now");
    waitFor(() -> events.contains("importComplete"));
    TimeSeriesContainer tsc = (TimeSeriesContainer) wizard.getData().get(0);
    // No E part is given; 1HOUR follows from the hourly times.
    assertEquals("/BASIN/GAGE/FLOW//1HOUR/OBS/", tsc.fullName);
    assertEquals("cfs", tsc.units);
    assertEquals(3, tsc.numberValues);
    // The empty cell imports as -Float.MAX_VALUE, the missing value.
    assertArrayEquals(new double[] {1.5, 2.5, -Float.MAX_VALUE}, tsc.values, 0);
    HecTime first = new HecTime("05Jan2024", "1300");
    // Times are in minutes, 60 apart for hourly rows.
    assertArrayEquals(new int[] {first.value(), first.value() + 60, first.value() + 120}, tsc.times);
  }

  @Test
  public void detectsDelimitersAndSetsAllColumnsFromPartAndUnitRows() throws Exception
  {
    String[] separators = {"\t", ";", "  "};
    for (String sep : separators) {
      ImportTable table = open(String.join(sep, "A", "BASIN", "BASIN") + "\n" + String.join(sep, "B", "GAGE1", "GAGE2") + "\n"
          + String.join(sep, "C", "FLOW", "STAGE") + "\n" + String.join(sep, "U", "cfs", "ft") + "\n"
          + String.join(sep, "2024-03-01 06:00", "5", "7") + "\n" + String.join(sep, "2024-03-01 07:00", "6", "8") + "\n");
      // Each separator gives the three fields plus column 0; two spaces give one column more, so
      // the rest of the pass is skipped for them.
      assertEquals("separator [" + sep + "]", sep.equals("  ") ? 5 : 4, table.getColumnCount());
      if (sep.equals("  ")) continue;
      run(() -> {
        int[] codes = {50, 51, 52, 60};
        for (int row = 0; row < 4; row++) {
          select(table, row, row, 0, 3);
          table.setRow(codes[row]);
        }
        select(table, 0, 5, 1, 1);
        table.setColumn(10);
      });
      // The same event list serves every pass, so an earlier importComplete would end the wait at
      // once.
      events.clear();
      answerDialog(table::setAllColumns, new String[] {null, null, null, null, "1HOUR", "IMPORT"}, null, "Import Now");
      waitFor(() -> events.contains("importComplete"));
      Vector data = wizard.getData();
      assertEquals(2, data.size());
      TimeSeriesContainer flow = (TimeSeriesContainer) data.get(0), stage = (TimeSeriesContainer) data.get(1);
      assertEquals("/BASIN/GAGE1/FLOW//1HOUR/IMPORT/", flow.fullName);
      assertEquals("/BASIN/GAGE2/STAGE//1HOUR/IMPORT/", stage.fullName);
      assertEquals("cfs", flow.units);
      assertEquals("ft", stage.units);
      assertArrayEquals(new double[] {7, 8}, stage.values, 0);
      assertEquals(new HecTime("01Mar2024", "0600").value(), stage.times[0]);
      run(() -> wizard.close());
    }
  }

  @Test
  public void changedMarksKeepDataSetsAndTimesInStep() throws Exception
  {
    ImportTable table = open("01/05/2024,13:00,1.5,10\n01/05/2024,14:00,2.5,11\n");
    run(() -> {
      select(table, 0, 1, 1, 1);
      table.setColumn(11);
      select(table, 0, 1, 2, 2);
      table.setColumn(12);
      select(table, 0, 1, 3, 3);
    });
    // Empty units and OK assign the column without importing.
    answerDialog(table::dataColumn, new String[] {"A", "B", "FLOW", null, null, "F"}, "", "OK");
    run(() -> {
      table.clearColumn();
      select(table, 0, 1, 4, 4);
    });
    // The parts left null keep A, B and F from the first column, as the expected name shows.
    answerDialog(table::dataColumn, new String[] {null, null, "STAGE", null, null, null}, null, "OK");
    run(() -> {
      select(table, 0, 1, 1, 1);
      table.setColumn(19);
      table._rowMode = true;
      // In row mode, skipping row 1 drops the second time, so one value is left.
      select(table, 1, 1, 0, 4);
      table.skip();
      table._rowMode = false;
      select(table, 0, 1, 3, 3);
      // Skipping and then unskipping column 3 leaves it as it was.
      table.skip();
      select(table, 0, 1, 3, 3);
      table.unskip();
      wizard._importTableEditor.okayButton();
    });
    Vector data = edt(wizard::getData);
    assertEquals(1, data.size());
    TimeSeriesContainer stage = (TimeSeriesContainer) data.get(0);
    assertEquals("/A/B/STAGE//1HOUR/F/", stage.fullName);
    assertArrayEquals(new double[] {10}, stage.values, 0);
    assertEquals(new HecTime("01May2024", "1300").value(), stage.times[0]);

    // Cancel makes no data sets; Import Now then makes both.
    answerDialog(table::setAllColumns, new String[6], null, "Cancel");
    assertEquals(0, (int) edt(table::getNumberDataSets));
    answerDialog(table::setAllColumns, new String[6], null, "Import Now");
    assertEquals(2, (int) edt(() -> wizard.getData().size()));
  }

  @Test
  public void selectedBlockGoesToDataEntryOrWithADataSetToImport() throws Exception
  {
    ImportTable table = open("01Jan2024 0100,3,4\n01Jan2024 0200,5,6\n");
    run(() -> {
      select(table, 0, 1, 1, 1);
      table.setColumn(10);
      select(table, 0, 1, 1, 3);
      // With no data set assigned, OK sends the selected block to data entry.
      wizard._importTableEditor.okayButton();
    });
    assertTrue(events.contains("importDataEntry"));
    Vector<TimeSeriesContainer> data = edt(wizard::getSelectedData);
    assertEquals(2, data.size());
    assertArrayEquals(new double[] {4, 6}, data.get(1).values, 0);
    // 0100 and 0200 are 60 minutes apart.
    assertEquals(60, data.get(1).interval);
    assertEquals(new HecTime("01Jan2024", "0100").value(), data.get(0).startTime);

    // with a data set assigned, a selected block imports it
    run(() -> select(table, 0, 1, 2, 2));
    answerDialog(table::dataColumn, new String[] {"A", "B", "FLOW", null, null, "F"}, "", "OK");
    run(() -> {
      select(table, 0, 1, 1, 3);
      wizard._importTableEditor.okayButton();
    });
    waitFor(() -> events.contains("importComplete"));
    assertArrayEquals(new double[] {3, 5}, ((TimeSeriesContainer) edt(wizard::getData).get(0)).values, 0);
  }

  @Test
  public void fileMenuSavesAndClosesAndCancelledChooserImportsNothing() throws Exception
  {
    ImportTable table = open("1,2\n3,4\n");
    ImportTableEditor editor = wizard._importTableEditor;
    File saved = File.createTempFile("saved", ".txt");
    saved.deleteOnExit();
    // The chooser that item 2 opens is modal, so its answer is armed before the click, which
    // returns only after the timer answers it.
    answer(choose(saved));
    assertTrue(edt(() -> {
      editor.getJMenuBar().getMenu(0).getItem(2).doClick();
      editor.getJMenuBar().getMenu(0).getItem(0).doClick();
      return !editor.isDisplayable();
    }));
    // The table is saved tab-separated, one line per row.
    assertEquals("1\t2\n3\t4\n", new String(Files.readAllBytes(saved.toPath())));

    ImportWizard chooserWizard = new ImportWizard();
    // The "x" file marks that openDataFile has not yet returned, since null is a possible result.
    File[] chosen = {new File("x")};
    // Queued, since openDataFile waits on a modal chooser.
    SwingUtilities.invokeLater(() -> chosen[0] = chooserWizard.openDataFile());
    JFileChooser chooser = chooser();
    run(() -> {
      chooser.setSelectedFile(File.createTempFile("picked", ".txt"));
      chooser.cancelSelection();
    });
    waitFor(() -> chosen[0] == null || !chosen[0].getName().equals("x"));
    assertNull(chosen[0]);
  }

  @Test
  public void rowsWithoutTimeAreDroppedAndReadErrorsAreReported() throws Exception
  {
    // The row with "no time" is dropped, so only 3 and 5 remain.
    ImportTable table = open("01Jan2024 0100,3\nno time,4\n01Jan2024 0300,5\n");
    run(() -> {
      select(table, 0, 2, 1, 1);
      table.setColumn(10);
      select(table, 0, 2, 2, 2);
    });
    answerDialog(table::dataColumn, new String[] {"A", "B", "C", null, null, "F"}, "", "Import Now");
    waitFor(() -> events.contains("importComplete"));
    TimeSeriesContainer tsc = (TimeSeriesContainer) wizard.getData().get(0);
    assertArrayEquals(new double[] {3, 5}, tsc.values, 0);

    ImportWizard missing = new ImportWizard();
    // An unreadable file yields no data and a message instead of an exception.
    assertEquals(0, missing.readFile(new File("/no/such/file.txt")).size());
    assertTrue(missing.getMessage().startsWith("Unable to load file"));
  }

  @Test
  public void cellThatIsNotANumberImportsAsMissing() throws Exception
  {
    ImportTable table = open("01Jan2024 0100,3\n01Jan2024 0200,n/a\n01Jan2024 0300,5\n");
    run(() -> {
      select(table, 0, 2, 1, 1);
      table.setColumn(10);
      select(table, 0, 2, 2, 2);
    });
    answerDialog(table::dataColumn, new String[] {"A", "B", "C", null, null, "F"}, "", "Import Now");
    waitFor(() -> events.contains("importComplete"));
    TimeSeriesContainer tsc = (TimeSeriesContainer) wizard.getData().get(0);
    assertArrayEquals(new double[] {3, -Float.MAX_VALUE, 5}, tsc.values, 0);
  }

  @Test
  public void startedAloneTheWizardOpensTheChooser() throws Exception
  {
    // main blocks on the modal chooser, so it runs on its own thread and is joined for at most 10
    // seconds.
    Thread main = new Thread(() -> ImportWizard.main(new String[] {"alone"}));
    main.start();
    JFileChooser chooser = chooser();
    run(() -> chooser.cancelSelection());
    main.join(10000);
  }
}
