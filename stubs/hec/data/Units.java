// Stand-in for the data library's units: a unit text, its unit system (English or SI) and a few conversions.
package hec.data;

import java.io.Serializable;

public class Units implements Serializable
{
  public static final int UNDEFINED_SYSTEM = 0;
  public static final int ENGLISH = 1;
  public static final int SI = 2;
  /** English unit, SI unit, SI per English factor, offset (SI = English * factor + offset). */
  private static final Object[][] PAIRS = {
      {"cfs", "cms", 0.0283168466, 0.0}, {"ft", "m", 0.3048, 0.0}, {"in", "mm", 25.4, 0.0},
      {"ac-ft", "m3", 1233.48184, 0.0}, {"F", "C", 5.0 / 9.0, -160.0 / 9.0}};
  private final String _units;

  public Units(String units) { _units = units == null ? "" : units; }

  public static int getUnitSystemForUnits(String units)
  {
    for (Object[] p : PAIRS) {
      if (p[0].equals(units)) return ENGLISH;
      if (p[1].equals(units)) return SI;
    }
    return UNDEFINED_SYSTEM;
  }

  /** These units in the other system, converting the values in place. */
  public Units convert(double[] values, int unitSystem) throws UnitsConversionException
  {
    int from = getUnitSystemForUnits(_units);
    if (unitSystem == UNDEFINED_SYSTEM || unitSystem == from) return this;
    for (Object[] p : PAIRS) {
      if (!p[from == ENGLISH ? 0 : 1].equals(_units)) continue;
      double f = (Double) p[2], o = (Double) p[3];
      for (int i = 0; i < values.length; i++) {
        if (hec.lang.Const.isDefined(values[i])) values[i] = from == ENGLISH ? values[i] * f + o : (values[i] - o) / f;
      }
      return new Units((String) p[from == ENGLISH ? 1 : 0]);
    }
    throw new UnitsConversionException("No conversion of " + _units + " to unit system " + unitSystem);
  }

  public String toString() { return _units; }
}
