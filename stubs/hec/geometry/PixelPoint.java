// Stand-in for the plot library's mouse position in pixels.
package hec.geometry;

public class PixelPoint extends ScreenPoint
{
  public PixelPoint(int x, int y) { super(x, y); }
}
