/*
 * Drives the location editor window against its own in-memory H2 database for each test instance.
 * It checks listing, filtering, create, update, delete, the close prompt and the hiding of
 * controls for an office without write access. Rows are seeded with store and read back with
 * retrieve through LocationDao, each on its own pooled connection. UI steps run inside Gui.edt
 * lambdas, which return a value, or Gui.run lambdas. Gui.Answer objects are created before the
 * click that raises a dialog, and their text is checked afterwards. closeAll after each test
 * disposes the windows, so later lookups find only that test's editors.
 */
package hec.dataui.location.awt;

import static hec.dataui.Gui.closeAll;
import static hec.dataui.Gui.edt;
import static hec.dataui.Gui.filter;
import static hec.dataui.Gui.find;
import static hec.dataui.Gui.get;
import static hec.dataui.Gui.put;
import static hec.dataui.Gui.run;
import static hec.dataui.Gui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hec.data.location.Alternative;
import hec.data.location.Location;
import hec.data.location.LocationTemplate;
import hec.dataui.Gui;
import hec.db.DataAccessFactory;
import hec.db.LocationDao;

import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class LocationEditorTest
{
  /**
   * Counts the factories made so each gets a distinct database name. With DB_CLOSE_DELAY=-1 an H2
   * memory database lives as long as the JVM, so reusing a name would carry rows across tests.
   */
  private static int _count;
  /**
   * JUnit 4 builds a new instance per test method, so every test starts with an empty database for
   * office EAST.
   */
  private final DataAccessFactory _factory = factory("EAST");

  private static DataAccessFactory factory(String office)
  {
    // For example, the first call connects to jdbc:h2:mem:loc1 and the second to jdbc:h2:mem:loc2.
    return new DataAccessFactory("jdbc:h2:mem:loc" + (++_count) + ";DB_CLOSE_DELAY=-1", office);
  }

  @After
  public void closeWindows() throws Exception
  {
    closeAll();
  }

  /** Stores a location (with alternatives "category/group=alias") through the stand-in DAO. */
  private Location store(String office, String id, String publicName, String... aliases) throws Exception
  {
    Location loc = new Location(new LocationTemplate(office, id));
    loc.setPublicName(publicName);
    loc.setLongName(publicName + " long");
    loc.setNearestCity("Davis");
    for (String a : aliases) {
      Alternative alt = new Alternative();
      // For "Agency Aliases/USGS Station Number=07301500", splitting on "/" or "=" gives category
      // "Agency Aliases" and group "USGS Station Number". Splitting on "=" alone gives the alias
      // "07301500".
      alt.setCategoryId(a.split("[/=]")[0]);
      alt.setLocationGroupId(a.split("[/=]")[1]);
      alt.setAliasId(a.split("=")[1]);
      loc.addAlternative(alt);
    }
    Connection con = _factory.getPooledConnection();
    LocationDao dao = _factory.getDao(LocationDao.class, con);
    dao.createLocation(loc);
    // The commit comes before the connection is closed so the row is in place when the editor
    // reads through its own connections.
    dao.commitConnection();
    con.close();
    return loc;
  }

  private Location retrieve(String office, String id) throws Exception
  {
    Connection con = _factory.getPooledConnection();
    try {
      return _factory.getDao(LocationDao.class, con).retrieveLocation(new LocationTemplate(office, id));
    } finally {
      con.close();
    }
  }

  private static LocationEditor open(DataAccessFactory factory) throws Exception
  {
    return edt(() -> {
      LocationEditor e = new LocationEditor(factory);
      // Permissions are applied before the window is shown; the write-privilege test reads button
      // visibility right after opening.
      e.applyPermissions();
      e.pack();
      e.setVisible(true);
      return e;
    });
  }

  private static List<Object> listed(LocationEditor e) throws Exception
  {
    return edt(() -> {
      // A null label takes the panel's JTable, whose column 0 holds the location ids in display
      // order.
      JTable t = find(e._locationTablePanel, JTable.class, null);
      List<Object> ids = new ArrayList<>();
      for (int i = 0; i < t.getRowCount(); i++) ids.add(t.getValueAt(i, 0));
      return ids;
    });
  }

  private static void select(LocationEditor e, String office, String id) throws Exception
  {
    run(() -> e._locationTablePanel.selectLocationTemplate(new LocationTemplate(office, id)));
  }

  /** Picks the category-group and types the id into a row of the alternatives table, as in its cell editors. */
  private static void editAlternative(LocationEditor e, int row, String group, String id)
  {
    JTable t = e._altPanel._table;
    // A null group leaves the category-group cell unchanged and edits only the alias id in column
    // 1.
    if (group != null) {
      t.editCellAt(row, 0);
      JComboBox<?> box = (JComboBox<?>) t.getEditorComponent();
      for (int i = 0; i < box.getItemCount(); i++) if (box.getItemAt(i).toString().equals(group)) box.setSelectedIndex(i);
      // Picking an item can already end editing, so the editor is stopped only if it is still
      // active.
      if (t.isEditing()) t.getCellEditor().stopCellEditing();
    }
    t.editCellAt(row, 1);
    ((JTextField) t.getEditorComponent()).setText(id);
    t.getCellEditor().stopCellEditing();
  }

  @Test
  public void listShowsStoredLocationsAndFilterNarrowsIt() throws Exception
  {
    store("EAST", "DAM-Gate1", "Dam");
    store("WEST", "RIVER", "River");
    LocationEditor e = open(_factory);
    // The factory's office is EAST, yet the WEST location is listed too.
    assertEquals(List.of("DAM-Gate1", "RIVER"), listed(e));
    // The first JTextField of the table panel is the filter. "da" keeps "DAM-Gate1", so matching
    // ignores case, and drops "RIVER".
    run(() -> find(e._locationTablePanel, JTextField.class, null).setText("da"));
    assertEquals(List.of("DAM-Gate1"), listed(e));
  }

  @Test
  public void createWithEveryFieldAndTwoAlternativesShowsThemBack() throws Exception
  {
    // LinkedHashMap keeps the keys in this order, so the fields are filled in form order and the
    // same map later checks every value read back. Keys are field names of _locPanel passed to
    // Gui.put and Gui.get.
    Map<String, Object> form = new LinkedHashMap<>();
    form.put("jTextFieldBaseLocationId", "DAM");
    form.put("jTextFieldSubLocationId", "Gate1");
    form.put("jTextFieldOffice", "EAST");
    form.put("jTextFieldPublicName", "Big Dam");
    form.put("jTextFieldLongName", "Big Dam Gate 1");
    form.put("jDescription", "Main outlet");
    form.put("jComboNation", "CANADA");
    form.put("jComboBoxState", "CA");
    form.put("jComboBoxCounty", "Yolo");
    form.put("jTextFieldNearestCity", "Davis");
    form.put("rmaJLatitude", 38.5);
    form.put("rmaJLongitude", -121.75);
    form.put("rmaJPubLatitude", 38.25);
    form.put("rmaJPubLongitude", -121.5);
    form.put("jComboBoxTimeZone", "US/Pacific");
    form.put("jTextFieldType", "DAM");
    form.put("jTextFieldElevation", "12.5");
    form.put("jTextFieldHorizontalDatum", "NAD83");
    form.put("jTextFieldVerticalDatum", "NAVD88");
    form.put("jComboBoxBoundingOffice", "WEST");
    form.put("jTextFieldMapLabel", "Dam");
    form.put("jToggleActive", true);
    LocationEditor e = open(_factory);
    run(() -> {
      for (Map.Entry<String, Object> f : form.entrySet()) put(e._locPanel, f.getKey(), f.getValue());
      JMenuItem add = find(e._altPanel._table.getPopupMenu(), JMenuItem.class, "Add");
      // Each Add from the table's popup appends a row, which editAlternative then fills at index 0
      // and then index 1.
      add.doClick();
      editAlternative(e, 0, "Agency Aliases-USGS Station Number", "07301500");
      add.doClick();
      editAlternative(e, 1, "Agency Aliases-NWS Handbook 5 ID", "DAMC1");
      e.createButton.doClick();
    });
    assertEquals(List.of("DAM-Gate1"), listed(e));

    // A second editor reads from the database, which shows the create was stored and not just
    // displayed.
    LocationEditor shown = open(_factory);
    select(shown, "EAST", "DAM-Gate1");
    run(() -> {
      for (Map.Entry<String, Object> f : form.entrySet()) assertEquals(f.getKey(), f.getValue(), get(shown._locPanel, f.getKey()));
      JTable alternatives = shown._altPanel._table;
      // Rows come back ordered by category-group name, NWS before USGS, not in the order they were
      // entered.
      assertEquals("Agency Aliases-NWS Handbook 5 ID", alternatives.getValueAt(0, 0));
      assertEquals("DAMC1", alternatives.getValueAt(0, 1));
      assertEquals("07301500", alternatives.getValueAt(1, 1));
    });

    // Registered before the click, so it presses OK on the refusal dialog.
    Gui.Answer refused = new Gui.Answer("OK", null);
    run(() -> {
      // A blank base id makes create refuse, and the list stays unchanged.
      put(e._locPanel, "jTextFieldBaseLocationId", "");
      e.createButton.doClick();
    });
    assertTrue(refused.text().contains("Office and Location Id must be defined."));
    assertEquals(List.of("DAM-Gate1"), listed(e));
  }

  @Test
  public void updateStoresTheChangesAndKeepsTheOtherFields() throws Exception
  {
    store("EAST", "DAM", "Dam", "Agency Aliases/USGS Station Number=07301500", "Agency Aliases/NWS Handbook 5 ID=DAMC1");
    LocationEditor e = open(_factory);
    select(e, "EAST", "DAM");
    run(() -> {
      put(e._locPanel, "jTextFieldPublicName", "Upper Dam");
      // Row 0 is the NWS alternative, because rows sort by group name; the USGS alias must survive
      // untouched.
      editAlternative(e, 0, null, "DAMC2");
      e.updateButton.doClick();
    });
    Location loc = retrieve("EAST", "DAM");
    assertEquals("Upper Dam", loc.getPublicName());
    // Long name and nearest city were set by store and not edited. The update must keep them
    // rather than clear them.
    assertEquals("Dam long", loc.getLongName());
    assertEquals("Davis", loc.getNearestCity());
    assertEquals("DAMC2", loc.getAlternativeMap().get("Agency Aliases-NWS Handbook 5 ID").getAliasId());
    assertEquals("07301500", loc.getAlternativeMap().get("Agency Aliases-USGS Station Number").getAliasId());
  }

  @Test
  public void alternativesSortByTheChosenColumnAndFilterByValue() throws Exception
  {
    store("EAST", "DAM", "Dam", "Agency Aliases/USGS Station Number=07301500", "Agency Aliases/NWS Handbook 5 ID=DAMC1");
    LocationEditor e = open(_factory);
    select(e, "EAST", "DAM");
    run(() -> {
      JTable t = e._altPanel._table;
      // Sorting by column 1 orders by alias id, and "07301500" precedes "DAMC1" because digits
      // sort before letters.
      e._altPanel._model.setSortColumn(1);
      assertEquals(List.of("07301500", "DAMC1"), List.of(t.getValueAt(0, 1), t.getValueAt(1, 1)));
      // The filter has one entry per column. The empty entry leaves column 0 unrestricted, so only
      // the DAMC1 row remains.
      e._altPanel._model.setFilter(new Object[] {"", "DAMC1"});
      assertEquals(1, t.getRowCount());
      assertEquals("Agency Aliases-NWS Handbook 5 ID", t.getValueAt(0, 0));
    });
  }

  @Test
  public void deleteRefusesLocationsWithTimeSeriesAndCascadeDeleteAsksFirst() throws Exception
  {
    store("EAST", "A", "A");
    store("EAST", "B", "B");
    store("EAST", "C", "C");
    try (Connection con = _factory.getPooledConnection();
        PreparedStatement ps = con.prepareStatement("INSERT INTO ts_id (location_code, ts_id) SELECT location_code, 'B.Flow.Inst.1Hour.0.raw' FROM location WHERE location_id = 'B'")) {
      ps.executeUpdate();
      con.commit();
    }
    LocationEditor e = open(_factory);
    select(e, "EAST", "A");
    run(() -> e.deleteButton.doClick());
    // The deletion of A is not visible at once, so waitFor polls until the list no longer holds
    // it.
    waitFor(() -> !listed(e).contains("A"));

    Gui.Answer error = new Gui.Answer("OK", null);
    select(e, "EAST", "B");
    run(() -> e.deleteButton.doClick());
    assertTrue(error.text().contains("has associated time series data"));
    assertEquals(List.of("B", "C"), listed(e));

    // Cancel aborts even with "DELETE" typed, so B must still be retrievable afterwards.
    Gui.Answer cancel = new Gui.Answer("Cancel", "DELETE");
    select(e, "EAST", "B");
    run(() -> e.cascadeDeleteButton.doClick());
    assertTrue(cancel.text().contains("type \"DELETE\""));
    assertEquals("B", retrieve("EAST", "B").getLocationId());

    // Not kept in a variable; it answers the next prompt with OK and "DELETE" while B is still
    // selected.
    new Gui.Answer("OK", "DELETE");
    run(() -> e.cascadeDeleteButton.doClick());
    waitFor(() -> listed(e).equals(List.of("C")));
    try (Connection con = _factory.getPooledConnection()) {
      // Cascade delete also removed B's ts_id row, leaving the table empty.
      assertFalse(con.createStatement().executeQuery("SELECT * FROM ts_id").next());
    }
  }

  @Test
  public void refreshAndFilterByOfficeAndByLocationGroup() throws Exception
  {
    store("EAST", "A1", "A1", "Agency Aliases/USGS Station Number=07301500");
    store("WEST", "W1", "W1");
    LocationEditor e = open(_factory);
    // A2 is stored after the editor opened and appears only once Refresh is pressed.
    store("EAST", "A2", "A2");
    run(() -> e.refreshButton.doClick());
    assertEquals(List.of("A1", "A2", "W1"), listed(e));

    filter(e.getJMenuBar(), "By OfficeId", "WEST");
    assertEquals(List.of("W1"), listed(e));
    // A1 belongs to EAST yet shows after the earlier WEST office filter, so the category/group
    // filter replaces the office filter rather than narrowing it.
    filter(e.getJMenuBar(), "By Location Category/Group", "Agency Aliases-USGS Station Number");
    assertEquals(List.of("A1"), listed(e));
  }

  @Test
  public void closingWithUnsavedEditsOffersToSave() throws Exception
  {
    store("EAST", "DAM", "Dam");
    LocationEditor e = open(_factory);
    select(e, "EAST", "DAM");
    // Chooses "Update Location" on the prompt raised by closing with an unsaved edit.
    Gui.Answer save = new Gui.Answer("Update Location", null);
    run(() -> {
      put(e._locPanel, "jTextFieldPublicName", "Renamed Dam");
      // WINDOW_CLOSING is the event a title-bar close sends.
      e.dispatchEvent(new WindowEvent(e, WindowEvent.WINDOW_CLOSING));
    });
    assertTrue(save.text().contains("Do you want to save the changes?"));
    assertEquals("Renamed Dam", retrieve("EAST", "DAM").getPublicName());
  }

  @Test
  public void officeWithoutWritePrivilegeHidesEditAndDeleteControls() throws Exception
  {
    // factory("HQ") opens a new database for office HQ; the assertions show that office gets no
    // write access while EAST does.
    LocationEditor readOnly = open(factory("HQ"));
    LocationEditor writer = open(_factory);
    run(() -> {
      for (JButton b : new JButton[] {readOnly.createButton, readOnly.updateButton, readOnly.deleteButton, readOnly.cascadeDeleteButton}) {
        assertFalse(b.getText(), b.isVisible());
      }
      assertFalse(LocationEditor.deleteMenuItem(readOnly).isVisible());
      assertFalse(readOnly._locPanel.jTextFieldBaseLocationId.isEditable());
      assertTrue(writer.createButton.isVisible() && writer.deleteButton.isVisible());
      assertTrue(writer._locPanel.jTextFieldBaseLocationId.isEditable());
    });
  }
}
