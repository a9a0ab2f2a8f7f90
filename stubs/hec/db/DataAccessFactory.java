// Stand-in for the database access factory: JDBC connections to an embedded H2 database and the DAOs over them.
package hec.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DataAccessFactory
{
  private final String _url;
  private String _officeId;
  private boolean _schemaReady;

  /** A null office means the first office of the schema. */
  public DataAccessFactory(String jdbcUrl, String officeId)
  {
    _url = jdbcUrl;
    _officeId = officeId;
  }

  public String getOfficeId()
  {
    if (_officeId == null) closeConnection(openQuietly(), false);
    return _officeId;
  }

  private Connection openQuietly()
  {
    try {
      return getPooledConnection();
    } catch (DbConnectionException e) {
      return null;
    }
  }

  /** A new connection with auto-commit off; the first one creates the schema. */
  public Connection getPooledConnection() throws DbConnectionException
  {
    try {
      Connection conn = DriverManager.getConnection(_url);
      synchronized (this) {
        if (!_schemaReady) {
          try (Statement st = conn.createStatement()) {
            st.execute("RUNSCRIPT FROM 'classpath:/hec/db/schema.sql'");
            if (_officeId == null) {
              ResultSet rs = st.executeQuery("SELECT MIN(office_id) FROM office");
              if (rs.next()) _officeId = rs.getString(1);
            }
          }
          _schemaReady = true;
        }
      }
      conn.setAutoCommit(false);
      return conn;
    } catch (SQLException e) {
      throw new DbConnectionException(e);
    }
  }

  /** Closes the connection, committing first when asked; null-safe. */
  public void closeConnection(Connection conn, boolean commit)
  {
    if (conn == null) return;
    try {
      if (commit) conn.commit();
      conn.close();
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /** The DAO of that class over the connection. */
  public <T> T getDao(Class<T> type, Connection conn)
  {
    try {
      return type.getConstructor(DataAccessFactory.class, Connection.class).newInstance(this, conn);
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("No DAO " + type.getName(), e);
    }
  }

  /** The DAO of that class without a connection of its own (its methods are given one). */
  public <T> T getDao(Class<T> type)
  {
    return getDao(type, null);
  }

  public DbConnection getDbConnection()
  {
    return new DbConnection(_url);
  }
}
