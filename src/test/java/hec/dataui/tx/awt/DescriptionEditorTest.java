package hec.dataui.tx.awt;

import static hec.dataui.tx.TxTestData.HOUR;
import static hec.dataui.tx.TxTestData.T0;
import static hec.dataui.tx.TxTestData.onEdt;
import static hec.dataui.tx.TxTestData.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hec.data.location.Location;
import hec.data.location.LocationTemplate;
import hec.data.tx.DescriptionTx;
import hec.dataui.location.awt.LocationEditor;
import hec.dataui.location.awt.LocationTablePanel;
import hec.dataui.tx.TxTestData;
import hec.db.DataAccessFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Test;

import rma.swing.RmaJCheckBox;
import rma.swing.RmaJCheckBoxList;

public class DescriptionEditorTest
{
  static final String FLOW = "LOC.Flow.Inst.1Hour.0.Obs", STAGE = "LOC.Stage.Inst.1Hour.0.Obs", DAILY = "LOC2.Flow.Ave.1Day.1Day.Obs",
      WEST = "WLOC.Flow.Inst.1Hour.0.Obs", HQ = "HLOC.Elev.Inst.1Hour.0.Obs";
  private static int _count;
  private final String _url = "jdbc:h2:mem:desc" + (++_count) + ";DB_CLOSE_DELAY=-1";
  private final DataAccessFactory _factory = new DataAccessFactory(_url, "EAST");

  /** Offices EAST, WEST and HQ are the user's, NORTH is not; FLOW has 24 values, in a time-series group. */
  public DescriptionEditorTest() throws Exception
  {
    sql("INSERT INTO office VALUES ('NORTH', 'North District')");
    sql("INSERT INTO location (office_id, location_id) VALUES ('EAST', 'LOC'), ('EAST', 'LOC2'), ('WEST', 'WLOC'), ('HQ', 'HLOC'), ('NORTH', 'NLOC')");
    for (String id : new String[] {STAGE, DAILY, WEST, HQ, "NLOC.Flow.Inst.1Hour.0.Obs"}) {
      sql("INSERT INTO ts_id (location_code, ts_id) SELECT location_code, ? FROM location WHERE location_id = ?", id, id.split("\\.")[0]);
    }
    TxTestData.store(_factory, FLOW, T0, 24, 0, 0);
    sql("INSERT INTO ts_group_assignment SELECT ts_code, 'Data Acquisition', 'Hourly Gauges' FROM ts_id WHERE ts_id = ?", FLOW);
    sql("INSERT INTO location_alias SELECT location_code, 'Basin', 'Upper Basin', 'U2' FROM location WHERE location_id = 'LOC2'");
  }

  private int sql(String statement, Object... params) throws Exception
  {
    try (Connection c = _factory.getPooledConnection(); PreparedStatement ps = c.prepareStatement(statement)) {
      for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
      int n = ps.execute() ? count(ps.getResultSet()) : ps.getUpdateCount();
      c.commit();
      return n;
    }
  }

  private static int count(ResultSet rs) throws Exception
  {
    rs.next();
    return rs.getInt(1);
  }

  @After
  public void closeWindows() throws Exception
  {
    onEdt(() -> {
      for (Window w : Window.getWindows()) w.dispose();
      return null;
    });
  }

  /** Opens the editor as the host does. */
  static DescriptionEditor open(DataAccessFactory factory, Location location) throws Exception
  {
    return onEdt(() -> {
      DescriptionEditor e = location == null ? new DescriptionEditor(factory) : new DescriptionEditor(factory, location);
      e.setTitleName("T");
      e.setWorkspaceTimeZone(TimeZone.getTimeZone("UTC"));
      e.setUser("U");
      e.setTimeWindow(time(T0), time(T0 + 24 * HOUR));
      e.applyPermissions();
      e.pack();
      e.setVisible(true);
      return e;
    });
  }

  static List<String> listed(DescriptionEditor e) throws Exception
  {
    return onEdt(() -> {
      List<String> ids = new ArrayList<>();
      for (List<Object> row : e._descTablePanel.getCatalog().getRows()) ids.add((String) row.get(0));
      ids.sort(null);
      return ids;
    });
  }

  static void select(DescriptionEditor e, String office, String id) throws Exception
  {
    onEdt(() -> {
      e._descTablePanel.selectDescription(new DescriptionTx(office, id));
      return null;
    });
  }

  static void run(Runnable r) throws Exception
  {
    onEdt(() -> {
      r.run();
      return null;
    });
  }

