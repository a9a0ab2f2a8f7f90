/*
 * Saves the panel when an item is deselected, unless the panel reports that it is updating.
 */
package hec.dataui.rating.awt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class StreamRatingPanelItemListener
    implements ItemListener
{

    final StreamRatingPanel panel;

    StreamRatingPanelItemListener(StreamRatingPanel ratingpanel)
    {
        panel = ratingpanel;
    }

    public void itemStateChanged(ItemEvent itemevent)
    {
        // 2 is ItemEvent.DESELECTED, so SELECTED events never trigger a save.
        if(itemevent.getStateChange() == 2)
            if(StreamRatingPanel.isUpdating(panel))
                return;
            else
                panel.savePanel();
    }
}
