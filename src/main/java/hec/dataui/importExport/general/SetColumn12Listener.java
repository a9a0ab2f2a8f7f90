package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetColumn12Listener implements ActionListener {
	/**
	 * Sets the selected column to action 12.
	 */
	final ImportTable table;
	SetColumn12Listener(ImportTable table) {
		this.table = table;
	}
	public void actionPerformed(ActionEvent e) {
		table.setColumn(12);
	}
}
