// Stand-in for the library constants: the missing/undefined value markers.
package hec.lang;

public final class Const
{
  public static final double UNDEFINED_DOUBLE = -Double.MAX_VALUE;
  public static final int UNDEFINED_INT = -2147483647;

  private Const() {}

  /** False for NaN and for the undefined markers (-Double.MAX_VALUE, -Float.MAX_VALUE). */
  public static boolean isDefined(double value)
  {
    return !Double.isNaN(value) && value != -Double.MAX_VALUE && value != -Float.MAX_VALUE
        && value != UNDEFINED_INT;
  }

  /** True for NaN and the undefined markers. */
  public static boolean isUndefined(double value)
  {
    return !isDefined(value);
  }
}
