// Stand-in for the toolkit's button.
package rma.swing;

import javax.swing.JButton;

public class RmaJButton extends JButton
{
  public RmaJButton(String text)
  {
    super(text);
  }
}
