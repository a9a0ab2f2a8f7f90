/*
 * Exercises the rating editor on a RatingDb database. Before each test the Bridge rating is opened
 * in a visible editor, and after each test every window is closed. Tests reach the tree through
 * RatingEditor.getTree, and reach the selected rating's tables and curve through _panel and _plot.
 * rating(n) returns the nth child of the tree root. Actions that open a dialog are posted with
 * SwingUtilities.invokeLater, so the test can wait for the dialog with Gui.showing. Saved work is
 * checked by reading a fresh StreamRatingProxy from the database.
 */
package hec.dataui.rating.awt;

import static hec.dataui.Gui.closeAll;
import static hec.dataui.Gui.edt;
import static hec.dataui.Gui.find;
import static hec.dataui.Gui.findAll;
import static hec.dataui.Gui.run;
import static hec.dataui.Gui.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import hec.data.ParamDouble;
import hec.data.usgsRating.StreamRatingProxy;
import hec.db.DataAccessFactory;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RatingEditorTest
{
  private DataAccessFactory _db;
  private RatingEditor _editor;

  @Before
  public void open() throws Exception
  {
    _db = RatingDb.create();
    _editor = edt(() -> {
      RatingEditor e = new RatingEditor(_db);
      e.openRating(RatingDb.BRIDGE);
      e.setVisible(true);
      return e;
    });
  }

  @After
  public void close() throws Exception
  {
    closeAll();
  }

  private StreamRatingNode rating(int n)
  {
    // The root's children are the open ratings in opening order; the cast expects each to be a
    // StreamRatingNode.
    return (StreamRatingNode) RatingEditor.getTree(_editor).getModel().getChild(RatingEditor.getTree(_editor).getModel().getRoot(), n);
  }

  private static String label(TreeNode node, int child)
  {
    // Returns the child's user object as text, or "null" when it has none.
    return String.valueOf(((javax.swing.tree.DefaultMutableTreeNode) node.getChildAt(child)).getUserObject());
  }

  @Test
  public void treeShowsRatingAndSelectionShowsPanelAndPlot() throws Exception
  {
    run(() -> {
      StreamRatingNode node = rating(0);
      assertEquals(RatingDb.BRIDGE, node.getUserObject());
      // Child 1 is the effective date, child 2 the activated date and child 5 the shifts node;
      // later tests index them this way.
      String[] labels = {"Base Data", "Effective Date", "Activated Date", "Gage Datum", "Serial Number", "Shifts"};
      for (int n = 0; n < labels.length; n++) assertEquals(labels[n], label(node, n));
      assertEquals("1430 05Mar2020", label(node.getChildAt(1), 0));
      // The Bridge rating has no activated date, so that node's only child carries a null user
      // object.
      assertNull(((javax.swing.tree.DefaultMutableTreeNode) node.getChildAt(2).getChildAt(0)).getUserObject());
      assertEquals("01Jun2021 0000", node.getShiftNode("01Jun2021 0000").getEffectiveTime());
      // Selecting a shift still puts its parent rating into the panel, with three base rows and
      // one plotted curve.
      RatingEditor.getTree(_editor).setSelectionPath(new TreePath(((ShiftsNode) node.getChildAt(5)).getShiftNode("01Jun2021 0000").getPath()));
      assertSame(node, _editor._panel._ratingNode);
      assertEquals(3, _editor._panel._baseTable.getRowCount());
      assertEquals("Flow", _editor._panel._baseTable.getColumnName(1));
      assertEquals("Shift", _editor._panel._shiftTable.getColumnName(1));
      assertEquals(1, _editor._plot.getGlyphVector().size());
      assertEquals(480.0, ((RatingEditorPanel.Curve) ((hec.gfx2d.G2dGlyph) _editor._plot.getGlyphVector().get(0)).getDataObject()).getBounds().e, 0);
    });
  }

  @Test
  public void datesEditedInTreeInUtcKeepDateWithoutTime() throws Exception
  {
    run(() -> {
      StreamRatingNode node = rating(0);
      // the third edit, of the effective date again, is left with Escape and writes nothing
      for (int n : new int[] {1, 2, 3}) {
        // n == 3 maps back to child 1, so the effective date is opened a second time.
        TreePath path = new TreePath(((javax.swing.tree.DefaultMutableTreeNode) node.getChildAt(n == 3 ? 1 : n).getChildAt(0)).getPath());
        RatingEditor.getTree(_editor).startEditingAtPath(path);
        Container panel = (Container) RatingEditor.getTree(_editor).getCellEditor().getTreeCellEditorComponent(RatingEditor.getTree(_editor), path.getLastPathComponent(), true, false, true, 0);
        ((JTextField) panel.getComponent(0)).setText(n == 1 ? "    " : "0830");
        ((JTextField) panel.getComponent(1)).setText(n == 1 ? "10Apr2021" : "12Apr2021");
        // For n == 1 the time field is blank and stopEditing commits. The stored effective time is
        // then midnight UTC, shown as "0000" before the date.
        if (n == 1) assertTrue(RatingEditor.getTree(_editor).stopEditing());
        else panel.getComponent(1).dispatchEvent(new KeyEvent(panel.getComponent(1), KeyEvent.KEY_PRESSED, 0, 0, n == 2 ? KeyEvent.VK_ENTER : KeyEvent.VK_ESCAPE, n == 2 ? '\n' : (char) 27));
        assertFalse(RatingEditor.getTree(_editor).isEditing());
      }
      StreamRatingProxy p = node.getStreamRatingProxy();
      // Times are read as UTC: time "0830" with the date becomes 08:30Z, and Escape on the third
      // edit left the effective date from the first.
      assertEquals(java.time.Instant.parse("2021-04-10T00:00:00Z").toEpochMilli(), p.getEffectiveTimeLong());
      assertEquals(java.time.Instant.parse("2021-04-12T08:30:00Z").toEpochMilli(), p.getActivatedTimeLong());
      assertEquals("0000 10Apr2021", label(node.getChildAt(1), 0));
      assertEquals("0830 12Apr2021", label(node.getChildAt(2), 0));
    });
  }

  @Test
  public void newShiftRefusesMissingDateThenAddsSelectedAndDeletes() throws Exception
  {
    ShiftsNode shifts = edt(() -> (ShiftsNode) rating(0).getChildAt(5));
    // Posted later, so the dialog can open while this thread waits for it in showing.
    SwingUtilities.invokeLater(() -> find(shifts.getPopupMenu(_editor), JMenuItem.class, "New Shift...").doClick());
    JDialog d = showing(JDialog.class, w -> "New Shift".equals(w.getTitle()));
    // OK with empty fields raises an "Error!" dialog, and the New Shift dialog stays open
    // afterwards.
    SwingUtilities.invokeLater(() -> find(d, AbstractButton.class, "OK").doClick());
    JDialog error = showing(JDialog.class, w -> "Error!".equals(w.getTitle()));
    run(() -> error.dispose());
    run(() -> {
      assertTrue(d.isShowing());
      List<JTextField> f = findAll(d.getContentPane(), JTextField.class);
      // The first field takes the time and the second the date, the same order as the tree's date
      // editor.
      f.get(0).setText("1200");
      f.get(1).setText("15Jul2022");
      find(d, AbstractButton.class, "OK").doClick();
    });
    run(() -> {
      assertFalse(d.isDisplayable());
      StreamRatingProxy p = rating(0).getStreamRatingProxy();
      assertEquals(2, p.getShiftCount());
      // The new shift is appended at index 1 with no activated time, which reads back as
      // Long.MIN_VALUE.
      assertEquals(Long.MIN_VALUE, p.getShift(1).getActivatedTimeLong());
      // After OK the new shift node is the tree selection.
      ShiftNode c = (ShiftNode) RatingEditor.getTree(_editor).getLastSelectedPathComponent();
      assertEquals("15Jul2022 1200", c.getEffectiveTime());
      find(c.getPopupMenu(_editor), JMenuItem.class, "Delete Shift").doClick();
      assertEquals(1, p.getShiftCount());
      // Deleting updates the proxy, the tree's shift nodes and the panel's shift list together,
      // each back to one.
      assertEquals(1, shifts.getChildCount());
      assertEquals(1, _editor._panel._shiftList.getItemCount());
    });
  }

  @Test
  public void newShiftDialogClosedByItsWindowAddsNothing() throws Exception
  {
    ShiftsNode shifts = edt(() -> (ShiftsNode) rating(0).getChildAt(5));
    SwingUtilities.invokeLater(() -> shifts.newShift(_editor));
    JDialog d = showing(JDialog.class, w -> "New Shift".equals(w.getTitle()));
    run(() -> {
      List<JTextField> f = findAll(d.getContentPane(), JTextField.class);
      f.get(1).setText("15Jul2022");
      // Closing the window instead of pressing OK adds no shift, even with a date typed.
      d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
    });
    run(() -> {
      assertFalse(d.isDisplayable());
      assertEquals(1, rating(0).getStreamRatingProxy().getShiftCount());
    });
  }

  @Test
  public void panelEditsOffsetsAndSavedRatingOpensWithThem() throws Exception
  {
    run(() -> {
      StreamRatingPanel panel = _editor._panel;
      panel._baseTable.setRowSelectionInterval(0, 0);
      // With row 0 selected, button 0 leaves four rows, and the new row 0 becomes the 1.5 / -10
      // point saved first.
      panel._rowButtons[0].doClick();
      assertEquals(4, panel._baseTable.getRowCount());
      panel._baseTable.setValueAt(new ParamDouble("1.5"), 0, 0);
      panel._baseTable.setValueAt(new ParamDouble("-10"), 0, 1);
      panel._baseTable.setRowSelectionInterval(3, 3);
      // Buttons 2 then 1 on the last row leave four rows. The old 4 / 480 point is gone and row 3
      // becomes 9 / 5000, as the saved points show.
      panel._rowButtons[2].doClick();
      panel._rowButtons[1].doClick();
      panel._baseTable.setValueAt(new ParamDouble("9"), 3, 0);
      panel._baseTable.setValueAt(new ParamDouble("5000"), 3, 1);
      panel._shiftTable.setValueAt(new ParamDouble("0.3"), 0, 1);
      panel._constantOffsetField.setText("2.5");
      find(panel, AbstractButton.class, "Apply").doClick();
      // Button 7 gives the variable offset table a second row, filled as 6 / 2 beside the stored 2
      // / 1.5.
      panel._rowButtons[7].doClick();
      panel._variableOffsetTable.setValueAt(new ParamDouble("6"), 1, 0);
      panel._variableOffsetTable.setValueAt(new ParamDouble("2"), 1, 1);
      find(panel, AbstractButton.class, "Save Offsets").doClick();
      // After Refresh the constant offset stays 2.5 and the plotted curve reflects the new 5000
      // flow.
      find(panel, AbstractButton.class, "Refresh").doClick();
      assertEquals("2.5", panel._constantOffsetField.getText());
      assertEquals(5000.0, ((RatingEditorPanel.Curve) ((hec.gfx2d.G2dGlyph) _editor._plot.getGlyphVector().get(0)).getDataObject()).getBounds().e, 0);
      find(_editor, AbstractButton.class, "Save").doClick();
    });
    // Read back from the database after Save, not from the tree's proxy, so only written values
    // are seen.
    StreamRatingProxy p = StreamRatingProxy.retrieve(_db, "EAST", RatingDb.BRIDGE);
    assertEquals("1.5 -10.0 2.0 0.0 3.0 150.0 9.0 5000.0", points(p));
    assertEquals("2.0 0.3", points(p.getShift(0)));
    assertEquals("2.0 1.5 6.0 2.0", points(p.getVariableOffset()));
    assertEquals(2.5, p.getConstantOffset(), 0);
  }

  private static String points(hec.data.usgsRating.RatingProxy p)
  {
    StringBuilder s = new StringBuilder();
    // Joins measured and rated pairs with spaces; one point at 2.0 with shift 0.3 gives "2.0 0.3".
    for (int n = 0; n < p.getValueCount(); n++) s.append(n > 0 ? " " : "").append(p.getMeasuredValue(n)).append(' ').append(p.getRatedValue(n));
    return s.toString();
  }

  @Test
  public void closeFromPopupAndTheFourButtons() throws Exception
  {
    run(() -> {
      _editor.openRating(RatingDb.DAM);
      JTree tree = RatingEditor.getTree(_editor);
      Rectangle r = tree.getRowBounds(0);
      // A synthesized right-click on row 0, the Bridge rating, opens its popup; the showing popup
      // is then looked up among all windows.
      tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON3));
      List<JPopupMenu> menus = new ArrayList<>();
      for (Window w : Window.getWindows()) menus.addAll(findAll(w, JPopupMenu.class));
      menus.removeIf(m -> !m.isShowing());
      find(menus.get(0), AbstractButton.class, "Close").doClick();
      // The popup is hidden explicitly after Close is clicked.
      menus.get(0).setVisible(false);
      assertEquals(1, RatingEditor.getTree(_editor).getModel().getChildCount(RatingEditor.getTree(_editor).getModel().getRoot()));
      assertEquals(RatingDb.DAM, rating(0).toString());
      RatingEditor.getTree(_editor).setSelectionRow(0);
      // The rated value 7 is only edited, so Reload restores 0.0. After Save, Reload keeps 7.
      _editor._panel._baseTable.setValueAt(new ParamDouble("7"), 0, 1);
      find(_editor, AbstractButton.class, "Reload").doClick();
      assertEquals(0.0, rating(0).getStreamRatingProxy().getRatedValue(0), 0);
      _editor._panel._baseTable.setValueAt(new ParamDouble("7"), 0, 1);
      find(_editor, AbstractButton.class, "Save").doClick();
      find(_editor, AbstractButton.class, "Reload").doClick();
      assertEquals(7.0, rating(0).getStreamRatingProxy().getRatedValue(0), 0);
      // Closing the last rating empties the tree, clears the panel and removes the plotted curve;
      // the plain Close button then disposes the window.
      find(_editor, AbstractButton.class, "Close Rating").doClick();
      assertEquals(0, RatingEditor.getTree(_editor).getModel().getChildCount(RatingEditor.getTree(_editor).getModel().getRoot()));
      assertNull(_editor._panel);
      assertEquals(0, _editor._plot.getGlyphVector().size());
      find(_editor, AbstractButton.class, "Close").doClick();
      assertFalse(_editor.isDisplayable());
    });
  }
}
