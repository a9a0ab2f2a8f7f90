// Stand-in for a location: its key, descriptive fields, coordinates, elevation and alternatives.
package hec.data.location;

import hec.data.ParamDouble;
import hec.lang.Const;
import hec.lang.NamedType;

import java.util.Map;
import java.util.TreeMap;

public class Location implements NamedType
{
  public static final String[] NATION_LIST = {"UNITED STATES", "CANADA", "MEXICO"};

  private String _officeId;
  private String _baseLocationId;
  private String _subLocationId;
  private String _publicName, _longName, _description, _nation, _stateInitial, _countyName, _nearestCity;
  private Double _latitude, _longitude, _publishedLatitude, _publishedLongitude, _elevation;
  private String _timezoneId, _locationType, _locationKind, _horizontalDatum, _verticalDatum, _boundingOfficeId, _mapLabel;
  private boolean _active = true;
  private final Map<String, Alternative> _alternatives = new TreeMap<>();

  public Location(LocationTemplate template)
  {
    _officeId = template.getOfficeId();
    setLocationId(template.getLocationId());
  }

  private static Double defined(double value)
  {
    return Const.isDefined(value) ? value : null;
  }

  public String getOfficeId() { return _officeId; }

  public void setOfficeId(String officeId) { _officeId = officeId; }

  /** "base-sub", split at the first hyphen. */
  public void setLocationId(String locationId)
  {
    int dash = locationId.indexOf('-');
    _baseLocationId = dash < 0 ? locationId : locationId.substring(0, dash);
    _subLocationId = dash < 0 ? "" : locationId.substring(dash + 1);
  }

  public String getLocationId() { return _subLocationId.isEmpty() ? _baseLocationId : _baseLocationId + "-" + _subLocationId; }

  public String getBaseLocationId() { return _baseLocationId; }

  public String getSubLocationId() { return _subLocationId; }

  public String getPublicName() { return _publicName; }

  public void setPublicName(String s) { _publicName = s; }

  public String getLongName() { return _longName; }

  public void setLongName(String s) { _longName = s; }

  public String getDescription() { return _description; }

  public void setDescription(String s) { _description = s; }

  public String getNation() { return _nation; }

  public void setNation(String s) { _nation = s; }

  public String getStateInitial() { return _stateInitial; }

  public void setStateInitial(String s) { _stateInitial = s; }

  public String getCountyName() { return _countyName; }

  public void setCountyName(String s) { _countyName = s; }

  public String getNearestCity() { return _nearestCity; }

  public void setNearestCity(String s) { _nearestCity = s; }

  public Double getLatitude() { return _latitude; }

  public void setLatitude(double v) { _latitude = defined(v); }

  public Double getLongitude() { return _longitude; }

  public void setLongitude(double v) { _longitude = defined(v); }

  public Double getPublishedLatitude() { return _publishedLatitude; }

  public void setPublishedLatitude(double v) { _publishedLatitude = defined(v); }

  public Double getPublishedLongitude() { return _publishedLongitude; }

  public void setPublishedLongitude(double v) { _publishedLongitude = defined(v); }

  public Double getElevation() { return _elevation; }

  public void setElevation(ParamDouble p) { _elevation = p == null ? null : defined(p.getValue()); }

  public String getTimezoneId() { return _timezoneId; }

  public void setTimezoneId(String s) { _timezoneId = s; }

  public String getLocationType() { return _locationType; }

  public void setLocationType(String s) { _locationType = s; }

  public String getLocationKind() { return _locationKind; }

  public void setLocationKind(String s) { _locationKind = s; }

  public String getHorizontalDatum() { return _horizontalDatum; }

  public void setHorizontalDatum(String s) { _horizontalDatum = s; }

  public String getVerticalDatum() { return _verticalDatum; }

  public void setVerticalDatum(String s) { _verticalDatum = s; }

  public String getBoundingOfficeId() { return _boundingOfficeId; }

  public void setBoundingOfficeId(String s) { _boundingOfficeId = s; }

  public String getMapLabel() { return _mapLabel; }

  public void setMapLabel(String s) { _mapLabel = s; }

  public boolean getActive() { return _active; }

  public void setActive(boolean b) { _active = b; }

  /** Adds the alternative, replacing one of the same category and group. */
  public void addAlternative(Alternative alt) { _alternatives.put(alt.getAgencyId(), alt); }

  /** The alternatives by "category-group"; the live map. */
  public Map<String, Alternative> getAlternativeMap() { return _alternatives; }
}
