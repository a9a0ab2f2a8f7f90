/*
 * Action that calls setColumn on the given ImportTable with ImportTableModel.TIME each time it is
 * performed, keeping no other state.
 */
package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetTimeColumnListener implements ActionListener {
	/**
	 * Marks the selected columns as time-of-day columns.
	 */
	final ImportTable table;
	SetTimeColumnListener(ImportTable table) {
		this.table = table;
	}
	public void actionPerformed(ActionEvent e) {
		table.setColumn(ImportTableModel.TIME);
	}
}
