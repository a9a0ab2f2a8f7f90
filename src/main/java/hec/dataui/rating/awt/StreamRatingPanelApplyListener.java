/*
 * Applies the panel's constant offset field to the selected stream rating, then tells the panel
 * that the edit is committed.
 */
package hec.dataui.rating.awt;

import hec.data.usgsRating.StreamRatingProxy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StreamRatingPanelApplyListener
    implements ActionListener
{

    final StreamRatingPanel panel;

    StreamRatingPanelApplyListener(StreamRatingPanel ratingpanel)
    {
        panel = ratingpanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        // With no rating node selected, only the commit notice is sent.
        if(panel._ratingNode != null)
        {
            StreamRatingProxy streamrating = panel._ratingNode.getStreamRatingProxy();
            streamrating.setConstantOffset(panel._constantOffsetField.getValue());
            // set the variable offset to itself so the rating reports the offset update
            streamrating.setVariableOffset(streamrating.getVariableOffset());
        }
        StreamRatingPanel.editCommitted(panel);
    }
}
