// Stand-in for the database layer's connection description, made from the JDBC URL of the database.
package hec.db;

public class DbConnection
{
  public DbConnection(String url) {}
}
