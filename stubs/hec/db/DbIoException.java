// Stand-in for the database layer's I/O error: keeps the SQLException (and its error code) as the cause.
package hec.db;

public class DbIoException extends Exception
{
  public DbIoException(Throwable cause)
  {
    super(cause.getMessage(), cause);
  }
}
