/*
 * Reapplies a CatalogTablePanel's starts-with row filter whenever its filter field's document
 * reports an insert, a removal or an attribute change.
 */
package hec.dataui.meta.awt;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

class FilterDocumentListener implements DocumentListener {
	
	FilterDocumentListener(CatalogTablePanel panel, TableRowSorter<TableModel> sorter) {
		this.panel = panel;
		this.sorter = sorter;	
	}
	final TableRowSorter<TableModel> sorter;
	final CatalogTablePanel panel;

	@Override
	public void changedUpdate(DocumentEvent e) {
		filter();
		
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		filter();
		
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		filter();
		
	}
	/**
	 * The filter reads the field's whole current text rather than the event; empty text removes
	 * filtering so that every row shows.
	 */
	public void filter() {
		String filterText = panel._filterText.getText();
		if (filterText.length() == 0) {
			sorter.setRowFilter(null);
		} else {
			sorter.setRowFilter(CatalogTablePanel.returnStartsWithFilter(filterText));
		}
		
	}

}
