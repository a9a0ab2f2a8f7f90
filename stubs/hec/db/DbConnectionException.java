// Stand-in for the database layer's error when no connection can be opened.
package hec.db;

public class DbConnectionException extends Exception
{
  public DbConnectionException(Throwable cause)
  {
    super(cause.getMessage(), cause);
  }
}
