/*
 * Tests the description editor on the Swing event thread against its own in-memory database. The
 * constructor seeds ids in four offices, one time-series group assignment and one location alias;
 * only FLOW is given stored values. Helpers open the editor as the host does, list its ids in
 * sorted order, and select a row by office and id. The tests cover listing, insert, rename,
 * delete, filters, prompts on unsaved edits, the Edit menu windows and a user without write
 * rights. Dialogs are answered by Gui.Answer objects created before the action that shows them;
 * text() gives the text the dialog showed.
 */
package hec.dataui.tx.awt;

import static hec.dataui.Gui.closeAll;
import static hec.dataui.Gui.edt;
import static hec.dataui.Gui.field;
import static hec.dataui.Gui.filter;
import static hec.dataui.Gui.run;
import static hec.dataui.Gui.window;
import static hec.dataui.tx.TxTestData.HOUR;
import static hec.dataui.tx.TxTestData.T0;
import static hec.dataui.tx.TxTestData.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import hec.data.location.Location;
import hec.data.location.LocationTemplate;
import hec.data.tx.DescriptionTx;
import hec.dataui.Gui;
import hec.dataui.location.awt.LocationEditor;
import hec.dataui.location.awt.LocationTablePanel;
import hec.dataui.tx.TxTestData;
import hec.db.DataAccessFactory;
import hec.heclib.util.HecTime;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

public class DescriptionEditorTest
{
  /**
   * Only FLOW gets values; the rest exist only as ids.
   */
  static final String FLOW = "LOC.Flow.Inst.1Hour.0.Obs", STAGE = "LOC.Stage.Inst.1Hour.0.Obs", DAILY = "LOC2.Flow.Ave.1Day.1Day.Obs",
      WEST = "WLOC.Flow.Inst.1Hour.0.Obs", HQ = "HLOC.Elev.Inst.1Hour.0.Obs";
  private static int _count;
  /**
   * The counter gives each test its own in-memory database, and DB_CLOSE_DELAY=-1 keeps it alive
   * when connections close.
   */
  private final String _url = "jdbc:h2:mem:desc" + (++_count) + ";DB_CLOSE_DELAY=-1";
  private final DataAccessFactory _factory = new DataAccessFactory(_url, "EAST");

  /** Offices EAST, WEST and HQ are the user's, NORTH is not; FLOW has 24 values, in a time-series group. */
  public DescriptionEditorTest() throws Exception
  {
    // NORTH gets an office, a location and an id, so the tests can show that its ids stay hidden.
    sql("INSERT INTO office VALUES ('NORTH', 'North District')");
    sql("INSERT INTO location (office_id, location_id) VALUES ('EAST', 'LOC'), ('EAST', 'LOC2'), ('WEST', 'WLOC'), ('HQ', 'HLOC'), ('NORTH', 'NLOC')");
    for (String id : new String[] {STAGE, DAILY, WEST, HQ, "NLOC.Flow.Inst.1Hour.0.Obs"}) {
      // Each id is tied to the location named by its first dotted part, for example LOC2 for
      // DAILY.
      sql("INSERT INTO ts_id (location_code, ts_id) SELECT location_code, ? FROM location WHERE location_id = ?", id, id.split("\\.")[0]);
    }
    TxTestData.store(_factory, FLOW, T0, 24, 0, 0);
    // Puts FLOW in the time-series group that the filter test selects.
    sql("INSERT INTO ts_group_assignment SELECT ts_code, 'Data Acquisition', 'Hourly Gauges' FROM ts_id WHERE ts_id = ?", FLOW);
    // Puts LOC2 in the location group Basin-Upper Basin, so that group filters to DAILY.
    sql("INSERT INTO location_alias SELECT location_code, 'Basin', 'Upper Basin', 'U2' FROM location WHERE location_id = 'LOC2'");
  }

  private int sql(String statement, Object... params) throws Exception
  {
    try (Connection c = _factory.getPooledConnection(); PreparedStatement ps = c.prepareStatement(statement)) {
      for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
      // A query returns the first column of its first row, such as a COUNT; other statements
      // return the update count.
      int n = ps.execute() ? count(ps.getResultSet()) : ps.getUpdateCount();
      // Commits so the editor's own connections see the change.
      c.commit();
      return n;
    }
  }

