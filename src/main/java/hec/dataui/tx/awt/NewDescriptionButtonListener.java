package hec.dataui.tx.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** "New Description": stores the form as a new time-series id. */
class NewDescriptionButtonListener implements ActionListener
{
	final DescriptionEditor editor;

	NewDescriptionButtonListener(DescriptionEditor editor)
	{
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		// The editor holds the form and the list, so this listener only keeps a reference to it.
		editor.storeNewDescription();
	}
}
