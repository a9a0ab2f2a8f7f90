// Stand-in for the full location catalog query: the columns the location list shows and a fresh template.
package hec.data.meta;

public final class FullLocationCatalogQuery
{
  public static final String[] COLUMNS = {"location_id", "office_id", "public_name", "long_name"};

  private FullLocationCatalogQuery() {}

  public static CatalogTemplate getFullLocationCatalogTemplate()
  {
    return new CatalogTemplate();
  }
}