  private static int count(ResultSet rs) throws Exception
  {
    // Reads one row only, so this suits single-value queries.
    rs.next();
    return rs.getInt(1);
  }

  @After
  public void closeWindows() throws Exception
  {
    closeAll();
  }

  /** Opens the editor as the host does. */
  static DescriptionEditor open(DataAccessFactory factory, Location location) throws Exception
  {
    return edt(() -> {
      // With a location, the editor lists only that location's ids.
      DescriptionEditor e = location == null ? new DescriptionEditor(factory) : new DescriptionEditor(factory, location);
      e.setTitleName("T");
      e.setWorkspaceTimeZone(TimeZone.getTimeZone("UTC"));
      e.setUser("U");
      e.setTimeWindow(time(T0), time(T0 + 24 * HOUR));
      // Permissions are applied after the user is set.
      e.applyPermissions();
      e.pack();
      e.setVisible(true);
      return e;
    });
  }

  static List<String> listed(DescriptionEditor e) throws Exception
  {
    return edt(() -> {
      List<String> ids = new ArrayList<>();
      for (List<Object> row : e._descTablePanel.getCatalog().getRows()) ids.add((String) row.get(0));
      // A null comparator sorts in natural String order, so HLOC comes first, LOC.Flow before
      // LOC.Stage, then LOC2 and WLOC.
      ids.sort(null);
      return ids;
    });
  }

  static void select(DescriptionEditor e, String office, String id) throws Exception
  {
    run(() -> e._descTablePanel.selectDescription(new DescriptionTx(office, id)));
  }

  @Test
  public void openListsTheIdsOfTheUsersOfficesAndSelectingOneFillsThePanels() throws Exception
  {
    DescriptionEditor e = open(_factory, null);
    // The NORTH id is absent, since NORTH is not one of the user's offices.
    assertEquals(List.of(HQ, FLOW, STAGE, DAILY, WEST), listed(e));
    select(e, "EAST", FLOW);
    run(() -> {
      assertEquals(FLOW, e._descPanel.getCurrentDescription().toString());
      assertEquals("Obs", e._descPanel.jTextFieldVersion.getText());
      assertEquals("LOC", e._locPanel.getCurrentLocation().getLocationId());
      assertTrue(e._deleteDescription.isEnabled() && e._deleteAll.isEnabled());
      assertFalse(e.isModified());
    });
    // The alias panel's location is private and read by reflection.
    assertEquals("LOC", ((Location) field(e._altPanel, "_currentLocation")).getLocationId());
  }

  @Test
  public void newDescriptionIsStoredAndSelectedAndTheSameIdAgainIsRefused() throws Exception
  {
    DescriptionEditor e = open(_factory, null);
    select(e, "EAST", FLOW);
    run(() -> e._descPanel.jTextFieldVersion.setText("Rev"));
    // Insert stores the edited description under a new id and selects it.
    run(() -> e._insertDesc.doClick());
    assertTrue(listed(e).contains("LOC.Flow.Inst.1Hour.0.Rev"));
    assertEquals("LOC.Flow.Inst.1Hour.0.Rev", edt(() -> e._descTablePanel.getSelectedDescriptions()[0].toString()));
    Gui.Answer refused = new Gui.Answer("OK", null);
    // The same id is stored again; the answer presses OK on the refusal and keeps its text.
    run(() -> e.storeNewDescription());
    assertTrue(refused.text().contains("Time Series Already exists"));
  }

  @Test
  public void saveDescriptionRenamesTheIdButNotWithTwoSelected() throws Exception
  {
    DescriptionEditor e = open(_factory, null);
    select(e, "EAST", STAGE);
    run(() -> e._descPanel.jTextFieldVersion.setText("Rev"));
    run(() -> e._updateDesc.doClick());
    assertEquals(List.of(HQ, FLOW, "LOC.Stage.Inst.1Hour.0.Rev", DAILY, WEST), listed(e));

    JTable table = (JTable) field(e._descTablePanel, "_table");
    // Rows 0 and 1 are HQ and FLOW; a rename needs exactly one row.
    run(() -> table.setRowSelectionInterval(0, 1));
    run(() -> e._descPanel.jTextFieldVersion.setText("Other"));
    Gui.Answer refused = new Gui.Answer("OK", null);
    run(() -> e._updateDesc.doClick());
    assertTrue(refused.text().contains("Select only one description"));
  }

