// Stand-in for the plot library's plottable data: axis names, world bounds (null when empty), x axis type (1 = time in minutes).
package hec.gfx2d;

import hec.geometry.WorldRect;

public interface G2dObject
{
  String getName();

  String getXAxisName();

  String getYAxisName();

  int getXAxisType();

  WorldRect getBounds();
}
