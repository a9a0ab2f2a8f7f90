/*
 * Routes every action event to createLocation on the editor given at construction; the event is
 * ignored.
 */
package hec.dataui.location.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateLocationListener implements ActionListener
{
	final LocationEditor editor;

	CreateLocationListener(LocationEditor editor)
	{
		this.editor = editor;
	}

    @Override
	public void actionPerformed(ActionEvent event)
	{
		editor.createLocation();
	}
}
