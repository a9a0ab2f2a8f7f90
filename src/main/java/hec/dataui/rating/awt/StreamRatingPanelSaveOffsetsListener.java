/*
 * Saves the selected stream rating's variable offsets, sets its constant offset again afterwards,
 * and then reports the edit as committed.
 */
package hec.dataui.rating.awt;

import hec.data.usgsRating.RatingProxy;
import hec.data.usgsRating.StreamRatingProxy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StreamRatingPanelSaveOffsetsListener
    implements ActionListener
{

    final StreamRatingPanel panel;

    StreamRatingPanelSaveOffsetsListener(StreamRatingPanel ratingpanel)
    {
        panel = ratingpanel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        if(panel._ratingNode != null)
        {
            StreamRatingProxy streamrating = panel._ratingNode.getStreamRatingProxy();
			panel._variableOffsetTable.commitEdit(true);			
            // The cast requires the offset table's model to be an OffsetRatingTableModel; a null
            // proxy skips the save.
            RatingProxy variableOffsets = ((OffsetRatingTableModel)panel._variableOffsetTable.getModel()).getRatingProxy();
            if(variableOffsets != null)
            	variableOffsets.save();
            double constantOffset = streamrating.getConstantOffset();
            // an unset constant offset (-Float.MAX_VALUE) is stored as 0.0
            if(constantOffset == -Float.MAX_VALUE)
            	constantOffset = 0.;
            
            // set the constant offset again after the variable offsets are saved
            streamrating.setConstantOffset(constantOffset);
        }
        // This runs even when no rating node is selected, so the commit notice is always sent.
        StreamRatingPanel.editCommitted(panel);
    }
    
}
