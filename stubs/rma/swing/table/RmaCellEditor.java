// Stand-in for the toolkit's cell editor: a combo box cell editor.
package rma.swing.table;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

public class RmaCellEditor extends DefaultCellEditor
{
  public RmaCellEditor(JComboBox comboBox)
  {
    super(comboBox);
  }
}
