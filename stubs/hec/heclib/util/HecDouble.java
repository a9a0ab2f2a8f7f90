// Stand-in for the record store's number holder: a double printed with a fixed number of decimals.
package hec.heclib.util;

import java.util.Locale;

public class HecDouble
{
  private double _value;
  private int _decimals = 2;

  public HecDouble() {}

  public HecDouble(double value, int decimals) { set(value, decimals); }

  public void set(double value, int decimals)
  {
    _value = value;
    _decimals = decimals;
  }

  public void setPrecision(int decimals) { _decimals = decimals; }

  public String toString() { return String.format(Locale.US, "%." + _decimals + "f", _value); }
}
