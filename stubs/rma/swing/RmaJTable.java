// Stand-in for the GUI toolkit's table: a JTable with its own scroll pane, popup menu, editable flag and cell helpers.
package rma.swing;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class RmaJTable extends JTable
{
  protected Component _parent;
  private JScrollPane _scrollPane;
  private JPopupMenu _popupMenu;
  private boolean _popupEnabled;
  private boolean _editable = true;
  private boolean _modified;
  private final java.util.Map<Integer, Integer> _alignments = new java.util.HashMap<>();
  private final java.util.Set<Integer> _disabledColumns = new java.util.HashSet<>();
  private final java.util.Map<Long, TableCellEditor> _cellEditors = new java.util.HashMap<>();

  public RmaJTable()
  {
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) { showPopup(e); }
      public void mouseReleased(MouseEvent e) { showPopup(e); }
    });
  }

  public RmaJTable(Component parent)
  {
    this();
    _parent = parent;
  }

  public RmaJTable(Component parent, Object[] columnNames)
  {
    this(parent);
    setModel(new DefaultTableModel(columnNames, 0));
  }

  private void showPopup(MouseEvent e)
  {
    if (e.isPopupTrigger() && _popupEnabled && _popupMenu != null) _popupMenu.show(this, e.getX(), e.getY());
  }

  public JScrollPane getScrollPane()
  {
    if (_scrollPane == null) _scrollPane = new JScrollPane(this);
    return _scrollPane;
  }

  public void setPopupMenu(JPopupMenu menu) { _popupMenu = menu; }

  public JPopupMenu getPopupMenu() { return _popupMenu; }

  public void setPopupMenuEnabled(boolean enabled) { _popupEnabled = enabled; }

  public void setEditable(boolean editable) { _editable = editable; }

  public boolean isEditable() { return _editable; }

  public void setAddRemoveEnabled(boolean enabled) {}

  public void setModified(boolean modified) { _modified = modified; }

  public boolean isModified() { return _modified; }

  public void setColumnEnabled(boolean enabled, int col)
  {
    if (enabled) _disabledColumns.remove(col); else _disabledColumns.add(col);
  }

  public boolean isCellEditable(int row, int col)
  {
    return _editable && !_disabledColumns.contains(convertColumnIndexToModel(col)) && super.isCellEditable(row, col);
  }

  public void setHorizontalAlignment(int alignment, int col) { _alignments.put(col, alignment); repaint(); }

  public Component prepareRenderer(TableCellRenderer renderer, int row, int col)
  {
    Component c = super.prepareRenderer(renderer, row, col);
    Integer a = _alignments.get(convertColumnIndexToModel(col));
    if (c instanceof DefaultTableCellRenderer) ((DefaultTableCellRenderer) c).setHorizontalAlignment(a == null ? DefaultTableCellRenderer.LEADING : a);
    return c;
  }

  /** Sets a cell, adding rows to a default table model when the row lies past its end. */
  public void setCell(Object value, int row, int col)
  {
    if (getModel() instanceof DefaultTableModel) {
      DefaultTableModel m = (DefaultTableModel) getModel();
      while (m.getRowCount() <= row) m.addRow(new Vector<>());
    }
    getModel().setValueAt(value, row, col);
  }

  public void setComboBoxRowEditor(int row, int col, Vector items)
  {
    _cellEditors.put(((long) row << 32) | col, new DefaultCellEditor(new JComboBox(items)));
  }

  public TableCellEditor getCellEditor(int row, int col)
  {
    TableCellEditor e = _cellEditors.get(((long) row << 32) | convertColumnIndexToModel(col));
    return e != null ? e : super.getCellEditor(row, col);
  }

  /** Ends the current cell edit, keeping (true) or dropping (false) the typed value. */
  public void commitEdit(boolean keep)
  {
    if (getCellEditor() == null) return;
    if (keep) getCellEditor().stopCellEditing(); else getCellEditor().cancelCellEditing();
  }
}
