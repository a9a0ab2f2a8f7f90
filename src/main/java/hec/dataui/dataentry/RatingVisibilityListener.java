/*
 * Shows the panel's rating panel while the _addRatingInfo control is selected and hides it
 * otherwise, reading the selection state again on each action event.
 */
package hec.dataui.dataentry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * RatingVisibilityListener
 * 
 */
class RatingVisibilityListener implements ActionListener {
    final PairedDataEntryPanel panel;

    RatingVisibilityListener(PairedDataEntryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (panel._addRatingInfo.isSelected()) {
            panel.ratingPanel.setVisible(true);
        } else {
            panel.ratingPanel.setVisible(false);
        }
    }
}
