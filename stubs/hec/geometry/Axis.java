// Stand-in for the plot library's axis: a linear map between pixels and world values.
package hec.geometry;

public class Axis
{
  private double _w0 = 0, _w1 = 1, _p0 = 0, _p1 = 1;

  void set(double world0, double world1, double pixel0, double pixel1)
  {
    _w0 = world0;
    _w1 = world1 == world0 ? world0 + 1 : world1;
    _p0 = pixel0;
    _p1 = pixel1;
  }

  /** Pixel to world. */
  public double l2w(double pixel) { return _w0 + (pixel - _p0) * (_w1 - _w0) / (_p1 - _p0); }

  /** World to pixel. */
  public double w2l(double world) { return _p0 + (world - _w0) * (_p1 - _p0) / (_w1 - _w0); }
}
