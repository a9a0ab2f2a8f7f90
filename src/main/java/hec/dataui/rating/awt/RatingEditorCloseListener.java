package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Close button's press to the rating editor.
 */
class RatingEditorCloseListener
    implements ActionListener
{

    final RatingEditor editor;

    RatingEditorCloseListener(RatingEditor ratingeditor)
    {
        editor = ratingeditor;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // Disposes the window; DISPOSE_ON_CLOSE makes the title bar's close do the same.
        RatingEditor.closePressed(editor);
    }
}