  @Test
  public void deleteDescriptionDataAndAllAskFirstForTwo() throws Exception
  {
    DescriptionEditor e = open(_factory, null);
    JTable table = (JTable) field(e._descTablePanel, "_table");
    run(() -> table.setRowSelectionInterval(1, 2));
    // Each delete button, with two rows selected, asks first; No keeps all five ids.
    for (JButton button : new JButton[] {e._deleteDescription, e._deleteData, e._deleteAll}) {
      Gui.Answer no = new Gui.Answer("No", null);
      run(() -> button.doClick());
      assertTrue(no.text().contains("Are you sure"));
    }
    assertEquals(5, listed(e).size());

    select(e, "EAST", STAGE);
    run(() -> e._deleteDescription.doClick());
    assertFalse(listed(e).contains(STAGE));
    select(e, "EAST", FLOW);
    run(() -> e._deleteData.doClick());
    assertTrue(listed(e).contains(FLOW));
    // FLOW was the only id with values, so deleting its data empties ts_value while the id stays.
    assertEquals(0, sql("SELECT COUNT(*) FROM ts_value"));
    run(() -> e._deleteAll.doClick());
    // STAGE was deleted above and FLOW now goes too, leaving three ids.
    assertEquals(List.of(HQ, DAILY, WEST), listed(e));
  }

  @Test
  public void filterByOfficeTsGroupAndLocationGroupThenNoFilter() throws Exception
  {
    DescriptionEditor e = open(_factory, null);
    filter(e.getJMenuBar(), "By OfficeId", "WEST");
    assertEquals(List.of(WEST), listed(e));
    filter(e.getJMenuBar(), "By Ts Category/Group", "Data Acquisition-Hourly Gauges");
    assertEquals(List.of(FLOW), listed(e));
    filter(e.getJMenuBar(), "By Location Category/Group", "Basin-Upper Basin");
    assertEquals(List.of(DAILY), listed(e));
    filter(e.getJMenuBar(), "No Filter", null);
    assertEquals(5, listed(e).size());
  }

  @Test
  public void leavingAnEditedRowSavesItAndSelectsTheClickedRow() throws Exception
  {
    DescriptionEditor e = open(_factory, null);
    select(e, "EAST", STAGE);
    run(() -> e._descPanel.jTextFieldVersion.setText("Rev"));
    // The answer is queued before another row is clicked; choosing Save Description stores the
    // STAGE edit before the selection moves.
    Gui.Answer save = new Gui.Answer("Save Description", null);
    select(e, "EAST", FLOW);
    assertTrue(save.text().startsWith("Data has changed."));
    assertTrue(listed(e).contains("LOC.Stage.Inst.1Hour.0.Rev"));
    assertEquals(FLOW, edt(() -> e._descTablePanel.getSelectedDescriptions()[0].toString()));
    assertEquals(FLOW, edt(() -> e._currentDescription[0].toString()));
  }

  @Test
  public void closingWithAnEditedFormOffersNewSaveOrIgnore() throws Exception
  {
    DescriptionEditor e = open(_factory, null);
    select(e, "EAST", FLOW);
    run(() -> e._descPanel.jTextFieldVersion.setText("Rev"));
    Gui.Answer ignore = new Gui.Answer("Ignore Changes", null);
    run(() -> e.dispatchEvent(new WindowEvent(e, WindowEvent.WINDOW_CLOSING)));
    String texts = ignore.text();
    // Answer texts are joined with '|': the message first, then the button labels.
    assertTrue(texts.startsWith("Data has changed. Do you want Save Changes?|"));
    assertTrue(texts.endsWith("|New Description|Save Description|Ignore Changes|"));
    assertFalse(edt(e::isVisible));
  }

