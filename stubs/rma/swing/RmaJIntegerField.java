// Stand-in for the toolkit's whole-number field.
package rma.swing;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class RmaJIntegerField extends JTextField
{
  public RmaJIntegerField() { super(5); }

  /** True when the text is empty or a whole number. */
  public boolean isValid(boolean showMessage)
  {
    boolean ok = getText().trim().matches("-?\\d*");
    if (!ok && showMessage) JOptionPane.showMessageDialog(this, "Not a whole number: " + getText());
    return ok;
  }
}
