package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the fourth button's press to the rating editor.
 */
class RatingEditorFourthButtonListener
    implements ActionListener
{

    final RatingEditor editor;

    RatingEditorFourthButtonListener(RatingEditor ratingeditor)
    {
        editor = ratingeditor;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        RatingEditor.fourthButtonPressed(editor);
    }
}
