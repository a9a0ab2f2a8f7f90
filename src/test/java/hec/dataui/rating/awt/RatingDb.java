/*
 * Builds a new in-memory H2 database for office EAST holding two Stage;Flow ratings. Three inserts
 * in one committed transaction add the rating headers, their points and a single Bridge shift.
 * Points and the shift find their header by matching rating_id.
 */
package hec.dataui.rating.awt;

import hec.db.DataAccessFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/** An in-memory database holding the ratings of the tests (office EAST). */
public final class RatingDb
{
  public static final String BRIDGE = "Bridge.Stage;Flow.USGS-BASE.Production";
  public static final String DAM = "Dam.Stage;Flow.USGS-BASE.Production";
  /**
   * Gives each database a distinct name. With DB_CLOSE_DELAY=-1 a reused name would keep earlier
   * rows.
   */
  private static int _count;

  private RatingDb() {}

  /** Bridge: effective 05Mar2020 1430 UTC, base (2,0) (3,150) (4,480), constant offset 1.5, variable offset (2,1.5), shift 01Jun2021 0000 of (2,0.1). Dam: (1,0) (2,40). */
  public static DataAccessFactory create() throws Exception
  {
    DataAccessFactory db = new DataAccessFactory("jdbc:h2:mem:rating" + (++_count) + ";DB_CLOSE_DELAY=-1", "EAST");
    try (Connection c = db.getPooledConnection()) {
      execute(c, "INSERT INTO rating (office_id, rating_id, measured_parameter, rated_parameter, effective_date, constant_offset) VALUES "
          + "('EAST', ?, 'Stage', 'Flow', TIMESTAMP WITH TIME ZONE '2020-03-05 14:30:00+00', 1.5), "
          + "('EAST', ?, 'Stage', 'Flow', NULL, NULL)", BRIDGE, DAM);
      // Matching the javadoc, curve 0 holds base points, curve 1 the shift and -1 the variable
      // offset, with seq ordering points within a curve. A row joins a rating whose rating_id
      // starts with loc and ".", so "Bridge" rows attach to BRIDGE.
      execute(c, "INSERT INTO rating_point SELECT r.rating_code, v.curve, v.seq, v.measured, v.rated FROM rating r, (VALUES ('Bridge', 0, 0, 2.0, 0.0), "
          + "('Bridge', 0, 1, 3.0, 150.0), ('Bridge', 0, 2, 4.0, 480.0), ('Bridge', 1, 0, 2.0, 0.1), ('Bridge', -1, 0, 2.0, 1.5), ('Dam', 0, 0, 1.0, 0.0), "
          + "('Dam', 0, 1, 2.0, 40.0)) v(loc, curve, seq, measured, rated) WHERE r.rating_id LIKE v.loc || '.%'");
      execute(c, "INSERT INTO rating_shift SELECT rating_code, 1, TIMESTAMP WITH TIME ZONE '2021-06-01 00:00:00+00', NULL FROM rating "
          + "WHERE rating_id = ?", BRIDGE);
      // The commit comes before the connection closes, so connections the tests open later see the
      // rows.
      c.commit();
    }
    return db;
  }

  private static void execute(Connection c, String sql, String... ids) throws SQLException
  {
    try (PreparedStatement st = c.prepareStatement(sql)) {
      // JDBC parameters are 1-based, so ids[0] binds the first "?".
      for (int i = 0; i < ids.length; i++) st.setString(i + 1, ids[i]);
      st.execute();
    }
  }
}
