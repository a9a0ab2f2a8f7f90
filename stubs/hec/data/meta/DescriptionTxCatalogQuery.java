// Stand-in for the time-series catalog helpers: a time-series id's office, its list row and back, and its write privilege.
package hec.data.meta;

import hec.data.tx.DescriptionTx;

import java.util.Arrays;
import java.util.List;

public final class DescriptionTxCatalogQuery
{
  private DescriptionTxCatalogQuery() {}

  /** The office of the id's row in the catalog (of its own office when it has one), or null. */
  public static String getOfficeId(Catalog catalog, DescriptionTx tx)
  {
    if (catalog == null || tx == null) return null;
    int office = catalog.getColumnIndex("office_id"), id = catalog.getColumnIndex("ts_id");
    for (List<Object> row : catalog.getRows()) {
      if (tx.toString().equalsIgnoreCase(String.valueOf(row.get(id)))
          && (tx.getOfficeId() == null || tx.getOfficeId().equals(row.get(office)))) return (String) row.get(office);
    }
    return null;
  }

  /** The columns of the list of time-series ids: id, office, base location, location, the user's privilege bits. */
  public static final String[] COLUMNS = {"ts_id", "office_id", "base_location_id", "location_id", "user_privileges"};
  /** The privilege bit that allows writing (1 allows reading). */
  public static final int WRITE_PRIVILEGE = 2;

  public static boolean canWrite(int userPrivilege)
  {
    return (userPrivilege & WRITE_PRIVILEGE) != 0;
  }

  /** The leading values of the id's row of COLUMNS (id, office), for Catalog.getRowIndex; null for null. */
  public static List convertToList(DescriptionTx tx)
  {
    return tx == null ? null : Arrays.asList(tx.toString(), tx.getOfficeId());
  }

  /** The id of a row of COLUMNS, with its office and privilege bits. */
  public static DescriptionTx convertToDescriptionTx(List row)
  {
    DescriptionTx tx = new DescriptionTx((String) row.get(1), (String) row.get(0));
    tx.setUserPrivilege(row.get(4) == null ? 0 : ((Number) row.get(4)).intValue());
    return tx;
  }
}
