// Stand-in for the toolkit's constants: whether a number is a real value and not a missing marker.
package rma.util;

import hec.lang.Const;

public final class RMAConst
{
  private RMAConst() {}

  public static boolean isValidValue(double value) { return Const.isDefined(value); }
}
