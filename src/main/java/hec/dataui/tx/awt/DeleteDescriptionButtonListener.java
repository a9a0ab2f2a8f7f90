/*
 * A button listener that passes each action to its editor's deleteDescriptions, ignoring the event
 * itself.
 */
package hec.dataui.tx.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** "Delete Description": deletes the selected time-series ids. */
class DeleteDescriptionButtonListener implements ActionListener
{
	final DescriptionEditor editor;

	DeleteDescriptionButtonListener(DescriptionEditor editor)
	{
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		editor.deleteDescriptions();
	}
}
