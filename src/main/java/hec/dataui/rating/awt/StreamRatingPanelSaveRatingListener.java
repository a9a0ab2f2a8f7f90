package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the panel's action.
 */
class StreamRatingPanelPrimaryListener
    implements ActionListener
{

    final StreamRatingPanel panel;

    StreamRatingPanelPrimaryListener(StreamRatingPanel ratingpanel)
    {
        panel = ratingpanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        StreamRatingPanel.performAction(panel);
    }
}
