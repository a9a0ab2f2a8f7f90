// Stand-in for the plot library's editable plot: the glyphs it draws.
package hec.gfx2d;

import java.util.Vector;

public interface G2dEditComponent
{
  Vector getGlyphVector();
}
