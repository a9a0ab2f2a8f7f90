// Stand-in for a parameter value: a number with its parameter id and unit system.
package hec.data;

public class ParamDouble
{
  private final double _value;
  private final int _paramId;
  private int _unitSystem;
  private final int _precision;

  public ParamDouble(double value, int paramId, int unitSystem, int precision)
  {
    _value = value;
    _paramId = paramId;
    _unitSystem = unitSystem;
    _precision = precision;
  }

  public ParamDouble(double value, int paramId)
  {
    this(value, paramId, 0, 0);
  }

  public double getValue() { return _value; }

  public int getParamId() { return _paramId; }

  public int getUnitSystem() { return _unitSystem; }

  public void setUnitSystem(int unitSystem) { _unitSystem = unitSystem; }

  public int getPrecision() { return _precision; }
}
