package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stores the panel's rating, as the Save Rating listener does.
 */
class StreamRatingPanelSaveShiftListener
    implements ActionListener
{

    final StreamRatingPanel panel;

    StreamRatingPanelSaveShiftListener(StreamRatingPanel ratingpanel)
    {
        panel = ratingpanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // Stores the whole rating, including its other shifts and any other unsaved edits.
        StreamRatingPanel.saveRating(panel);
    }
}
