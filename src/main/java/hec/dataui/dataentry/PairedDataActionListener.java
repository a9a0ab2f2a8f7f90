/*
 * Routes action events from a paired-data entry panel to its handlers: a change of the
 * number-of-curves combo box or a press of the paste button; other sources are ignored.
 */
package hec.dataui.dataentry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * PairedDataActionListener
 * 
 */
class PairedDataActionListener implements ActionListener {
    final PairedDataEntryPanel panel;

    PairedDataActionListener(PairedDataEntryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        // Sources are matched by identity with the panel's own components, so one listener
        // instance can serve several of them.
        if (source == panel.numberCurvesComboBox) {
            panel.numberOfCurvesChanged();
        }

        else if (source == panel.pasteButton) {
            panel.pasteActionPerformed(e);
        }

    }
}
