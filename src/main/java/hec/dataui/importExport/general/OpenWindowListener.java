/*
 * When the watched window first opens, queues a task on the Swing event thread that brings the
 * owning wizard's import table editor to the front.
 */
package hec.dataui.importExport.general;

import java.awt.EventQueue;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OpenWindowListener extends WindowAdapter {
	final ImportWizard owner;
	OpenWindowListener(ImportWizard owner) {
		this.owner = owner;
	}
	public void windowOpened(WindowEvent we) {
		EventQueue.invokeLater(() -> {
			owner._importTableEditor.toFront();
		});

	}
}
