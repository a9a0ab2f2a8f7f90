// Stand-in for the catalog builder: projects a catalog onto the named columns.
package hec.data.meta;

import java.util.ArrayList;
import java.util.List;

public final class CatalogBuilder
{
  private CatalogBuilder() {}

  /** The catalog's rows cut to the columns (an empty catalog for null); the template is applied by the caller's query. */
  public static Catalog buildBaseCatalog(Catalog catalog, String[] columns, CatalogTemplate template)
  {
    List<List<Object>> rows = new ArrayList<>();
    if (catalog != null) {
      int[] index = new int[columns.length];
      for (int i = 0; i < columns.length; i++) index[i] = catalog.getColumnIndex(columns[i]);
      for (int r = 0; r < catalog.getRows().size(); r++) {
        List<Object> row = new ArrayList<>(columns.length);
        for (int i : index) row.add(i < 0 ? null : catalog.getRow(r).get(i));
        rows.add(row);
      }
    }
    return new Catalog(columns, rows);
  }
}
