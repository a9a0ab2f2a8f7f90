// Stand-in for the base location catalog query: converts between location list rows and location templates.
package hec.data.meta;

import hec.data.location.LocationTemplate;

import java.util.Arrays;
import java.util.List;

public final class BaseLocationCatalogQuery
{
  private BaseLocationCatalogQuery() {}

  /** A row of FullLocationCatalogQuery.COLUMNS: location id, then office. */
  public static LocationTemplate convertToLocationTemplate(List row)
  {
    return new LocationTemplate((String) row.get(1), (String) row.get(0));
  }

  /** The leading values of the template's row, for Catalog.getRowIndex. */
  public static List convertToList(LocationTemplate template)
  {
    return Arrays.asList(template.getLocationId(), template.getOfficeId());
  }
}
