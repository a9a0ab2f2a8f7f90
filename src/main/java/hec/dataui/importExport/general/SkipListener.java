/*
 * Action that calls skip on the given ImportTable each time it is performed.
 */
package hec.dataui.importExport.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SkipListener implements ActionListener {
	final ImportTable table;
	SkipListener(ImportTable table) {
		this.table = table;
	}
	public void actionPerformed(ActionEvent e) {
		table.skip();
	}
}
