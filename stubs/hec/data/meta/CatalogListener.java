// Stand-in for the catalog's change listener.
package hec.data.meta;

public interface CatalogListener
{
  void dataChanged();

  void dataAdded(int row);

  void dataRemoved(int row);

  void dataUpdated(int firstRow, int lastRow);
}
