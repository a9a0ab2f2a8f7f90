// Stand-in for the location categories and their groups, read from a location-group catalog; also a combo box model of the groups.
package hec.data.location;

import hec.data.meta.Catalog;

import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class LocationCategoryMap extends AbstractListModel<Object> implements ComboBoxModel<Object>
{
  private final LocationGroup[] _groups;
  private LocationGroup _selected;

  /** A catalog with the columns category_id, group_id, db_office_id; null gives no groups. */
  public LocationCategoryMap(Catalog catalog)
  {
    List<List<Object>> rows = catalog == null ? List.of() : catalog.getRows();
    _groups = new LocationGroup[rows.size()];
    for (int i = 0; i < _groups.length; i++) {
      List<Object> row = rows.get(i);
      _groups[i] = new LocationGroup((String) row.get(catalog.getColumnIndex("category_id")),
          (String) row.get(catalog.getColumnIndex("group_id")), (String) row.get(catalog.getColumnIndex("db_office_id")));
    }
  }

  public LocationGroup[] getLocationGroups() { return _groups.clone(); }

  @Override
  public int getSize() { return _groups.length; }

  @Override
  public Object getElementAt(int index) { return _groups[index]; }

  @Override
  public Object getSelectedItem() { return _selected; }

  /** Takes a group, or the text of one ("category-group"); anything else selects nothing. */
  @Override
  public void setSelectedItem(Object item)
  {
    _selected = null;
    for (LocationGroup g : _groups) if (g == item || g.toString().equals(item)) _selected = g;
    fireContentsChanged(this, -1, -1);
  }
}
