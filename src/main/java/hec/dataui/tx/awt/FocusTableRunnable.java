package hec.dataui.tx.awt;

/**
 * Runnable that requests the focus for the dialog's data table.
 */
class FocusTableRunnable implements Runnable {

	final DialogHolder previewThread;

	FocusTableRunnable(DialogHolder previewThread) {
		this.previewThread = previewThread;
	}

	@Override
	public void run() {
		// The dialog field of the holder must already be set when this runs; both focus requests
		// go to the same table.
		previewThread.dialog._dataTable.requestFocus();
		previewThread.dialog._dataTable.requestDefaultFocus();
	}

}
