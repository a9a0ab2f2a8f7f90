// Stand-in for the location DAO: retrieve, create, update, delete and cascade delete locations with their aliases.
package hec.db;

import hec.data.location.Alternative;
import hec.data.location.Location;
import hec.data.location.LocationTemplate;
import hec.data.meta.Catalog;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

public class LocationDao extends AbstractDao
{
  /** The server's error code for a location that still has time series. */
  public static final int LOCATION_HAS_TIME_SERIES = 20031;
  private static final String[] COLUMNS = {"public_name", "long_name", "description", "nation", "state_initial",
      "county_name", "nearest_city", "latitude", "longitude", "published_latitude", "published_longitude",
      "time_zone_name", "location_type", "location_kind", "elevation", "horizontal_datum", "vertical_datum",
      "bounding_office_id", "map_label", "active"};

  public LocationDao(DataAccessFactory factory, Connection conn)
  {
    super(factory, conn);
  }

  public Location retrieveLocation(LocationTemplate template) throws DbIoException
  {
    Catalog c = query("SELECT * FROM location WHERE office_id = ? AND location_id = ?",
        template.getOfficeId(), template.getLocationId());
    if (c.getRows().isEmpty()) throw error("Location " + template + " does not exist", 0, null);
    List<Object> row = c.getRows().get(0);
    Location loc = new Location(template);
    Object[] v = new Object[COLUMNS.length];
    for (int i = 0; i < v.length; i++) v[i] = row.get(c.getColumnIndex(COLUMNS[i]));
    loc.setPublicName((String) v[0]);
    loc.setLongName((String) v[1]);
    loc.setDescription((String) v[2]);
    loc.setNation((String) v[3]);
    loc.setStateInitial((String) v[4]);
    loc.setCountyName((String) v[5]);
    loc.setNearestCity((String) v[6]);
    loc.setLatitude(number(v[7]));
    loc.setLongitude(number(v[8]));
    loc.setPublishedLatitude(number(v[9]));
    loc.setPublishedLongitude(number(v[10]));
    loc.setTimezoneId((String) v[11]);
    loc.setLocationType((String) v[12]);
    loc.setLocationKind((String) v[13]);
    loc.setElevation(v[14] == null ? null : new hec.data.ParamDouble((Double) v[14], hec.data.Parameter.PARAMID_ELEV));
    loc.setHorizontalDatum((String) v[15]);
    loc.setVerticalDatum((String) v[16]);
    loc.setBoundingOfficeId((String) v[17]);
    loc.setMapLabel((String) v[18]);
    loc.setActive(Boolean.TRUE.equals(v[19]));
    for (List<Object> a : query("SELECT category_id, group_id, alias_id FROM location_alias WHERE location_code = ?",
        row.get(c.getColumnIndex("location_code"))).getRows()) {
      Alternative alt = new Alternative();
      alt.setCategoryId((String) a.get(0));
      alt.setLocationGroupId((String) a.get(1));
      alt.setAliasId((String) a.get(2));
      loc.addAlternative(alt);
    }
    return loc;
  }

  private static double number(Object o)
  {
    return o == null ? hec.lang.Const.UNDEFINED_DOUBLE : (Double) o;
  }

  private static Object[] values(Location l)
  {
    return new Object[] {l.getPublicName(), l.getLongName(), l.getDescription(), l.getNation(), l.getStateInitial(),
        l.getCountyName(), l.getNearestCity(), l.getLatitude(), l.getLongitude(), l.getPublishedLatitude(),
        l.getPublishedLongitude(), l.getTimezoneId(), l.getLocationType(), l.getLocationKind(), l.getElevation(),
        l.getHorizontalDatum(), l.getVerticalDatum(), l.getBoundingOfficeId(), l.getMapLabel(), l.getActive(),
        l.getOfficeId(), l.getLocationId()};
  }

  /** Stores a new location; fails when the office already has that id. */
  public void createLocation(Location loc) throws DbIoException
  {
    try {
      update("INSERT INTO location (" + String.join(", ", COLUMNS) + ", office_id, location_id) VALUES ("
          + "?, ".repeat(COLUMNS.length + 1) + "?)", values(loc));
    } catch (DbIoException e) {
      if (code(e) == org.h2.api.ErrorCode.DUPLICATE_KEY_1) throw error("Location " + template(loc) + " already exists", 0, e);
      throw e;
    }
    storeAlternatives(loc);
  }

  /** Writes the fields and alternatives of an existing location. */
  public void updateLocation(Location loc) throws DbIoException
  {
    if (update("UPDATE location SET " + String.join(" = ?, ", COLUMNS) + " = ? WHERE office_id = ? AND location_id = ?",
        values(loc)) == 0) {
      throw error("Location " + template(loc) + " does not exist", 0, null);
    }
    storeAlternatives(loc);
  }

  private void storeAlternatives(Location loc) throws DbIoException
  {
    Object code = query("SELECT location_code FROM location WHERE office_id = ? AND location_id = ?",
        loc.getOfficeId(), loc.getLocationId()).getRows().get(0).get(0);
    update("DELETE FROM location_alias WHERE location_code = ?", code);
    for (Object o : loc.getAlternativeMap().values()) {
      Alternative a = (Alternative) o;
      update("INSERT INTO location_alias (location_code, category_id, group_id, alias_id) VALUES (?, ?, ?, ?)",
          code, a.getCategoryId(), a.getLocationGroupId(), a.getAliasId() == null ? "" : a.getAliasId());
    }
  }

  /** Deletes the location alone; one that still has time series fails with error code 20031. */
  public void deleteLocation(LocationTemplate template) throws DbIoException
  {
    int n;
    try {
      n = update("DELETE FROM location WHERE office_id = ? AND location_id = ?", template.getOfficeId(), template.getLocationId());
    } catch (DbIoException e) {
      if (code(e) == org.h2.api.ErrorCode.REFERENTIAL_INTEGRITY_VIOLATED_CHILD_EXISTS_1) {
        throw error("Location " + template + " has associated time series", LOCATION_HAS_TIME_SERIES, e);
      }
      throw e;
    }
    if (n == 0) throw error("Location " + template + " does not exist", 0, null);
  }

  /** Deletes the location with its time series and their data. */
  public void deleteLocationCascade(Location loc) throws DbIoException
  {
    update("DELETE FROM ts_id WHERE location_code IN (SELECT location_code FROM location WHERE office_id = ? AND location_id = ?)",
        loc.getOfficeId(), loc.getLocationId());
    deleteLocation(template(loc));
  }

  private static LocationTemplate template(Location loc)
  {
    return new LocationTemplate(loc.getOfficeId(), loc.getLocationId());
  }

  private static int code(DbIoException e)
  {
    return e.getCause() instanceof SQLException ? ((SQLException) e.getCause()).getErrorCode() : 0;
  }

  private static DbIoException error(String message, int code, Throwable cause)
  {
    return new DbIoException(new SQLException(message, null, code, cause));
  }
}
