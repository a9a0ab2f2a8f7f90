package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * File>Save: passes its editor to the static saveEditor method with false, each time the action
 * fires.
 */
class SaveEditorActionListener
  implements ActionListener
{
  final ImportTableEditor editor;
  
  SaveEditorActionListener(ImportTableEditor editor)
  {
    this.editor = editor;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    // The flag is always false, and the event itself is never read.
    ImportTableEditor.saveEditor(editor, false);
  }
}
