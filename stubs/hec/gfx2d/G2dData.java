// Stand-in for the plot library's data base class: name, axis units, cached bounds; the y parameter settings are not kept.
package hec.gfx2d;

import hec.geometry.WorldRect;

public abstract class G2dData implements G2dObject
{
  protected String name = "";
  protected String xunits = "";
  protected String yunits = "";
  protected WorldRect bounds;

  public String getName() { return name; }

  public void setYParameterId(String parameterId) {}

  public void setUnitSystem(int unitSystem) {}

  public void setGmtOffset(int offsetMillis) {}
}
