// Stand-in for the plot library's point in screen pixels.
package hec.geometry;

public class ScreenPoint
{
  public int x;
  public int y;

  public ScreenPoint(int x, int y)
  {
    this.x = x;
    this.y = y;
  }
}
