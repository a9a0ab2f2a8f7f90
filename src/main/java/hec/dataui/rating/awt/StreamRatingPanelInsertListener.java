/*
 * Inserts one new row per selected row, all at the first selected index.
 */
package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import rma.swing.table.AbstractRmaTableModel;
import rma.swing.table.AccessTable;

class StreamRatingPanelInsertListener
    implements ActionListener
{
    final AccessTable table;
    final AbstractRmaTableModel model;
    final StreamRatingPanel panel;
    StreamRatingPanelInsertListener(StreamRatingPanel streamratingpanel, AccessTable accesstable, AbstractRmaTableModel abstractrmatablemodel)
    {
        panel = streamratingpanel;
        table = accesstable;
        model = abstractrmatablemodel;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        int selectedRows[] = table.getSelectedRows();
        // Every insert uses selectedRows[0]. With rows 3 and 7 selected, two new rows go in at
        // index 3 and the old rows move down by two. With no selection, nothing is inserted.
        for(int i = 0; i < selectedRows.length; i++)
            model.insertRow(selectedRows[0], new Vector());

    }
}
