package hec.dataui.tx.awt;

/**
 * Runnable that appends a message to the messages text area of a
 * VerifyDataDlg.
 */
public class MessageAppendRunnable implements Runnable {
	
	final VerifyDataDlg dialog;
	Object message;

	/**
	 * @param dialog the dialog whose messages text area receives the message
	 * @param message the message to append
	 */
	public MessageAppendRunnable(VerifyDataDlg dialog, Object message) {
		this.dialog = dialog;
		this.message = message;
	}

	/**
	 * appends a string to the internal textArea used for messages
	 */
	@Override
	public void run() {
		// An empty message appends nothing; a null message throws NullPointerException.
		String s = this.message.toString();
		if (s.isEmpty())
			return;

		// A leading newline is added unless the message both starts and ends with one, e.g. "abc"
		// gets one, "\nabc\n" does not.
		if ( s.charAt(0) != '\n' ||  s.charAt(s.length() - 1) != '\n' )
			dialog.textAreaMessages.append("\n");
		
		if (s.charAt(s.length() - 1) == '\n') {
			dialog.textAreaMessages.append(s.substring(0, s.length() - 1));
		} else {
			dialog.textAreaMessages.append(s);
		}
		
		//appending text does not scroll to bottom
		//scroll to bottom by setting position to end of what we just appended
		dialog.textAreaMessages.setCaretPosition(dialog.textAreaMessages.getText().length());
	}

}
