// Stand-in for the toolkit's time-of-day field: a text field holding a 24-hour time such as 1330.
package rma.swing;

import hec.heclib.util.HecTime;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class RmaJ24HourTimeField extends JTextField
{
  public RmaJ24HourTimeField() { super(5); }

  /** True when the text is empty or a time of day from 0000 to 2400. */
  public boolean isValid(boolean showMessage)
  {
    boolean ok = getText().trim().isEmpty() || new HecTime("01Jan2000", getText()).isDefined();
    if (!ok && showMessage) JOptionPane.showMessageDialog(this, "Not a time: " + getText());
    return ok;
  }
}
