// Stand-in for the toolkit's date field: a text field holding a date such as 05Mar2020.
package rma.swing;

import javax.swing.JTextField;

public class RmaJDateField extends JTextField
{
  public RmaJDateField(String format, String text)
  {
    super(text, 9);
    setToolTipText(format);
  }
}
