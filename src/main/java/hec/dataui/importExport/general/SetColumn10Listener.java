package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetColumn10Listener implements ActionListener {
	/**
	 * Sets the selected column to action 10.
	 */
	final ImportTable table;
	SetColumn10Listener(ImportTable table) {
		this.table = table;
	}
	public void actionPerformed(ActionEvent e) {
		table.setColumn(10);
	}
}
