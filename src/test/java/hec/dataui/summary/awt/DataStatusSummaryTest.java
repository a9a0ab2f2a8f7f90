package hec.dataui.summary.awt;

import static hec.dataui.summary.awt.Gui.SEEN;
import static hec.dataui.summary.awt.Gui.answer;
import static hec.dataui.summary.awt.Gui.choose;
import static hec.dataui.summary.awt.Gui.edt;
import static hec.dataui.summary.awt.Gui.find;
import static hec.dataui.summary.awt.Gui.findAll;
import static hec.dataui.summary.awt.Gui.menu;
import static hec.dataui.summary.awt.Gui.press;
import static hec.dataui.summary.awt.Gui.run;
import static hec.dataui.summary.awt.Gui.waitFor;
import static hec.dataui.summary.awt.Gui.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import hec.dataTable.HecDataTableFrame;
import hec.db.DataAccessFactory;
import hec.dssmapgui.client.QualityColorBarLegendFrame;
import hec.gfx2d.G2dDialog;
import hec.heclib.dss.HecTimeSeries;
import hec.heclib.util.HecTime;
import hec.io.DssManagerBridge;
import hec.io.TimeSeriesContainer;
import hec.ui.browser.ListBrowser;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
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
  static final int T0 = new HecTime("01Jan2024", "0000").value();
  private static int _count;
  @Rule public TemporaryFolder _tmp = new TemporaryFolder();
  private final DataAccessFactory _db = new DataAccessFactory("jdbc:h2:mem:status" + (++_count) + ";DB_CLOSE_DELAY=-1", "EAST");
  private final Preferences _prefs = Preferences.userRoot().node("dataui-test/status" + _count);
  private String _store;
  private String _a;
  private String _b;

  /** A record: hourly when regular, else at the given hours; NaN values are missing. */
  static void write(String store, String path, int interval, int[] hours, double[] values)
  {
    TimeSeriesContainer tsc = new TimeSeriesContainer();
    tsc.fullName = path;
    tsc.interval = interval;
    tsc.numberValues = hours.length;
    tsc.times = Arrays.stream(hours).map(h -> T0 + 60 * h).toArray();
    tsc.values = Arrays.stream(values).map(v -> Double.isNaN(v) ? -Double.MAX_VALUE : v).toArray();
    HecTimeSeries ts = new HecTimeSeries();
    ts.setDSSFileName(store);
    ts.write(tsc);
  }

  @Before
  public void store() throws Exception
  {
    _store = _tmp.newFile("data.dss").getPath();
    _a = _store + ":/BASIN/A/FLOW//1HOUR/OBS/";
    _b = _store + ":/BASIN/B/STAGE//IR-MONTH/OBS/";
    write(_store, "/BASIN/A/FLOW//1HOUR/OBS/", 60, new int[] {17, 18, 19, 20}, new double[] {1, Double.NaN, Double.NaN, 4});
    write(_store, "/BASIN/B/STAGE//IR-MONTH/OBS/", 0, new int[] {1, 2, 7, 8}, new double[] {5, 6, 7, 8});
    _prefs.putBoolean("RetainSetting", true);
    _prefs.put("startTime", "01Jan2024, 00:00");
    _prefs.put("endTime", "02Jan2024, 00:00");
  }

  @After
  public void close() throws Exception
  {
    run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    _prefs.removeNode();
  }

  DataStatusSummary open() throws Exception
  {
    return edt(() -> {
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
    waitFor(() -> s._insertMenu.isEnabled());
    run(() -> {
      s._insertMenu.doClick();
      s.table.editCellAt(s.table.getRowCount() - 1, 0);
      ((JTextField) s.table.getEditorComponent()).setText(name);
      s.table.getCellEditor().stopCellEditing();
    });
  }

  static d row(DataStatusSummary s, int i) { return (d) s._dataSetList.get(i); }

  static JLabel cell(DataStatusSummary s, int row, int col) throws Exception
  {
    return edt(() -> (JLabel) s.tableModel.getValueAt(row, col));
  }

  static void waitRead(DataStatusSummary s) throws Exception
  {
    waitFor(() -> s._refreshMenu.isEnabled() && s._dataSetList.stream().allMatch(o -> ((d) o).h));
  }

  @Test
  public void typedNamesShowLastTimeMissingIconAndStalest() throws Exception
  {
    DataStatusSummary s = open();
    type(s, _a);
    type(s, _b);
    run(() -> s._refreshMenu.doClick());
    waitRead(s);
    assertEquals("01Jan2024, 20:00", cell(s, 0, 1).getText());
    assertEquals("2", cell(s, 0, 2).getText());
    assertEquals(4, row(s, 0).i.numberValues);
    assertEquals("01Jan2024, 08:00", cell(s, 1, 1).getText());
    assertEquals(Color.red, cell(s, 1, 1).getForeground());
    assertEquals(Color.black, cell(s, 0, 1).getForeground());
    assertEquals("", cell(s, 1, 2).getText());
    run(() -> { s._noReportHoursText.setText("2"); s._noReportHoursText.postActionEvent(); });
    assertEquals("2", cell(s, 1, 2).getText());
  }

  @Test
  public void saveAsNewOpenCloseAndReopenTheLastFile() throws Exception
  {
    File old = _tmp.newFile("old.dataStatus");
    Files.write(old.toPath(), Arrays.asList(_b));
    File list = new File(_tmp.getRoot(), "critical");
    DataStatusSummary s = open();
    run(() -> { s.setLastFileName(old.getPath()); s.setVisible(true); });
    assertEquals(1, s._dataSetList.size());
    run(() -> s.addDataSetList(Arrays.asList(_a)));
    run(() -> { answer(choose(list), press("OK")); s._saveAsMenu.doClick(); });
    File saved = new File(list.getPath() + ".dataStatus");
    assertEquals(Arrays.asList(_b, _a), Files.readAllLines(saved.toPath()));
    run(() -> s._newMenu.doClick());
    assertEquals(0, s._dataSetList.size());
    run(() -> { answer(choose(saved)); s._openMenu.doClick(); });
    assertEquals(2, s._dataSetList.size());
    assertTrue(s.getTitle().endsWith("critical.dataStatus"));
    run(() -> { s.addDataSetList(Arrays.asList("X.Flow.Inst.1Hour.0.raw")); answer(press("No")); s._closeMenu.doClick(); });
    assertTrue(SEEN.toString().contains("Save changes?"));
    assertFalse(s.isVisible());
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
      s._insertMenu.doClick();
      assertTrue(s.table.editCellAt(1, 0));
      JTextField editor = (JTextField) s.table.getEditorComponent();
      assertEquals("", editor.getText().trim());
      editor.setText("Z.Flow.Inst.1Hour.0.raw");
      s.table.getCellEditor().stopCellEditing();
    });
    waitRead(s);
    run(() -> { s.table.setRowSelectionInterval(0, 0); s._deleteMenu.doClick(); });
    waitRead(s);
    assertEquals("Z.Flow.Inst.1Hour.0.raw", row(s, 0).a);
    assertEquals("Y.Flow.Inst.1Hour.0.raw", row(s, 1).a);
    Lookups.register("hec.dssVue/BrowseDSS", new ListBrowser(null));
    run(() -> menu(s.getJMenuBar(), "Browse DSS...").doClick());
    JDialog browser = edt(() -> window(JDialog.class));
    run(() -> {
      JTextField file = find(browser, JTextField.class, null);
      file.setText(_store);
      file.postActionEvent();
      JList<?> names = find(browser, JList.class, null);
      names.setSelectionInterval(0, names.getModel().getSize() - 1);
      find(browser, JButton.class, "Add").doClick();
    });
    waitRead(s);
    assertEquals(4, s._dataSetList.size());
    assertEquals(_a, row(s, 2).a);
    assertEquals(_b, row(s, 3).a);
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
      List<JTextField> fields = findAll(s._timeWindowDialog, JTextField.class);
      fields.get(2).setText("01Jan2024");
      fields.get(3).setText("1900");
      find(s._timeWindowDialog, JButton.class, "OK").doClick();
    });
    waitRead(s);
    assertEquals("19:00", s.jTextFieldEndTime.getText());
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
    assertEquals("/BASIN/A/FLOW//1HOUR/OBS/", window(G2dDialog.class).getTitle());
    assertEquals(8, find(window(HecDataTableFrame.class), JTable.class, null).getRowCount());
    JFrame missing = null;
    for (Window w : Window.getWindows()) if (w instanceof JFrame && "Missing Data Segments".equals(((JFrame) w).getTitle()) && w.isShowing()) missing = (JFrame) w;
    assertEquals(1, find(missing, JTable.class, null).getRowCount());
    assertNotNull(window(QualityColorBarLegendFrame.class));
  }
}
