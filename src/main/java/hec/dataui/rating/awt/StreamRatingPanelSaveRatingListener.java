/*
 * Action listener that hands every action event to the panel's static save handler, passing the
 * panel itself as the argument.
 */
package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stores the panel's rating.
 */
class StreamRatingPanelSaveRatingListener
    implements ActionListener
{

    final StreamRatingPanel panel;

    StreamRatingPanelSaveRatingListener(StreamRatingPanel ratingpanel)
    {
        panel = ratingpanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        StreamRatingPanel.saveRating(panel);
    }
}
