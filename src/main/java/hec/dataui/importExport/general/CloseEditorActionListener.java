/*
 * Closes the given import table editor through its close method each time the action fires.
 */
package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseEditorActionListener
  implements ActionListener
{
  final ImportTableEditor editor;
  
  CloseEditorActionListener(ImportTableEditor editor) {
    this.editor = editor;
  }
  
  public void actionPerformed(ActionEvent event) {
    editor.close();
  }
}
