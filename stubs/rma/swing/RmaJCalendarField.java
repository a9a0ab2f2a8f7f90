// Stand-in for the toolkit's date field: a text field holding a date such as 01Jan2024.
package rma.swing;

import hec.heclib.util.HecTime;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class RmaJCalendarField extends JTextField
{
  public RmaJCalendarField(String format, String text)
  {
    super(text, 9);
    setToolTipText(format);
  }

  /** True when the text is empty or a date. */
  public boolean isValid(boolean showMessage)
  {
    boolean ok = getText().trim().isEmpty() || new HecTime(getText(), "").isDefined();
    if (!ok && showMessage) JOptionPane.showMessageDialog(this, "Not a date: " + getText());
    return ok;
  }
}
