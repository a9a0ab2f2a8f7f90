package hec.dataui.tx.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** "Delete Data": deletes the values of the selected time-series ids. */
class j implements ActionListener
{
	final DescriptionEditor editor;

	j(DescriptionEditor editor)
	{
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		editor.deleteDescriptionData();
	}
}
