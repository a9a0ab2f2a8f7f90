/*
 * Copies the panel's Y type combo box selection into row 2, column 2 of panel._table, then
 * revalidates and repaints the table so the new value shows.
 */
package hec.dataui.dataentry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * YtypeActionListener
 * 
 */
class YtypeActionListener implements ActionListener {
    final PairedDataEntryPanel panel;

    YtypeActionListener(PairedDataEntryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel._table.setValueAt(panel.YtypeComboBox.getSelectedItem(), 2, 2);
        panel._table.revalidate();
        panel._table.repaint();
    }
}
