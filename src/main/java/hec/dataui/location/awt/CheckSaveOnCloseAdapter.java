package hec.dataui.location.awt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** 
    Signals that frame is closing, need to check for save before exiting
*/
class CheckSaveOnCloseAdapter extends WindowAdapter
{
	final LocationEditor editor;

	CheckSaveOnCloseAdapter(LocationEditor editor)
	{
	    this.editor = editor;
	}

	@Override
	public void windowClosing(WindowEvent e)
	{
		// Runs before the window closes, so unsaved changes can be handled.
		editor.checkSave();
	}
}