  @Test
  public void editMenuOpensTheLocationEditorAndTheDataEditor() throws Exception
  {
    DescriptionEditor e = open(_factory, null);
    select(e, "EAST", FLOW);
    run(() -> {
      // Clicks the first three Edit menu items: two location editors and the data editor.
      for (int i = 0; i < 3; i++) e.getJMenuBar().getMenu(1).getItem(i).doClick();
    });
    List<Object> selectedLocations = new ArrayList<>();
    for (Window w : Window.getWindows()) {
      if (w instanceof LocationEditor && w.isShowing()) {
        LocationTablePanel list = (LocationTablePanel) field(w, "_locationTablePanel");
        selectedLocations.add(edt(() -> list.getSelectedLocationTemplates() == null ? "none" : list.getSelectedLocationTemplates()[0]));
      }
    }
    VerifyDataDlg dlg = window(VerifyDataDlg.class);
    // One location editor opens with nothing selected, the other with the description's location
    // selected.
    assertEquals(List.of("none", new LocationTemplate("EAST", "LOC")), selectedLocations);
    // The title includes the title name T and the user U set in open.
    assertEquals("cavi-Time Series Editor-T-U", dlg.getTitle());
    assertEquals(FLOW, dlg._current.getName());
    assertEquals(T0, dlg._startTime);
    assertEquals(T0 + 24 * HOUR, dlg._endTime);
  }

  @Test
  public void aLocationEditorThatCannotOpenLeavesEditsTracked() throws Exception
  {
    DescriptionEditor e = open(_factory, null);
    select(e, "EAST", FLOW);
    // With the location group table renamed, neither location editor can open, and each shows an
    // error to be confirmed.
    sql("ALTER TABLE location_group RENAME TO location_group_gone");
    for (int item = 0; item < 2; item++) {
      JMenuItem editLocations = e.getJMenuBar().getMenu(1).getItem(item);
      Gui.Answer error = new Gui.Answer("OK", null);
      run(editLocations::doClick);
      error.text();
      run(() -> e._descPanel.jTextFieldVersion.setText(editLocations.getText()));
      // An edit made after the failed open must still mark the editor modified.
      assertTrue(editLocations.getText(), edt(e::isModified));
      // The flag is cleared, so the next loop tests its own edit.
      run(() -> e.setModified(false));
    }
  }

  @Test
  public void openedForOneLocationListsOnlyItsIdsAlsoAfterNewAndFromTheLocationEditor() throws Exception
  {
    DescriptionEditor e = open(_factory, new Location(new LocationTemplate("EAST", "LOC")));
    // Opened for LOC, the editor lists only FLOW and STAGE, and a new id for LOC joins them below.
    assertEquals(List.of(FLOW, STAGE), listed(e));
    select(e, "EAST", FLOW);
    run(() -> e._descPanel.jTextFieldVersion.setText("Rev"));
    run(() -> e._insertDesc.doClick());
    assertEquals(List.of(FLOW, "LOC.Flow.Inst.1Hour.0.Rev", STAGE), listed(e));

    // The first item of the location table's popup opens a description editor for the selected
    // location, LOC2.
    LocationEditor locations = edt(() -> new LocationEditor(_factory));
    HecTime start = time(T0);
    run(() -> locations.setTimeWindow(start, time(T0 + HOUR)));
    LocationTablePanel list = (LocationTablePanel) field(locations, "_locationTablePanel");
    JTable table = (JTable) field(list, "_table");
    run(() -> {
      list.selectLocationTemplate(new LocationTemplate("EAST", "LOC2"));
      ((AbstractButton) ((rma.swing.RmaJTable) table).getPopupMenu().getComponent(0)).doClick();
    });
    DescriptionEditor opened = window(DescriptionEditor.class, w -> w != e);
    assertEquals(List.of(DAILY), listed(opened));
    // The new editor holds the very HecTime object passed to the location editor.
    assertSame(start, field(opened, "_startTime"));
    run(() -> opened.dispatchEvent(new WindowEvent(opened, WindowEvent.WINDOW_CLOSING)));
    assertFalse(edt(opened::isDisplayable));
  }

  @Test
  public void userWithoutWritePrivilegeSeesNoEditButtonsAndADisplayForm() throws Exception
  {
    // This factory works as office HQ, and the test expects its user to have no write rights.
    DescriptionEditor e = open(new DataAccessFactory(_url, "HQ"), null);
    select(e, "HQ", HQ);
    run(() -> {
      for (JButton b : new JButton[] {e._insertDesc, e._updateDesc, e._deleteDescription, e._deleteData, e._deleteAll}) {
        assertFalse(b.getText(), b.isVisible());
      }
      assertFalse(e._descPanel.jTextFieldVersion.isEditable());
      assertFalse(e._descPanel.jComboBoxLocation.isEnabled());
      assertFalse(e._editTxDataMenuItem.isVisible());
    });
  }
}
