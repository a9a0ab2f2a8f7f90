// Stand-in for the toolkit's editing table: column editors, an editable switch, and edits that mark the frame modified.
package rma.swing.table;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.table.TableCellEditor;

import rma.swing.RmaJFrame;
import rma.swing.RmaJTable;

public class AccessTable extends RmaJTable implements MouseListener
{
  private boolean _popupOn;

  public AccessTable(Component parent)
  {
    super(parent);
  }

  public void setColumnEditor(int column, TableCellEditor editor)
  {
    getColumnModel().getColumn(column).setCellEditor(editor);
  }

  public void setIsEditable(boolean editable) { setEditable(editable); }

  @Override
  public void setPopupMenuEnabled(boolean enabled)
  {
    super.setPopupMenuEnabled(enabled);
    _popupOn = enabled;
  }

  /** A cell edit by the user. */
  @Override
  public void setValueAt(Object value, int row, int column)
  {
    super.setValueAt(value, row, column);
    RmaJFrame.fieldEdited(this);
  }

  /** Popup clicks on the components that forward their mouse events here (such as cell editors). */
  private void popup(MouseEvent e)
  {
    if (e.isPopupTrigger() && _popupOn && getPopupMenu() != null) getPopupMenu().show(e.getComponent(), e.getX(), e.getY());
  }

  public void mousePressed(MouseEvent e) { popup(e); }

  public void mouseReleased(MouseEvent e) { popup(e); }

  public void mouseClicked(MouseEvent e) { }

  public void mouseEntered(MouseEvent e) { }

  public void mouseExited(MouseEvent e) { }
}
