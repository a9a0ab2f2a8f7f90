// Stand-in for the plot library's rectangle in world coordinates: west, south, east, north.
package hec.geometry;

public class WorldRect
{
  public double w;
  public double s;
  public double e;
  public double n;

  public WorldRect(double w, double s, double e, double n)
  {
    this.w = w;
    this.s = s;
    this.e = e;
    this.n = n;
  }
}
