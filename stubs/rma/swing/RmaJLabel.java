// Stand-in for the toolkit's label: "%S" in its text shows the display unit system's length unit.
package rma.swing;

import javax.swing.JLabel;

public class RmaJLabel extends JLabel
{
  private String _template;
  private int _unitSystem;

  public RmaJLabel()
  {
  }

  public RmaJLabel(String text)
  {
    super(text);
  }

  @Override
  public void setText(String text)
  {
    _template = text;
    super.setText(text == null ? null : text.replace("%S", _unitSystem == 1 ? "ft" : "m"));
  }

  /** 1 English, 2 SI (the default). */
  public void setDisplayUnitsSystem(int unitSystem)
  {
    _unitSystem = unitSystem;
    setText(_template);
  }
}
