/*
 * Routes action events from a time series entry panel to its handlers: the generate button, the
 * paste button and the type combo box each reach a different panel method, and other sources are
 * ignored.
 */
package hec.dataui.dataentry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * TimeSeriesDataActionListener
 * 
 */
class TimeSeriesDataActionListener implements ActionListener {
    final TimeSeriesDataEntryPanel panel;

    TimeSeriesDataActionListener(TimeSeriesDataEntryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // Sources are matched by identity, so the order of these tests does not matter.
        if (source == panel._generateAutoButton) {
            panel.generateAutoActionPerformed(e);
        }

        else if (source == panel._pasteButton) {
            panel.pasteActionPerformed(e);
        }

        else if (source == panel._typeComboBox) {
            panel.updateType();

        }

    }
}
