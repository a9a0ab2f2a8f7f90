// Stand-in for the toolkit's editor panel base: reports modifications to the frame holding it.
package rma.swing;

import javax.swing.JPanel;

public abstract class AbstractJPanel extends JPanel
{
  public void setModified(boolean modified)
  {
    if (modified) RmaJFrame.fieldEdited(this);
  }
}
