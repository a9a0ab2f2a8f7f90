/*
 * Forwards each mouse click it receives to the given ImportTable's headerClicked method, passing
 * the event unchanged.
 */
package hec.dataui.importExport.general;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HeaderClickListener extends MouseAdapter {
	final ImportTable table;
	HeaderClickListener(ImportTable table) {
		this.table = table;
	}
	public void mouseClicked(MouseEvent e) {
		table.headerClicked(e);
	}
}
