/*
 * Routes every action event to deleteLocation on the editor given at construction; the event is
 * ignored.
 */
package hec.dataui.location.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteLocationListener implements ActionListener
{
	final LocationEditor editor;

	DeleteLocationListener(LocationEditor editor)
	{
		this.editor = editor;
	}

    @Override
	public void actionPerformed(ActionEvent event)
	{
		editor.deleteLocation();
	}
}
