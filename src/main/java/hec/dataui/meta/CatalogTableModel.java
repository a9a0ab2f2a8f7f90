package hec.dataui.meta;

import hec.data.meta.Catalog;
import hec.data.meta.CatalogListener;

import java.util.Arrays;
import java.util.List;

import javax.swing.ComboBoxModel;

import rma.swing.table.AbstractRmaTableModel;

/**
 * Table model showing only the catalog's visible columns and forwarding catalog change events as
 * table events.
 */
public class CatalogTableModel extends AbstractRmaTableModel implements CatalogListener
{
	private final Catalog _catalog;

	// used to map visible columns to model columns
	int[] _visColumnMap;

	/**
	 * Constructor.
	 * @param catalog
	 */
	public CatalogTableModel(Catalog catalog) {
		_catalog = catalog;
		_catalog.addListener(this);
		// Visible columns are packed to the left; slots not filled stay -1 so getValueAt returns
		// null for them.
		m_columnNames = new String[_catalog.getNumVisibleColumns()];
		_visColumnMap = new int[_catalog.getNumVisibleColumns()];
		Arrays.fill(_visColumnMap, -1);
		int visColumn = 0;
		for (int column = 0; column < _catalog.getVisible().length; column++) {
			if (_catalog.getVisible()[column] == true) {
				// Header names take priority over column names when present.
				m_columnNames[visColumn] = (_catalog.getColumnNameHeaders() != null)?
						_catalog.getColumnNameHeaders()[column] : _catalog.getColumnNames()[column];
				_visColumnMap[visColumn] = column;
				visColumn++;
			}
		}
	}

	/**
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int row, int column) {
		synchronized (_catalog) {
			if (column < 0 || column >= _visColumnMap.length) {
				return null;
			}
			int modelColumn = _visColumnMap[column];
			// A -1 slot means fewer visible flags were set than the visible column count.
			if (modelColumn == -1) {
				return null;
			}
			// Reorder before reading so the row index matches the current catalog order.
			if(_catalog.needToReOrder()){
				_catalog.reOrder();
			}
			return _catalog.getRows().get(row).get(modelColumn);
		}
	}

	/**
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public int getRowCount() {
		synchronized (_catalog) {
			if (_catalog.getRows() == null)
				return 0;
			return _catalog.getRows().size();
		}
	}

	/**
	 * Returns the combo box model for the given column
	 * @param column the column that will have its value displayed in the combo box
	 * @param includeUndefined if true the combo box list will contain an empty string as the first selectable element
	 * @return the combo box model for the given column, null if the column number is not valid
	 */
	public synchronized ComboBoxModel getComboBoxModel(int column, boolean includeUndefined, boolean pruneNulls, 
			boolean allowItemNotInList) {
		return getComboBoxModel(column, includeUndefined, pruneNulls, allowItemNotInList, false);
	}

	/**
	 * Returns the combo box model for the given column
	 * @param column the column that will have its value displayed in the combo box
	 * @param includeUndefined if true the combo box list will contain an empty string as the first selectable element
	 * @return the combo box model for the given column, null if the column number is not valid
	 */
	public synchronized ComboBoxModel getComboBoxModel(int column, boolean includeUndefined, boolean pruneNulls, 
			boolean allowItemNotInList, boolean unique) {
		// The column is a model column index, not a visible one.
		if (column < 0 || column >= _catalog.getNumColumns())
			return null;
		return new CatalogComboBoxModel(_catalog, column, includeUndefined, pruneNulls, allowItemNotInList, unique);
	}

	/**
	 * @see hec.data.meta.CatalogListener#dataChanged()
	 */
	@Override
	public void dataChanged() {
		fireTableDataChanged();
	}

	/**
	 * @see hec.data.meta.CatalogListener#dataAdded(int)
	 */
	@Override
	public void dataAdded(int row) {
		// Single-row catalog changes become single-row table events so the table and sorter can
		// update just that row.
		fireTableRowsInserted(row, row);
	}

	/**
	 * @see hec.data.meta.CatalogListener#dataRemoved(int)
	 */
	@Override
	public void dataRemoved(int row) {
		fireTableRowsDeleted(row, row);
	}

	/**
	 * @see hec.data.meta.CatalogListener#dataUpdated(int, int)
	 */
	@Override
	public void dataUpdated(int firstRow, int lastRow) {
		fireTableRowsUpdated(firstRow, lastRow);
	}
}
