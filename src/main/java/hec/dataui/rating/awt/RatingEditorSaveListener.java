package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Save button's press to the rating editor.
 */
class RatingEditorSaveListener
    implements ActionListener
{

    final RatingEditor editor;

    RatingEditorSaveListener(RatingEditor ratingeditor)
    {
        editor = ratingeditor;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // A date being edited in the tree is committed first, so it is stored too.
        RatingEditor.savePressed(editor);
    }
}
