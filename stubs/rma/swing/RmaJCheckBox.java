// Stand-in for the toolkit's check box: a toggle marks the frame holding it modified.
package rma.swing;

import javax.swing.JCheckBox;

public class RmaJCheckBox extends JCheckBox
{
  public RmaJCheckBox(String text)
  {
    super(text);
    addItemListener(e -> RmaJFrame.fieldEdited(this));
  }
}
