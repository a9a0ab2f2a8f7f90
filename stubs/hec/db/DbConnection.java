// Stand-in for the database layer's connection description: the JDBC URL of the database.
package hec.db;

public class DbConnection
{
  private final String _url;

  public DbConnection(String url) { _url = url; }

  public String getUrl() { return _url; }
}