  static Object field(Object o, String name) throws Exception
  {
    for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
      } catch (NoSuchFieldException e) {
        // look in the superclass
      }
    }
  }

  @SuppressWarnings("unchecked")
  static <T extends Component> T find(Container in, Class<T> type, String text)
  {
    for (Component c : in.getComponents()) {
      if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) return (T) c;
      if (c instanceof Container && find((Container) c, type, text) != null) return find((Container) c, type, text);
    }
    return null;
  }

  /** Presses the button of the next modal dialog; gives the dialog's labels and buttons. */
  static CompletableFuture<String> answer(String button)
  {
    CompletableFuture<String> texts = new CompletableFuture<>();
    Timer timer = new Timer(30, null);
    timer.addActionListener(ev -> {
      for (Window w : Window.getWindows()) {
        if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()) {
          timer.stop();
          texts.complete(texts(w, new StringBuilder()).toString());
          find(w, AbstractButton.class, button).doClick();
        }
      }
    });
    timer.start();
    return texts;
  }

  private static StringBuilder texts(Container c, StringBuilder s)
  {
    for (Component child : c.getComponents()) {
      if (child instanceof JLabel) s.append(((JLabel) child).getText()).append('|');
      if (child instanceof AbstractButton) s.append(((AbstractButton) child).getText()).append('|');
      if (child instanceof Container) texts((Container) child, s);
    }
    return s;
  }

  static String text(CompletableFuture<String> answer) throws Exception
  {
    return answer.get(10, TimeUnit.SECONDS);
  }

  @Test
  public void openListsTheIdsOfTheUsersOfficesAndSelectingOneFillsThePanels() throws Exception
  {
    DescriptionEditor e = open(_factory, null);
    assertEquals(List.of(HQ, FLOW, STAGE, DAILY, WEST), listed(e));
    select(e, "EAST", FLOW);
    run(() -> {
      assertEquals(FLOW, e._descPanel.getCurrentDescription().toString());
      assertEquals("Obs", e._descPanel.jTextFieldVersion.getText());
      assertEquals("LOC", e._locPanel.getCurrentLocation().getLocationId());
      assertTrue(e._deleteDescription.isEnabled() && e._deleteAll.isEnabled());
      assertFalse(e.isModified());
    });
    assertEquals("LOC", ((Location) field(e._altPanel, "_currentLocation")).getLocationId());
  }

  @Test
  public void newDescriptionIsStoredAndSelectedAndTheSameIdAgainIsRefused() throws Exception
  {
    DescriptionEditor e = open(_factory, null);
    select(e, "EAST", FLOW);
    run(() -> e._descPanel.jTextFieldVersion.setText("Rev"));
    run(() -> e._insertDesc.doClick());
    assertTrue(listed(e).contains("LOC.Flow.Inst.1Hour.0.Rev"));
    assertEquals("LOC.Flow.Inst.1Hour.0.Rev", onEdt(() -> e._descTablePanel.getSelectedDescriptions()[0].toString()));
    CompletableFuture<String> refused = answer("OK");
    run(() -> e.storeNewDescription());
    assertTrue(text(refused).contains("Time Series Already exists"));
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
    run(() -> table.setRowSelectionInterval(0, 1));
    run(() -> e._descPanel.jTextFieldVersion.setText("Other"));
    CompletableFuture<String> refused = answer("OK");
    run(() -> e._updateDesc.doClick());
    assertTrue(text(refused).contains("Select only one description"));
  }

  @Test
  public void deleteDescriptionDataAndAllAskFirstForTwo() throws Exception
  {
    DescriptionEditor e = open(_factory, null);
    JTable table = (JTable) field(e._descTablePanel, "_table");
    run(() -> table.setRowSelectionInterval(1, 2));
    for (JButton button : new JButton[] {e._deleteDescription, e._deleteData, e._deleteAll}) {
      CompletableFuture<String> no = answer("No");
      run(() -> button.doClick());
      assertTrue(text(no).contains("Are you sure"));
    }
    assertEquals(5, listed(e).size());

    select(e, "EAST", STAGE);
    run(() -> e._deleteDescription.doClick());
    assertFalse(listed(e).contains(STAGE));
    select(e, "EAST", FLOW);
    run(() -> e._deleteData.doClick());
    assertTrue(listed(e).contains(FLOW));
    assertEquals(0, sql("SELECT COUNT(*) FROM ts_value"));
    run(() -> e._deleteAll.doClick());
    assertEquals(List.of(HQ, DAILY, WEST), listed(e));
  }

  /** Chooses the filter menu item, unticks All, ticks the entry and presses Filter. */
  static void filter(DescriptionEditor e, String menuItem, String entry) throws Exception
  {
    run(() -> {
      JMenu menu = e.getJMenuBar().getMenu(2);
      for (int i = 0; i < menu.getItemCount(); i++) if (menuItem.equals(menu.getItem(i).getText())) menu.getItem(i).doClick();
      if (entry == null) return;
      Window dialog = null;
      for (Window w : Window.getWindows()) if (w instanceof Dialog && w.isShowing() && !((Dialog) w).isModal()) dialog = w;
      RmaJCheckBox all = find(dialog, RmaJCheckBox.class, "All");
      if (all.isSelected()) all.doClick();
      RmaJCheckBoxList list = find(dialog, RmaJCheckBoxList.class, null);
      for (int i = 0; i < list.getModel().getSize(); i++) {
        if (entry.equals(list.getModel().getElementAt(i).toString())) {
          Rectangle r = list.getCellBounds(i, i);
          list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 4, r.y + 4, 1, false));
        }
      }
      find(dialog, JButton.class, "Filter").doClick();
    });
  }

  @Test
  public void filterByOfficeTsGroupAndLocationGroupThenNoFilter() throws Exception
  {
    DescriptionEditor e = open(_factory, null);
    filter(e, "By OfficeId", "WEST");
    assertEquals(List.of(WEST), listed(e));
    filter(e, "By Ts Category/Group", "Data Acquisition-Hourly Gauges");
    assertEquals(List.of(FLOW), listed(e));
    filter(e, "By Location Category/Group", "Basin-Upper Basin");
    assertEquals(List.of(DAILY), listed(e));
    filter(e, "No Filter", null);
    assertEquals(5, listed(e).size());
  }

  @Test
  public void closingWithAnEditedFormOffersNewSaveOrIgnore() throws Exception
  {
    DescriptionEditor e = open(_factory, null);
    select(e, "EAST", FLOW);
    run(() -> e._descPanel.jTextFieldVersion.setText("Rev"));
    CompletableFuture<String> ignore = answer("Ignore Changes");
    run(() -> e.dispatchEvent(new WindowEvent(e, WindowEvent.WINDOW_CLOSING)));
    String texts = text(ignore);
    assertTrue(texts.startsWith("Data has changed. Do you want Save Changes?|"));
    assertTrue(texts.endsWith("|New Description|Save Description|Ignore Changes|"));
    assertFalse(onEdt(e::isVisible));
  }

  @Test
  public void editMenuOpensTheLocationEditorAndTheDataEditor() throws Exception
  {
    DescriptionEditor e = open(_factory, null);
    select(e, "EAST", FLOW);
    run(() -> {
      for (int i = 0; i < 3; i++) e.getJMenuBar().getMenu(1).getItem(i).doClick();
    });
    List<Object> selectedLocations = new ArrayList<>();
    VerifyDataDlg dlg = null;
    for (Window w : Window.getWindows()) {
      if (w instanceof LocationEditor && w.isShowing()) {
        LocationTablePanel list = (LocationTablePanel) field(w, "_locationTablePanel");
        selectedLocations.add(onEdt(() -> list.getSelectedLocationTemplates() == null ? "none" : list.getSelectedLocationTemplates()[0]));
      }
      if (w instanceof VerifyDataDlg && w.isShowing()) dlg = (VerifyDataDlg) w;
    }
    assertEquals(List.of("none", new LocationTemplate("EAST", "LOC")), selectedLocations);
    assertEquals("cavi-Time Series Editor-T-U", dlg.getTitle());
    assertEquals(FLOW, dlg._current.getName());
    assertEquals(T0, dlg._startTime);
    assertEquals(T0 + 24 * HOUR, dlg._endTime);
  }

  @Test
  public void openedForOneLocationListsOnlyItsIdsAlsoAfterNewAndFromTheLocationEditor() throws Exception
  {
    DescriptionEditor e = open(_factory, new Location(new LocationTemplate("EAST", "LOC")));
    assertEquals(List.of(FLOW, STAGE), listed(e));
    select(e, "EAST", FLOW);
    run(() -> e._descPanel.jTextFieldVersion.setText("Rev"));
    run(() -> e._insertDesc.doClick());
    assertEquals(List.of(FLOW, "LOC.Flow.Inst.1Hour.0.Rev", STAGE), listed(e));

    LocationEditor locations = onEdt(() -> new LocationEditor(_factory));
    LocationTablePanel list = (LocationTablePanel) field(locations, "_locationTablePanel");
    JTable table = (JTable) field(list, "_table");
    run(() -> {
      list.selectLocationTemplate(new LocationTemplate("EAST", "LOC2"));
      ((AbstractButton) ((rma.swing.RmaJTable) table).getPopupMenu().getComponent(0)).doClick();
    });
    DescriptionEditor opened = null;
    for (Window w : Window.getWindows()) if (w instanceof DescriptionEditor && w != e && w.isShowing()) opened = (DescriptionEditor) w;
    assertEquals(List.of(DAILY), listed(opened));
  }

  @Test
  public void userWithoutWritePrivilegeSeesNoEditButtonsAndADisplayForm() throws Exception
  {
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
