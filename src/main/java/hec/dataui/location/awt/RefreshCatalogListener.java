/*
 * Routes every action event to refreshCatalog on the editor given at construction; the event is
 * ignored.
 */
package hec.dataui.location.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshCatalogListener implements ActionListener
{
	final LocationEditor editor;

	RefreshCatalogListener(LocationEditor editor)
	{
		this.editor = editor;
	}

    @Override
	public void actionPerformed(ActionEvent event)
	{
		editor.refreshCatalog();
	}
}
