package hec.dataui.tx.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** "Save Description": renames the selected time-series id to the form. */
class SaveDescriptionButtonListener implements ActionListener
{
	final DescriptionEditor editor;

	SaveDescriptionButtonListener(DescriptionEditor editor)
	{
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		// The editor holds the form and the selection, so this listener only keeps a reference to
		// it.
		editor.renameDescription();
	}
}
