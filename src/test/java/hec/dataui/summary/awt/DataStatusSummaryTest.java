/*
 * Drives the data status summary window through its menus and table on the Swing event thread,
 * against an in-memory database and a temporary record store written in the setup. Each test gets
 * its own preferences node, database and store; the preferences fix a one-day window, so read
 * values can be checked hour by hour. Helpers type names into rows, wait until every row has been
 * read, and read the label each cell renders. Dialogs the summary opens are answered by handlers
 * queued with answer before the click that opens them.
 */
package hec.dataui.summary.awt;

import static hec.dataui.Gui.SEEN;
import static hec.dataui.Gui.answer;
import static hec.dataui.Gui.closeAll;
import static hec.dataui.Gui.choose;
import static hec.dataui.Gui.edt;
import static hec.dataui.Gui.field;
import static hec.dataui.Gui.find;
import static hec.dataui.Gui.findAll;
import static hec.dataui.Gui.menu;
import static hec.dataui.Gui.press;
import static hec.dataui.Gui.run;
import static hec.dataui.Gui.waitFor;
import static hec.dataui.Gui.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import hec.appInterface.AppDaddy;
import hec.dataTable.HecDataTableFrame;
import hec.dataui.tx.ExitCallbacks;
import hec.dataui.tx.TxTestData;
import hec.db.DataAccessFactory;
import hec.dssmapgui.client.QualityColorBarLegendFrame;
import hec.gfx2d.G2dDialog;
import hec.gfx2d.G2dPanel;
import hec.dataui.tx.awt.VerifyDataDlg;
import hec.heclib.dss.HecDataManager;
import hec.heclib.dss.HecTimeSeries;
import hec.heclib.util.HecTime;
import hec.io.DssManagerBridge;
import hec.io.TimeSeriesContainer;
import hec.ui.browser.ListBrowser;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Consumer;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rma.util.lookup.Lookups;

public class DataStatusSummaryTest
{
  /**
   * Start of the test day as a HecTime value in minutes; write adds 60 per hour to it.
   */
  static final int T0 = new HecTime("01Jan2024", "0000").value();
  /**
   * Bumped as each test instance is built, so the preferences node and the database name below are
   * unique per test.
   */
  private static int _count;
  @Rule public TemporaryFolder _tmp = new TemporaryFolder();
  /**
   * The process id and the counter keep parallel runs and tests from sharing a node; close removes
   * it.
   */
  private final Preferences _prefs = Preferences.userRoot().node("dataui-test/status" + ProcessHandle.current().pid() + "-" + (++_count));
  private DataAccessFactory _db;
  private String _store;
  private String _a;
  private String _b;

  /** A record at the given hours; NaN values are missing. */
  static void write(String store, String path, int interval, int[] hours, double[] values, int[] quality)
  {
    TimeSeriesContainer tsc = new TimeSeriesContainer();
    tsc.fullName = path;
    tsc.interval = interval;
    tsc.numberValues = hours.length;
    // Hours become minutes after T0, the unit the container's times use here.
    tsc.times = Arrays.stream(hours).map(h -> T0 + 60 * h).toArray();
    // NaN becomes -Double.MAX_VALUE, which the summary counts as a missing value.
    tsc.values = Arrays.stream(values).map(v -> Double.isNaN(v) ? -Double.MAX_VALUE : v).toArray();
    // Quality may be null, as record B writes it.
    tsc.quality = quality;
    HecTimeSeries ts = new HecTimeSeries();
    ts.setDSSFileName(store);
    ts.write(tsc);
  }

  @Before
  public void store() throws Exception
  {
    // The counter already holds this test's number, so the database name pairs with the
    // preferences node above.
    _db = TxTestData.database("status" + _count);
    _store = _tmp.newFile("data.store").getPath();
    // A row name for a stored record is the store path, a colon, then the record path.
    _a = _store + ":/BASIN/A/FLOW//1HOUR/OBS/";
    _b = _store + ":/BASIN/B/STAGE//IR-MONTH/OBS/";
    // interval 0, as the import wizard hands records over: the store takes it from the E part
    write(_store, "/BASIN/A/FLOW//1HOUR/OBS/", 0, new int[] {17, 18, 19, 20}, new double[] {1, Double.NaN, Double.NaN, 4}, new int[] {0, 0, 0, 16});
    // Record B is irregular, with values at hours 1, 2, 7 and 8, and no quality.
    write(_store, "/BASIN/B/STAGE//IR-MONTH/OBS/", 0, new int[] {1, 2, 7, 8}, new double[] {5, 6, 7, 8}, null);
    // With RetainSetting on, the summary reads its window from these keys; the tests expect values
    // up to hour 23 of the first day.
    _prefs.putBoolean("RetainSetting", true);
    _prefs.put("startTime", "01Jan2024, 00:00");
    _prefs.put("endTime", "02Jan2024, 00:00");
    _prefs.put("defaultDir", _tmp.getRoot().getPath());
  }

