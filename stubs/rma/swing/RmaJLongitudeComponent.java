// Stand-in for the toolkit's longitude field: the latitude field with a 180 degree range.
package rma.swing;

public class RmaJLongitudeComponent extends RmaJLatitudeComponent
{
  public RmaJLongitudeComponent()
  {
    _limit = 180;
  }
}
