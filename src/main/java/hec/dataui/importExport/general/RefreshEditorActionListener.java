package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action that passes its editor to the static refresh method with false, each time the action
 * fires.
 */
class RefreshEditorActionListener
  implements ActionListener
{
  final ImportTableEditor editor;
  
  RefreshEditorActionListener(ImportTableEditor ImportTableEditor)
  {
    editor = ImportTableEditor;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    ImportTableEditor.refresh(editor, false);
  }
}
