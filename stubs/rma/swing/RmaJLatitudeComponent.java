// Stand-in for the toolkit's latitude field: decimal degrees, blank and undefined when empty or out of range.
package rma.swing;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class RmaJLatitudeComponent extends JPanel
{
  private final RmaJTextField _field = new RmaJTextField(10);
  protected double _limit = 90;

  public RmaJLatitudeComponent()
  {
    super(new BorderLayout());
    add(_field);
  }

  /** Degrees with minutes and seconds are not offered here; decimal degrees always. */
  public void showExtended(boolean extended)
  {
  }

  public void setValue(double degrees)
  {
    _field.setText(Math.abs(degrees) <= _limit ? String.valueOf(degrees) : "");
  }

  public double doubleValue()
  {
    try {
      double v = Double.parseDouble(_field.getText().trim());
      return Math.abs(v) <= _limit ? v : -Float.MAX_VALUE;
    } catch (NumberFormatException e) {
      return -Float.MAX_VALUE;
    }
  }

  @Override
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    _field.setEnabled(enabled);
  }
}
