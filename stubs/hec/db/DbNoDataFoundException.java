// Stand-in for the database layer's error when a read finds no data.
package hec.db;

import java.sql.SQLException;

public class DbNoDataFoundException extends DbIoException
{
  public DbNoDataFoundException(String message)
  {
    super(new SQLException(message));
  }
}
