// Stand-in for the plot library's data base class: name, axis units, cached bounds and the y parameter settings.
package hec.gfx2d;

import hec.geometry.WorldRect;

public abstract class G2dData implements G2dObject
{
  protected String name = "";
  protected String xunits = "";
  protected String yunits = "";
  protected WorldRect bounds;
  protected String _yParameterId;
  protected int _unitSystem;
  protected int _gmtOffset;

  public String getName() { return name; }

  public void setYParameterId(String parameterId) { _yParameterId = parameterId; }

  public void setUnitSystem(int unitSystem) { _unitSystem = unitSystem; }

  public void setGmtOffset(int offsetMillis) { _gmtOffset = offsetMillis; }
}
