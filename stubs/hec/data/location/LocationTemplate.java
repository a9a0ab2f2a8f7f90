// Stand-in for a location key: office and location id ("base" or "base-sub").
package hec.data.location;

import java.util.Objects;

public class LocationTemplate
{
  private final String _officeId;
  private final String _locationId;

  public LocationTemplate(String officeId, String locationId)
  {
    _officeId = officeId;
    _locationId = locationId;
  }

  public String getOfficeId() { return _officeId; }

  public String getLocationId() { return _locationId; }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof LocationTemplate && Objects.equals(_officeId, ((LocationTemplate) o)._officeId)
        && Objects.equals(_locationId, ((LocationTemplate) o)._locationId);
  }

  @Override
  public int hashCode() { return Objects.hash(_officeId, _locationId); }

  @Override
  public String toString() { return _officeId + "/" + _locationId; }
}
