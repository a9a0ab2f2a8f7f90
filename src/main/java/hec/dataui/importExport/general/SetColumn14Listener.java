package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetColumn14Listener implements ActionListener {
	/**
	 * Sets the selected column to action 14.
	 */
	final ImportTable table;
	SetColumn14Listener(ImportTable table) {
		this.table = table;
	}
	public void actionPerformed(ActionEvent e) {
		table.setColumn(14);
	}
}
