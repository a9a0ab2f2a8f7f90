package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the same panel action as the primary listener.
 */
class StreamRatingPanelSecondaryListener
    implements ActionListener
{

    final StreamRatingPanel panel;

    StreamRatingPanelSecondaryListener(StreamRatingPanel ratingpanel)
    {
        panel = ratingpanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        StreamRatingPanel.performAction(panel);
    }
}
