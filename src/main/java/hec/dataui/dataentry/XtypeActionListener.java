/*
 * Copies the panel's X type combo box selection into row 2, column 1 of panel._table, then
 * revalidates and repaints the table so the new value shows.
 */
package hec.dataui.dataentry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * XtypeActionListener
 * 
 */
class XtypeActionListener implements ActionListener {
    final PairedDataEntryPanel panel;

    XtypeActionListener(PairedDataEntryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel._table.setValueAt(panel.XtypeComboBox.getSelectedItem(), 2, 1);
        panel._table.revalidate();
        panel._table.repaint();
    }
}
