// Stand-in for the plot library's point symbols.
package hec.gfx2d;

import java.awt.Color;
import java.awt.Graphics;

public final class Symbol
{
  public static final int SQUARE = 1;
  public static final int CIRCLE = 2;

  private Symbol() {}

  /** Draws a symbol of the size (points, times the resolution) centred on x, y. */
  public static void draw2(Graphics g, int x, int y, int symbolType, Color line, Color fill, float size, double resolution)
  {
    int d = Math.max(2, Math.round(size * (float) resolution));
    Color c = g.getColor();
    g.setColor(fill);
    if (symbolType == CIRCLE) g.fillOval(x - d, y - d, 2 * d, 2 * d); else g.fillRect(x - d, y - d, 2 * d, 2 * d);
    g.setColor(line);
    if (symbolType == CIRCLE) g.drawOval(x - d, y - d, 2 * d, 2 * d); else g.drawRect(x - d, y - d, 2 * d, 2 * d);
    g.setColor(c);
  }
}
