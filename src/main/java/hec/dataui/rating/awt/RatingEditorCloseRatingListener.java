package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Close Rating button's press to the rating editor.
 */
class RatingEditorCloseRatingListener
    implements ActionListener
{

    final RatingEditor editor;

    RatingEditorCloseRatingListener(RatingEditor ratingeditor)
    {
        editor = ratingeditor;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // Does nothing when no rating is selected, since the editor then has no panel.
        RatingEditor.closeRatingPressed(editor);
    }
}
