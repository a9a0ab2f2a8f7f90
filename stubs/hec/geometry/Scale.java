// Stand-in for the plot library's scale: the x and y axes mapping a world rectangle onto a pixel rectangle.
package hec.geometry;

import java.awt.Rectangle;

public class Scale
{
  private final Axis[] _axes = {new Axis(), new Axis()};

  /** Maps the world west..east onto the pixels left..right and south..north onto bottom..top. */
  public void set(WorldRect world, Rectangle pixels)
  {
    _axes[0].set(world.w, world.e, pixels.x, pixels.x + pixels.width);
    _axes[1].set(world.s, world.n, pixels.y + pixels.height, pixels.y);
  }

  /** 0 = x, 1 = y. */
  public Axis getAxis(int i) { return _axes[i]; }
}
