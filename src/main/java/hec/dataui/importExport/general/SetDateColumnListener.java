/*
 * Action that calls setColumn on the given ImportTable with ImportTableModel.DATE each time it is
 * performed, keeping no other state.
 */
package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetDateColumnListener implements ActionListener {
	/**
	 * Marks the selected columns as date columns.
	 */
	final ImportTable table;
	SetDateColumnListener(ImportTable table) {
		this.table = table;
	}
	public void actionPerformed(ActionEvent e) {
		table.setColumn(ImportTableModel.DATE);
	}
}
