package hec.dataui.tx.awt;

/**
 * Holds the data editor whose table FocusTableRunnable focuses.
 */
class DialogHolder
{
	/**
	 * Set once in the constructor; the runnable reads the dialog through it later.
	 */
	final VerifyDataDlg dialog;

	DialogHolder(VerifyDataDlg dialog)
	{
		this.dialog = dialog;
	}
}
