package hec.dataui.tx.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** "Delete Description": deletes the selected time-series ids. */
class i implements ActionListener
{
	final DescriptionEditor editor;

	i(DescriptionEditor editor)
	{
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		editor.deleteDescriptions();
	}
}
