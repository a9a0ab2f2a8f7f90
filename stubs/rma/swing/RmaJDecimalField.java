// Stand-in for the toolkit's decimal field: shows a parameter value, blank when undefined.
package rma.swing;

import hec.data.ParamDouble;
import hec.lang.Const;

public class RmaJDecimalField extends RmaJTextField
{
  private int _paramId;
  private int _unitSystem;

  public void setValue(ParamDouble value)
  {
    _paramId = value.getParamId();
    _unitSystem = value.getUnitSystem();
    setText(Const.isDefined(value.getValue()) ? String.valueOf(value.getValue()) : "");
  }

  /** The typed number, or the undefined value when the text is none. */
  public ParamDouble getParamValue()
  {
    double v;
    try {
      v = Double.parseDouble(getText().trim());
    } catch (NumberFormatException e) {
      v = -Float.MAX_VALUE;
    }
    return new ParamDouble(v, _paramId, _unitSystem, 0);
  }

  /** The typed number, -Float.MAX_VALUE when there is none. */
  public double getValue() { return getParamValue().getValue(); }

  public void setValue(double value) { setText(value == -Float.MAX_VALUE ? "" : String.valueOf(value)); }
}
