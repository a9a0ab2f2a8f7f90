// Stand-in for the time-series catalog helpers: reading a time-series id's office from a catalog row.
package hec.data.meta;

import hec.data.tx.DescriptionTx;

import java.util.List;

public final class DescriptionTxCatalogQuery
{
  private DescriptionTxCatalogQuery() {}

  /** The office of the id's row in the catalog (of its own office when it has one), or null. */
  public static String getOfficeId(Catalog catalog, DescriptionTx tx)
  {
    if (catalog == null || tx == null) return null;
    int office = catalog.getColumnIndex("office_id"), id = catalog.getColumnIndex("cwms_ts_id");
    for (List<Object> row : catalog.getRows()) {
      if (tx.toString().equalsIgnoreCase(String.valueOf(row.get(id)))
          && (tx.getOfficeId() == null || tx.getOfficeId().equals(row.get(office)))) return (String) row.get(office);
    }
    return null;
  }
}
