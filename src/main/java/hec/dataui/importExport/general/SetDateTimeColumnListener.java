/*
 * Action that calls setColumn on the given ImportTable with ImportTableModel.DATE_TIME each time
 * it is performed, keeping no other state.
 */
package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetDateTimeColumnListener implements ActionListener {
	/**
	 * Marks the selected columns as date-and-time columns.
	 */
	final ImportTable table;
	SetDateTimeColumnListener(ImportTable table) {
		this.table = table;
	}
	public void actionPerformed(ActionEvent e) {
		table.setColumn(ImportTableModel.DATE_TIME);
	}
}
