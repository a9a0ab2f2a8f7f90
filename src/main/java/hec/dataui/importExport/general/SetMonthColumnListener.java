/*
 * Action that calls setColumn on the given ImportTable with ImportTableModel.MONTH each time it is
 * performed, keeping no other state.
 */
package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetMonthColumnListener implements ActionListener {
	/**
	 * Marks the selected columns as month columns.
	 */
	final ImportTable table;
	SetMonthColumnListener(ImportTable table) {
		this.table = table;
	}
	public void actionPerformed(ActionEvent e) {
		table.setColumn(ImportTableModel.MONTH);
	}
}
