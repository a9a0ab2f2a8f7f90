package hec.dataui.tx.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** "Delete All": deletes the selected time-series ids with their values. */
class DeleteAllButtonListener implements ActionListener
{
	final DescriptionEditor editor;

	DeleteAllButtonListener(DescriptionEditor editor)
	{
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		// The editor holds the selection, so this listener only keeps a reference to it.
		editor.deleteDescriptionsAndData();
	}
}
