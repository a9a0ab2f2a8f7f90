/*
 * Action that calls setColumn on the given ImportTable with ImportTableModel.YEAR each time it is
 * performed, keeping no other state.
 */
package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetYearColumnListener implements ActionListener {
	/**
	 * Marks the selected columns as year columns.
	 */
	final ImportTable table;
	SetYearColumnListener(ImportTable table) {
		this.table = table;
	}
	public void actionPerformed(ActionEvent e) {
		table.setColumn(ImportTableModel.YEAR);
	}
}
