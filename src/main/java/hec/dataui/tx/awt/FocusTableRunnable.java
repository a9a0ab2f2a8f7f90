package hec.dataui.tx.awt;

/**
 * Runnable that requests the focus for the dialog's data table.
 */
class FocusTableRunnable implements Runnable {

	final DialogHolder holder;

	FocusTableRunnable(DialogHolder holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		// The dialog field of the holder must already be set when this runs; both focus requests
		// go to the same table.
		holder.dialog._dataTable.requestFocus();
		holder.dialog._dataTable.requestDefaultFocus();
	}

}
