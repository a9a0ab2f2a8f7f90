package hec.dataui.tx.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** "Delete Data": deletes the values of the selected time-series ids. */
class DeleteDataButtonListener implements ActionListener
{
	final DescriptionEditor editor;

	DeleteDataButtonListener(DescriptionEditor editor)
	{
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		// The editor holds the selection, so this listener only keeps a reference to it.
		editor.deleteDescriptionData();
	}
}
