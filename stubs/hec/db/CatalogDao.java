// Stand-in for the catalog DAO: location, state, county, time-zone, location-group, time-series and time-series-group lists read from the database.
package hec.db;

import hec.data.meta.Catalog;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

public class CatalogDao extends AbstractDao
{
  private static final String LOCATION_COLUMNS = "SELECT l.location_id, l.office_id, l.public_name, l.long_name,"
      + " l.location_type, l.state_initial, l.county_name, l.active FROM location l";

  public CatalogDao(DataAccessFactory factory, Connection conn)
  {
    super(factory, conn);
  }

  public Catalog getLocationCatalog() throws DbIoException
  {
    return getLocationCatalog(null, null, null);
  }

  /** Locations of the office that belong to the location group; a null argument does not restrict. */
  public Catalog getLocationCatalog(String categoryId, String groupId, String officeId) throws DbIoException
  {
    StringBuilder sql = new StringBuilder(LOCATION_COLUMNS).append(" WHERE 1=1");
    List<Object> params = new ArrayList<>();
    if (officeId != null) {
      sql.append(" AND l.office_id = ?");
      params.add(officeId);
    }
    if (categoryId != null || groupId != null) {
      sql.append(" AND EXISTS (SELECT 1 FROM location_alias a WHERE a.location_code = l.location_code");
      if (categoryId != null) {
        sql.append(" AND a.category_id = ?");
        params.add(categoryId);
      }
      if (groupId != null) {
        sql.append(" AND a.group_id = ?");
        params.add(groupId);
      }
      sql.append(")");
    }
    return query(sql.append(" ORDER BY l.location_id, l.office_id").toString(), params.toArray());
  }

  public Catalog getStateCatalog() throws DbIoException
  {
    return query("SELECT state_initial, state_name FROM state ORDER BY state_initial");
  }

  public Catalog getCountyCatalog() throws DbIoException
  {
    return query("SELECT state_initial, county_name FROM county ORDER BY state_initial, county_name");
  }

  public Catalog getTimeZoneCatalog() throws DbIoException
  {
    return query("SELECT time_zone_name FROM time_zone ORDER BY time_zone_name");
  }

  public Catalog getLocationGroupCatalog() throws DbIoException
  {
    return getLocationGroupCatalog(null);
  }

  /** The location groups owned by the office (all groups for null). */
  public Catalog getLocationGroupCatalog(String officeId) throws DbIoException
  {
    return query("SELECT category_id, group_id, db_office_id, description FROM location_group"
        + " WHERE CAST(? AS VARCHAR) IS NULL OR db_office_id = ? ORDER BY category_id, group_id", officeId, officeId);
  }

  /**
   * Time-series ids matching the id mask ('*' any text, '?' one character) at locations of offices
   * matching the office mask, of the location category and group and of the time-series category and
   * group; a null argument does not restrict. user_privileges holds the user's privilege bits on the
   * id's office (1 read, 2 write).
   */
  public Catalog getTimeSeriesCatalog(String tsIdMask, String officeIdMask, String locationCategoryId, String locationGroupId,
      String tsCategoryId, String tsGroupId) throws DbIoException
  {
    return query("SELECT l.office_id, t.ts_id AS ts_id, CASE WHEN LOCATE('-', l.location_id) > 0"
        + " THEN LEFT(l.location_id, LOCATE('-', l.location_id) - 1) ELSE l.location_id END AS base_location_id,"
        + " l.location_id, t.units, CASE WHEN p.can_write THEN 3 WHEN p.office_id IS NULL THEN 0 ELSE 1 END AS user_privileges"
        + " FROM ts_id t JOIN location l ON l.location_code = t.location_code LEFT JOIN privilege p ON p.office_id = l.office_id"
        + " WHERE UPPER(t.ts_id) LIKE UPPER(?) AND l.office_id LIKE ? AND (CAST(? AS VARCHAR) IS NULL AND CAST(? AS VARCHAR) IS NULL"
        + " OR EXISTS (SELECT 1 FROM ts_group_assignment g WHERE g.ts_code = t.ts_code AND (CAST(? AS VARCHAR) IS NULL OR g.category_id = ?)"
        + " AND (CAST(? AS VARCHAR) IS NULL OR g.group_id = ?)))"
        + " AND (CAST(? AS VARCHAR) IS NULL AND CAST(? AS VARCHAR) IS NULL OR EXISTS (SELECT 1 FROM location_alias a"
        + " WHERE a.location_code = l.location_code AND (CAST(? AS VARCHAR) IS NULL OR a.category_id = ?)"
        + " AND (CAST(? AS VARCHAR) IS NULL OR a.group_id = ?))) ORDER BY l.office_id, t.ts_id",
        mask(tsIdMask), mask(officeIdMask), tsCategoryId, tsGroupId, tsCategoryId, tsCategoryId, tsGroupId, tsGroupId,
        locationCategoryId, locationGroupId,
        locationCategoryId, locationCategoryId, locationGroupId, locationGroupId);
  }

  /** The time-series groups owned by the office (all groups for null). */
  public Catalog getTsGroupCatalog(String officeId) throws DbIoException
  {
    return query("SELECT category_id, group_id, db_office_id, description FROM ts_group"
        + " WHERE CAST(? AS VARCHAR) IS NULL OR db_office_id = ? ORDER BY category_id, group_id", officeId, officeId);
  }

  private static String mask(String mask)
  {
    return mask == null ? "%" : mask.replace('*', '%').replace('?', '_');
  }
}
