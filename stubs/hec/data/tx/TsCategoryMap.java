// Stand-in for the time-series categories and their groups, read from a time-series group catalog.
package hec.data.tx;

import hec.data.meta.Catalog;

import java.util.List;

public class TsCategoryMap
{
  private final TsGroup[] _groups;

  /** A catalog with the columns category_id, group_id, db_office_id; null gives no groups. */
  public TsCategoryMap(Catalog catalog)
  {
    List<List<Object>> rows = catalog == null ? List.of() : catalog.getRows();
    _groups = new TsGroup[rows.size()];
    for (int i = 0; i < _groups.length; i++) {
      List<Object> row = rows.get(i);
      _groups[i] = new TsGroup((String) row.get(catalog.getColumnIndex("category_id")),
          (String) row.get(catalog.getColumnIndex("group_id")), (String) row.get(catalog.getColumnIndex("db_office_id")));
    }
  }

  public TsGroup[] getTsGroupList() { return _groups.clone(); }
}
