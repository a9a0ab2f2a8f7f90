// Stand-in for the plot library's viewport: the pixel area a glyph draws in (its plot rectangle).
package hec.gfx2d;

import java.awt.Rectangle;

public interface Viewport
{
  Rectangle getPlotRect();
}
