package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the second button's press to the rating editor.
 */
class RatingEditorSecondButtonListener
    implements ActionListener
{

    final RatingEditor editor;

    RatingEditorSecondButtonListener(RatingEditor ratingeditor)
    {
        editor = ratingeditor;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        RatingEditor.secondButtonPressed(editor);
    }
}
