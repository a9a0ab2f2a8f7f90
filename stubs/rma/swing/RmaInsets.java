// Stand-in for the GUI toolkit's insets helper.
package rma.swing;

import java.awt.Insets;

public final class RmaInsets
{
  private RmaInsets() {}

  public static Insets insets(int top, int left, int bottom, int right) { return new Insets(top, left, bottom, right); }

  public static final Insets INSETS5555 = new Insets(5, 5, 5, 5);
}
