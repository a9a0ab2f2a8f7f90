/*
 * Deletes each selected table row through the table model.
 */
package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rma.swing.table.AbstractRmaTableModel;
import rma.swing.table.AccessTable;

class StreamRatingPanelDeleteListener implements ActionListener
{
    final AccessTable table;
    final AbstractRmaTableModel model;
    final StreamRatingPanel panel;
    StreamRatingPanelDeleteListener(StreamRatingPanel streamratingpanel, AccessTable accesstable, AbstractRmaTableModel abstractrmatablemodel)
    {
    	panel = streamratingpanel;
        table = accesstable;
        model = abstractrmatablemodel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        int selectedRows[] = table.getSelectedRows();
        // Rows are deleted from last to first so the remaining lower indexes still point at the
        // right rows; with rows 2 and 5 selected, deleting row 2 first would turn the old row 5
        // into row 4.
        for(int i = selectedRows.length - 1; i >= 0; i--)
            model.deleteRow(selectedRows[i]);
    }
}
