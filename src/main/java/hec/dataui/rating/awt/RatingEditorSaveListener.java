package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the first button's press to the rating editor.
 */
class RatingEditorFirstButtonListener
    implements ActionListener
{

    final RatingEditor editor;

    RatingEditorFirstButtonListener(RatingEditor ratingeditor)
    {
        editor = ratingeditor;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        RatingEditor.firstButtonPressed(editor);
    }
}
