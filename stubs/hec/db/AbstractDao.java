// Stand-in for the DAO base of the database layer: runs parameterised SQL on one connection and commits it.
package hec.db;

import hec.data.meta.Catalog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDao
{
  protected final DataAccessFactory _factory;
  protected final Connection _conn;

  protected AbstractDao(DataAccessFactory factory, Connection conn)
  {
    _factory = factory;
    _conn = conn;
  }

  public void commitConnection() throws DbIoException
  {
    try {
      _conn.commit();
    } catch (SQLException e) {
      throw new DbIoException(e);
    }
  }

  private PreparedStatement prepare(String sql, Object... params) throws SQLException
  {
    PreparedStatement ps = _conn.prepareStatement(sql);
    for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
    return ps;
  }

  /** The rows of a query as a catalog whose column names are the lower-case column labels. */
  protected Catalog query(String sql, Object... params) throws DbIoException
  {
    try (PreparedStatement ps = prepare(sql, params); ResultSet rs = ps.executeQuery()) {
      ResultSetMetaData md = rs.getMetaData();
      String[] names = new String[md.getColumnCount()];
      for (int i = 0; i < names.length; i++) names[i] = md.getColumnLabel(i + 1).toLowerCase();
      List<List<Object>> rows = new ArrayList<>();
      while (rs.next()) {
        List<Object> row = new ArrayList<>(names.length);
        for (int i = 0; i < names.length; i++) row.add(rs.getObject(i + 1));
        rows.add(row);
      }
      return new Catalog(names, rows);
    } catch (SQLException e) {
      throw new DbIoException(e);
    }
  }

  protected int update(String sql, Object... params) throws DbIoException
  {
    try (PreparedStatement ps = prepare(sql, params)) {
      return ps.executeUpdate();
    } catch (SQLException e) {
      throw new DbIoException(e);
    }
  }
}
