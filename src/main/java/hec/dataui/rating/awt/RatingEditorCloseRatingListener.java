package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the third button's press to the rating editor.
 */
class RatingEditorThirdButtonListener
    implements ActionListener
{

    final RatingEditor editor;

    RatingEditorThirdButtonListener(RatingEditor ratingeditor)
    {
        editor = ratingeditor;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        RatingEditor.thirdButtonPressed(editor);
    }
}
