/*
 * Mouse listener that opens the rating editor's popup at the click point, which is in the clicked
 * component's coordinates.
 */
package hec.dataui.rating.awt;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class RatingEditorPopupListener extends MouseAdapter
{
    final RatingEditor editor;
    RatingEditorPopupListener(RatingEditor ratingeditor) {
        editor = ratingeditor;
    }

    public void mouseClicked(MouseEvent mouseevent)
    {
        Point point = mouseevent.getPoint();
        // Clicks with any other button are ignored.
        if(SwingUtilities.isRightMouseButton(mouseevent))
            RatingEditor.showPopup(editor, point);
    }
}
