package hec.dataui.tx.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A filter chosen in the filter menu queries the description list again. */
class SearchFilterMenuListener implements ActionListener
{
	final DescriptionEditor editor;

	SearchFilterMenuListener(DescriptionEditor editor)
	{
		this.editor = editor;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		// refreshCatalog is static and takes the editor, so the listener keeps the editor only to
		// pass it on.
		DescriptionEditor.refreshCatalog(editor);
	}
}
