package hec.dataui.tx.awt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the window closes the editor, which first offers to save the edited description. */
class DescriptionEditorWindowListener extends WindowAdapter
{
	final DescriptionEditor editor;

	DescriptionEditorWindowListener(DescriptionEditor editor)
	{
		this.editor = editor;
	}

	@Override
	public void windowClosing(WindowEvent e)
	{
		// Every close goes through the editor, so the offer to save also covers the title-bar
		// close.
		editor.closeDialog();
	}
}
