/*
 * Routes every action event to cascadeDeleteLocation on the editor given at construction; the
 * event's contents are ignored.
 */
package hec.dataui.location.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CascadeDeleteLocationListener implements ActionListener
{
	final LocationEditor editor;

	CascadeDeleteLocationListener(LocationEditor editor)
	{
		this.editor = editor;
	}

    @Override
	public void actionPerformed(ActionEvent event)
	{
		editor.cascadeDeleteLocation();
	}
}
