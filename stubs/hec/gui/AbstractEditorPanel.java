// Stand-in for the host's editor panel base: reports modifications to the frame holding it.
package hec.gui;

import javax.swing.JPanel;

import rma.swing.RmaJFrame;

public abstract class AbstractEditorPanel extends JPanel
{
  public void setModified(boolean modified)
  {
    if (modified) RmaJFrame.fieldEdited(this);
  }
}