  @After
  public void close() throws Exception
  {
    // Windows left by a test are disposed before its preferences node goes.
    closeAll();
    _prefs.removeNode();
  }

  DataStatusSummary open() throws Exception
  {
    return edt(() -> {
      // UTC makes the shown hours match the hours written above.
      DataStatusSummary s = new DataStatusSummary(null, TimeZone.getTimeZone("UTC"), _db, 1, new DssManagerBridge());
      s.setPreferences(_prefs);
      s.setEditable(true);
      s.setVisible(true);
      return s;
    });
  }

  /** Inserts a blank row at the end and types the name into it. */
  static void type(DataStatusSummary s, String name) throws Exception
  {
    // Insert is clicked only once it is enabled, since a disabled menu item ignores doClick.
    waitFor(() -> s._insertMenu.isEnabled());
    run(() -> {
      s._insertMenu.doClick();
      // With no row selected the blank row goes at the end; editing column 0 and stopping the
      // editor commits the typed name to that row.
      s.table.editCellAt(s.table.getRowCount() - 1, 0);
      ((JTextField) s.table.getEditorComponent()).replaceSelection(name);
      s.table.getCellEditor().stopCellEditing();
    });
  }

  static DataStatusRow row(DataStatusSummary s, int i) { return (DataStatusRow) s._dataSetList.get(i); }

  static JLabel cell(DataStatusSummary s, int row, int col) throws Exception
  {
    // The model returns the JLabel each cell renders, so tests can read its text and colour.
    return edt(() -> (JLabel) s.tableModel.getValueAt(row, col));
  }

  static void waitRead(DataStatusSummary s) throws Exception
  {
    // Waits both for Refresh to be enabled again and for every row to report dataRead.
    waitFor(() -> s._refreshMenu.isEnabled() && s._dataSetList.stream().allMatch(o -> ((DataStatusRow) o).dataRead));
  }

