// Stand-in for the toolkit's sortable table model.
package rma.swing.table;

public interface SortingTableModelInterface
{
  void setSortColumn(int column);
}
