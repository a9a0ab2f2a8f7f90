// Stand-in for the county catalog query: a fresh template per call.
package hec.data.meta;

public final class CountyCatalogQuery
{
  private CountyCatalogQuery() {}

  public static CatalogTemplate getCountyCatalogTemplate()
  {
    return new CatalogTemplate();
  }
}
