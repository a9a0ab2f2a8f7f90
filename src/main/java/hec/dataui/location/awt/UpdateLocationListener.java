/*
 * Routes every action event to updateLocation on the editor given at construction; the event is
 * ignored.
 */
package hec.dataui.location.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateLocationListener implements ActionListener
{
	final LocationEditor editor;

	UpdateLocationListener(LocationEditor editor)
	{
		this.editor = editor;
	}

    @Override
	public void actionPerformed(ActionEvent event)
	{
		editor.updateLocation();
	}
}
