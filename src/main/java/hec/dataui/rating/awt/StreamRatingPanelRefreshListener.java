/*
 * Action listener that hands every action event to the panel's static refresh handler, passing the
 * panel as its argument.
 */
package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StreamRatingPanelRefreshListener
    implements ActionListener
{
    final StreamRatingPanel panel;

    StreamRatingPanelRefreshListener(StreamRatingPanel ratingpanel)
    {
        panel = ratingpanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        StreamRatingPanel.refresh(panel);
    }
}
