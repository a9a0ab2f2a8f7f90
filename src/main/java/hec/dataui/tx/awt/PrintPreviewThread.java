package hec.dataui.tx.awt;

import java.awt.Cursor;

import rma.swing.PrintPreview;

/**
 * Single use Thread, displays a print preview dialog.
 */
class PrintPreviewThread extends Thread {

	final VerifyDataDlg dialog;

	PrintPreviewThread(VerifyDataDlg dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// show busy
		dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// The dialog is both the owner and the content previewed; if this throws, the wait cursor
		// is never reset.
		new PrintPreview(dialog, dialog, dialog.getTitle() + " preview");

		// back to default, not busy
		dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

}
