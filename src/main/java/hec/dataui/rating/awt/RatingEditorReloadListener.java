package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Reload button's press to the rating editor.
 */
class RatingEditorReloadListener
    implements ActionListener
{

    final RatingEditor editor;

    RatingEditorReloadListener(RatingEditor ratingeditor)
    {
        editor = ratingeditor;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // Unsaved edits of the selected rating are lost; a read error is shown in a dialog.
        RatingEditor.reloadPressed(editor);
    }
}
