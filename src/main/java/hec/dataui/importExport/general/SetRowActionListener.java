/*
 * Calls setRow on the given import table with ImportTableModel.UNITS whenever the action fires.
 */
package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetRowActionListener
  implements ActionListener
{
  final ImportTable table;
  
  SetRowActionListener(ImportTable table)
  {
    this.table = table;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    table.setRow(ImportTableModel.UNITS);
  }
}
