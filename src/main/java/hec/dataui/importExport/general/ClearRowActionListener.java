/*
 * Clears a row of the given import table through its clearRow method each time the action fires.
 */
package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearRowActionListener
  implements ActionListener
{
  final ImportTable table;
  
  ClearRowActionListener(ImportTable table)
  {
    this.table = table;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    table.clearRow();
  }
}