  @Test
  public void typedNamesShowLastTimeMissingIconAndStalest() throws Exception
  {
    DataStatusSummary s = open();
    // Rows 0 to 3 are REV, STAGE, A and B in this order.
    for (String name : new String[] {TxTestData.REV, TxTestData.STAGE, _a, _b}) type(s, name);
    run(() -> s._refreshMenu.doClick());
    waitRead(s);
    // The database series hold hours 0 to 23, so both last times are hour 23.
    assertEquals("01Jan2024, 23:00", cell(s, 0, 1).getText());
    assertEquals("01Jan2024, 23:00", cell(s, 1, 1).getText());
    assertEquals(24, row(s, 1).data.numberValues);
    // A's last value is at hour 20, and column 2 shows its two NaN values, at hours 18 and 19.
    assertEquals("01Jan2024, 20:00", cell(s, 2, 1).getText());
    assertEquals("2", cell(s, 2, 2).getText());
    assertEquals(4, row(s, 2).data.numberValues);
    // Written with interval 0, A's container comes back with 60 minutes.
    assertEquals(60, row(s, 2).data.interval);
    // B's last time, hour 8, is the oldest of the four, and only it is red.
    assertEquals("01Jan2024, 08:00", cell(s, 3, 1).getText());
    assertEquals(Color.red, cell(s, 3, 1).getForeground());
    assertEquals(Color.black, cell(s, 0, 1).getForeground());
    assertEquals(Color.black, cell(s, 2, 1).getForeground());
    assertEquals("", cell(s, 3, 2).getText());
    // Paints into an off-screen image so every renderer runs; this passes if nothing throws.
    run(() -> s.table.paint(new BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB).getGraphics()));
    run(() -> { s._noReportHoursText.setText("2"); s._noReportHoursText.postActionEvent(); });
    // B's column 2 stays blank until the no-report hours field is set and its action fired.
    assertEquals("2", cell(s, 3, 2).getText());
  }

  @Test
  public void saveAsNewOpenCloseAndReopenTheLastFile() throws Exception
  {
    File old = _tmp.newFile("old.dataStatus");
    // A list file holds one row name per line; this one holds only B.
    Files.write(old.toPath(), Arrays.asList(_b));
    File list = new File(_tmp.getRoot(), "critical");
    DataStatusSummary s = open();
    // Setting the last file name and showing the window loads that file, giving one row.
    run(() -> { s.setLastFileName(old.getPath()); s.setVisible(true); });
    assertEquals(1, s._dataSetList.size());
    run(() -> s.addDataSetList(Arrays.asList(_a)));
    // The chooser answer is queued before the click: it picks "critical" and presses OK, and the
    // summary adds the .dataStatus extension.
    run(() -> { answer(choose(list), press("OK")); s._saveAsMenu.doClick(); });
    File saved = new File(list.getPath() + ".dataStatus");
    // Names are saved in row order: B from the old file, then the added A.
    assertEquals(Arrays.asList(_b, _a), Files.readAllLines(saved.toPath()));
    run(() -> s._newMenu.doClick());
    assertEquals(0, s._dataSetList.size());
    // Open reloads both rows and puts the file name in the title.
    run(() -> { answer(choose(saved)); s._openMenu.doClick(); });
    assertEquals(2, s._dataSetList.size());
    assertTrue(s.getTitle().endsWith("critical.dataStatus"));
    // Adding a row marks the list changed, so closing asks first; Cancel keeps the window open.
    run(() -> { s.addDataSetList(Arrays.asList("X.Flow.Inst.1Hour.0.raw")); answer(press("Cancel")); s.dispatchEvent(new WindowEvent(s, WindowEvent.WINDOW_CLOSING)); });
    assertTrue(s.isVisible());
    // No discards the change and closes; SEEN gathers the text of every prompt shown.
    run(() -> { answer(press("No")); s._closeMenu.doClick(); });
    assertTrue(SEEN.toString().contains("Save changes?"));
    assertFalse(s.isVisible());
    // A new summary on the same preferences reopens the last file saved.
    DataStatusSummary again = open();
    assertEquals(2, again._dataSetList.size());
    assertTrue(again.getTitle().endsWith("critical.dataStatus"));
  }

  @Test
  public void insertDeleteAndBrowse() throws Exception
  {
    DataStatusSummary s = open();
    run(() -> s.setDataSetList(Arrays.asList("X.Flow.Inst.1Hour.0.raw", "Y.Flow.Inst.1Hour.0.raw")));
    waitRead(s);
    run(() -> {
      s.table.setRowSelectionInterval(1, 1);
      // With row 1 selected, Insert puts a blank row at index 1 rather than at the end.
      s._insertMenu.doClick();
      assertTrue(s.table.editCellAt(1, 0));
      JTextField editor = (JTextField) s.table.getEditorComponent();
      assertEquals("", editor.getText().trim());
      editor.setText("Z.Flow.Inst.1Hour.0.raw");
      s.table.getCellEditor().stopCellEditing();
    });
    waitRead(s);
    // Deleting row 0, X, leaves Z and then Y.
    run(() -> { s.table.setRowSelectionInterval(0, 0); s._deleteMenu.doClick(); });
    waitRead(s);
    assertEquals("Z.Flow.Inst.1Hour.0.raw", row(s, 0).name);
    assertEquals("Y.Flow.Inst.1Hour.0.raw", row(s, 1).name);
    // The database browser is found through this lookup key; a ListBrowser over the test database
    // stands in for it.
    Lookups.register("hec.cwmsVue.BrowserFactory/DataStatusSummary", new ListBrowser(_db));
    run(() -> menu(s.getJMenuBar(), "Browse CWMS Database...").doClick());
    run(() -> {
      JDialog browser = window(JDialog.class);
      JList<?> names = find(browser, JList.class, null);
      // The browser lists the three database series: REV, RAW and STAGE.
      assertEquals(3, names.getModel().getSize());
      names.setSelectedIndex(0);
      find(browser, JButton.class, "Add").doClick();
      find(browser, JButton.class, "Close").doClick();
    });
    waitRead(s);
    // The first listed entry, RAW, is appended as row 2.
    assertEquals(TxTestData.RAW, row(s, 2).name);
    // With a null factory the browser lists the records of the store typed into its field.
    Lookups.register("hec.dssVue/BrowseDSS", new ListBrowser(null));
    run(() -> menu(s.getJMenuBar(), "Browse DSS...").doClick());
    // Fetched on the event thread and kept, since the next block needs the same dialog.
    JDialog browser = edt(() -> window(JDialog.class));
    run(() -> {
      JTextField file = find(browser, JTextField.class, null);
      file.setText(_store);
      file.postActionEvent();
      JList<?> names = find(browser, JList.class, null);
      // Selecting every record adds A and B as rows 3 and 4.
      names.setSelectionInterval(0, names.getModel().getSize() - 1);
      find(browser, JButton.class, "Add").doClick();
    });
    waitRead(s);
    assertEquals(5, s._dataSetList.size());
    assertEquals(_a, row(s, 3).name);
    assertEquals(_b, row(s, 4).name);
  }

  @Test
  public void newTimeWindowReadsAgain() throws Exception
  {
    DataStatusSummary s = open();
    run(() -> s.setDataSetList(Arrays.asList(_a)));
    waitRead(s);
    assertEquals("01Jan2024, 20:00", cell(s, 0, 1).getText());
    run(() -> menu(s.getJMenuBar(), "Time Window...").doClick());
    run(() -> {
      // Fields 2 and 3 are the end date and the end time of the window dialog.
      List<JTextField> fields = findAll(s._timeWindowDialog, JTextField.class);
      fields.get(2).setText("01Jan2024");
      fields.get(3).setText("1900");
      find(s._timeWindowDialog, JButton.class, "OK").doClick();
    });
    waitRead(s);
    assertEquals("19:00", s.jTextFieldEndTime.getText());
    // With the window ending at hour 19, A's values at 18 and 19 are missing and hour 20 lies
    // outside, so its last time drops to hour 17.
    assertEquals("01Jan2024, 17:00", cell(s, 0, 1).getText());
  }

  @Test
  public void plotTabulateMissingAndLegendOfSelectedRows() throws Exception
  {
    DataStatusSummary s = open();
    run(() -> s.setDataSetList(Arrays.asList(_a, _b)));
    waitRead(s);
    run(() -> {
      s.table.setRowSelectionInterval(0, 1);
      s._plotMenu.doClick();
      s._tabulateMenu.doClick();
      s._missingSegmentsMenu.doClick();
      s._qualityColorLegend.doClick();
    });
    // The plot dialog takes the first selected row's path as its title, and draws one curve per
    // row.
    assertEquals("/BASIN/A/FLOW//1HOUR/OBS/", window(G2dDialog.class).getTitle());
    assertEquals(2, find(window(G2dDialog.class), G2dPanel.class, null).getGlyphVector().size());
    // Eight rows: A's four times and B's four, none shared.
    assertEquals(8, find(window(HecDataTableFrame.class), JTable.class, null).getRowCount());
    JFrame missing = window(JFrame.class, w -> "Missing Data Segments".equals(w.getTitle()));
    // A's missing hours 18 and 19 form one segment, and B has none.
    assertEquals(1, find(missing, JTable.class, null).getRowCount());
    assertNotNull(window(QualityColorBarLegendFrame.class));
  }

  /** The summary reading a database id and a record, both selected. */
  DataStatusSummary selected() throws Exception
  {
    DataStatusSummary s = open();
    // One row comes from the database and one from the store, so both kinds of source go to
    // Validate.
    run(() -> s.setDataSetList(Arrays.asList(TxTestData.REV, _a)));
    waitRead(s);
    run(() -> s.table.setRowSelectionInterval(0, 1));
    return s;
  }

  /**
   * Returns a dialog answer that clicks each named toggle, then OK.
   */
  static Consumer<Window> tick(String... boxes)
  {
    return w -> {
      for (String box : boxes) find(w, AbstractButton.class, box).doClick();
      press("OK").accept(w);
    };
  }

  @Test
  public void validateAdHocOpensTheEditorThatStoresAndRunsTheExitCallback() throws Exception
  {
    DataStatusSummary s = selected();
    // Slot 0 counts exit callback runs, slot 1 holds the row count of the second dialog, slot 2
    // its height.
    int[] counts = new int[3];
    ExitCallbacks.setExitCallback(AppDaddy.getApp(), () -> counts[0]++);
    run(() -> {
      // Answers are used in order: the first dialog is confirmed, the second is measured and then
      // confirmed.
      answer(press("OK"), w -> {
        counts[1] = find(w, JTable.class, null).getRowCount();
        counts[2] = w.getHeight();
        press("OK").accept(w);
      });
      menu(s.getJMenuBar(), "Validate").doClick();
    });
    assertEquals(2, counts[1]);
    assertTrue(counts[2] > 200);
    VerifyDataDlg editor = edt(() -> window(VerifyDataDlg.class));
    List<JTable> tables = edt(() -> findAll(editor, JTable.class));
    assertEquals(2, tables.get(0).getRowCount());
    run(() -> {
      // The order of the source table is not fixed, so A's row is found by name before its values
      // are edited.
      for (int row = 0; row < 2; row++) {
        if (tables.get(0).getValueAt(row, 0).equals("/BASIN/A/FLOW//1HOUR/OBS/")) tables.get(0).setRowSelectionInterval(row, row);
      }
      // Row 0 of the value table is A's first value; Save writes 42 back to the store, as the read
      // below shows.
      tables.get(1).setValueAt("42", 0, 1);
      find(editor, JButton.class, "Save").doClick();
    });
    assertEquals(42, HecDataManager.readStore(_store).get("/BASIN/A/FLOW//1HOUR/OBS/").values[0], 0);
    run(() -> find(editor, JButton.class, "Close").doClick());
    // Close runs the exit callback once and disposes the editor.
    assertEquals(1, counts[0]);
    assertFalse(editor.isDisplayable());
  }

  @Test
  public void validateCreateModeWritesTheListThatListModeOpens() throws Exception
  {
    DataStatusSummary s = selected();
    File list = new File(_tmp.getRoot(), "critical.validationEditor");
    Consumer<Window> name = w -> {
      find(w, JTextField.class, null).setText("critical");
      press("OK").accept(w);
    };
    run(() -> {
      // The first OK with no list name brings the "must be defined" message; its OK returns to the
      // name dialog, where "critical" is entered.
      answer(tick("Save As a Pre-Selected List"), w -> { press("OK").accept(w); name.accept(w); }, press("OK"));
      menu(s.getJMenuBar(), "Validate").doClick();
    });
    assertTrue(SEEN.toString().contains("The Pre-Selected List filename must be defined."));
    // The list is written with A before REV.
    assertEquals(Arrays.asList(_a, TxTestData.REV), Files.readAllLines(list.toPath()));
    run(() -> {
      window(VerifyDataDlg.class).dispose();
      // Saving the same name again asks to overwrite; Yes accepts.
      answer(tick("Save As a Pre-Selected List"), name, press("Yes"));
      menu(s.getJMenuBar(), "Validate").doClick();
    });
    assertTrue(SEEN.toString().contains("critical.validationEditor already exists"));
    int[] rows = new int[1];
    run(() -> {
      window(VerifyDataDlg.class).dispose();
      // Only row 0 is selected, yet the list mode still offers both saved names.
      s.table.setRowSelectionInterval(0, 0);
      answer(w -> { rows[0] = find(w, JTable.class, null).getRowCount(); tick("Pre-Selected List").accept(w); });
      menu(s.getJMenuBar(), "Validate").doClick();
    });
    assertEquals(2, rows[0]);
    assertEquals(2, edt(() -> find(window(VerifyDataDlg.class), JTable.class, null).getRowCount()).intValue());
  }

  @Test
  public void validateShowRejectedKeepsOnlyTheSourcesWithRejectedValues() throws Exception
  {
    DataStatusSummary s = selected();
    run(() -> {
      // Only one of the two selected sources has rejected values, so the editor keeps one row.
      answer(tick("Display specific locations", "Show rejected"), press("OK"));
      menu(s.getJMenuBar(), "Validate").doClick();
    });
    waitFor(() -> window(VerifyDataDlg.class) != null);
    VerifyDataDlg editor = edt(() -> window(VerifyDataDlg.class));
    assertEquals(1, edt(() -> find(editor, JTable.class, null).getRowCount()).intValue());
    // Private progress bars are read by reflection: both sources were counted, and one passed the
    // filter.
    Object progress = field(field(editor, "_group"), "_progress");
    assertEquals(2, ((JProgressBar) field(progress, "totalProgressBar")).getValue());
    assertEquals(1, ((JProgressBar) field(progress, "filterProgressBar")).getValue());
  }
}
