package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetColumn13Listener implements ActionListener {
	/**
	 * Sets the selected column to action 13.
	 */
	final ImportTable table;
	SetColumn13Listener(ImportTable table) {
		this.table = table;
	}
	public void actionPerformed(ActionEvent e) {
		table.setColumn(13);
	}
}
