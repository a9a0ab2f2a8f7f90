// Stand-in for a parameter value: a number with its parameter id and unit system.
package hec.data;

public class ParamDouble
{
  private double _value;
  private int _paramId;
  private int _unitSystem;

  public ParamDouble(double value, int paramId, int unitSystem, int precision)
  {
    _value = value;
    _paramId = paramId;
    _unitSystem = unitSystem;
  }

  public ParamDouble(double value, int paramId)
  {
    this(value, paramId, 0, 0);
  }

  public double getValue() { return _value; }

  public int getParamId() { return _paramId; }

  public int getUnitSystem() { return _unitSystem; }

  public void setUnitSystem(int unitSystem) { _unitSystem = unitSystem; }

  public ParamDouble()
  {
    this(-Float.MAX_VALUE, -1);
  }

  /** A typed number, as a table cell editor makes it. */
  public ParamDouble(String text)
  {
    this(Double.parseDouble(text.trim()), -1);
  }

  public void setValue(double value) { _value = value; }

  public void setParameterId(int paramId) { _paramId = paramId; }

  /** The number, blank when missing. */
  @Override
  public String toString() { return _value == -Float.MAX_VALUE ? "" : String.valueOf(_value); }
}
