package hec.dataui.meta;

import hec.data.meta.Catalog;
import hec.data.meta.CatalogListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Combo box model over one catalog column; with pruning or uniqueness on, null and repeated values
 * are skipped using row indexes recorded at construction and again on each catalog change.
 */
public class CatalogComboBoxModel extends AbstractListModel implements ComboBoxModel, CatalogListener {
	private final Catalog _catalog;

	int _column;

	Object _selectedItem;

	boolean _includeUndefined;
	
	boolean _pruneNulls;
	
	int[] _nullIndexes;

	boolean _allowItemNotInList;
	private boolean _unique;

	/** Constructor
	 * @param catalog catalog for the combo box
	 * @param column the catalog column to display in the combo box
	 * @param includeUndefined if true the combo box list will contain an empty string as the first selectable element
	 * @param allowItemNotInList allows the selected item to not be in the list
	 */
	public CatalogComboBoxModel(Catalog catalog, int column, boolean includeUndefined, boolean pruneNulls, 
			boolean allowItemNotInList) {
		this(catalog, column, includeUndefined, pruneNulls, allowItemNotInList, false);
	}

	/** Constructor
	 * @param catalog catalog for the combo box
	 * @param column the catalog column to display in the combo box
	 * @param includeUndefined if true the combo box list will contain an empty string as the first selectable element
	 * @param allowItemNotInList allows the selected item to not be in the list
	 * @param unique makes items in the combo box unique
	 */
	public CatalogComboBoxModel(Catalog catalog, int column, boolean includeUndefined, boolean pruneNulls, 
			boolean allowItemNotInList, boolean unique) {
		super();
		_catalog = catalog;
		// The model registers itself on the catalog, so it lives as long as the catalog keeps its
		// listeners.
		_catalog.addListener(this);
		_column = column;
		_includeUndefined = includeUndefined;
		_pruneNulls = pruneNulls;
		_allowItemNotInList = allowItemNotInList;
		_unique = unique;
		setNullIndexes();
	}

	/** Records the skipped rows in the catalog's current order. */
	private void setNullIndexes() {
		if(_catalog.needToReOrder()){
			_catalog.reOrder();
		}
		List<Integer> nullIndexList = new ArrayList<Integer>(_catalog.getRows().size());
		Set<Object> set = new HashSet<Object>(_catalog.getRows().size());
		// Row indexes with a null or an already-seen value are gathered in ascending order;
		// getElementAt relies on that order.
		if (_pruneNulls || _unique) {
			for (int i = 0; i < _catalog.getRows().size(); i++) {
				Object obj = _catalog.getRows().get(i).get(_column);
				if (obj == null)
					nullIndexList.add(new Integer(i));
				else if (set.contains(obj))
					nullIndexList.add(new Integer(i));		
				else
				  set.add(obj);
			}

			_nullIndexes = new int[nullIndexList.size()];
			for (int i = 0; i < nullIndexList.size(); ++i)
				_nullIndexes[i] = nullIndexList.get(i);
		}
	}

	/** Fires the content changed event to all listeners. */
	public void fireContentsChanged() {
		fireContentsChanged(this, -1, -1);
	}

	/**
	 * @see javax.swing.ComboBoxModel#getSelectedItem()
	 */
	@Override
	public Object getSelectedItem() {
		synchronized (_catalog) {
			return _selectedItem;
		}
	}

	/**
	 * @see javax.swing.ComboBoxModel#setSelectedItem(java.lang.Object)
	 */
	@Override
	public void setSelectedItem(Object selected) {
		synchronized (_catalog) {
			// Null and "" both select the empty entry.
			if (selected == null || selected.equals("")) {
				_selectedItem = "";
			} else {
				if (_allowItemNotInList) {
					_selectedItem = selected;					
				} else {
				// When items outside the list are not allowed and no row matches, the previous
				// selection is kept unchanged.
				for (int i = 0; i < _catalog.getRows().size(); ++i) {
					Object object = _catalog.getRows().get(i).get(_column);
					if (object != null && object.equals(selected)) {
						_selectedItem = selected;
						break;
					}
				}
				}
			}
		}
		this.fireContentsChanged();
	}

	/**
	 * @see javax.swing.ListModel#getSize()
	 */
	@Override
	public int getSize() {
		synchronized (_catalog) {
			int size;
			// The undefined entry adds one and skipped rows are subtracted; e.g. 10 rows, 2
			// skipped, undefined on gives 9.
			if(_includeUndefined && (_pruneNulls || _unique))
				size = _catalog.getRows().size() - _nullIndexes.length + 1;
			else if (_pruneNulls || _unique)
				size = _catalog.getRows().size() - _nullIndexes.length;
			else if(_includeUndefined) {
				size = _catalog.getRows().size() + 1;
			}else {
				size = _catalog.getRows().size();
			}
			return size;
		}
	}

	/**
	 * @see javax.swing.ListModel#getElementAt(int)
	 */
	@Override
	public Object getElementAt(int index) {
		synchronized (_catalog) {
			int size = getSize();
			if (index < 0 || index >= size) {
				return "";
			}
			// Rows are reordered lazily on read so indexes refer to the current order.
			if(_catalog.needToReOrder()){
				_catalog.reOrder();
			}
			Object result = null;
			if (_includeUndefined && index == 0) {
				result = "";
			} else {
				if (_includeUndefined)
					index = index - 1;
				if (_pruneNulls || _unique) {
					if(_nullIndexes.length >0){  //if there are nulls
						int idx = index;
						int i = 0;
						// Maps a visible index to a row index by stepping past each skipped row at
						// or below it. E.g. skipped {1,3}, index 2: 1 and 3 are passed, giving row
						// 4.
						for (i=0;i<_nullIndexes.length;i++,idx++) {
							if (_nullIndexes[i] > idx)
								break;
						}
						index = idx;
					} 
				}
				Object object = _catalog.getRows().get(index).get(_column);
				if (object == null)
					result = "";	
				else
				  result = object;
			}
			return result;
		}
	}

	/**
	 * @see hec.data.meta.CatalogListener#dataChanged()
	 */
	@Override
	public void dataChanged() {
		setNullIndexes();
		this.fireContentsChanged();
	}

	/**
	 * @see hec.data.meta.CatalogListener#dataAdded(int)
	 */
	@Override
	public void dataAdded(int index) {
		setNullIndexes();
		this.fireContentsChanged();
	}

	/**
	 * @see hec.data.meta.CatalogListener#dataRemoved(int)
	 */
	@Override
	public void dataRemoved(int index) {
		setNullIndexes();
		this.fireContentsChanged();
	}

	/**
	 * @see hec.data.meta.CatalogListener#dataUpdated(int, int)
	 */
	@Override
	public void dataUpdated(int startIndex, int endIndex) {
		setNullIndexes();
		this.fireContentsChanged();
	}
}
