package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetColumn11Listener implements ActionListener {
	/**
	 * Sets the selected column to action 11.
	 */
	final ImportTable table;
	SetColumn11Listener(ImportTable table) {
		this.table = table;
	}
	public void actionPerformed(ActionEvent e) {
		table.setColumn(11);
	}
}
