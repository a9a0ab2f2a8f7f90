/*
 * Sorts the template table by the column whose header is single-clicked. The click's x position is
 * mapped to a view column, then to a model column, and the model is asked to sort on that index.
 */
package hec.dataui.tx;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

class TemplateTableHeaderSortListener
    extends MouseAdapter
{

    final DataSetTxTemplateTableModel tableModel;

    TemplateTableHeaderSortListener( DataSetTxTemplateTableModel tableModel )
    {
        this.tableModel = tableModel;
    }

    public void mouseClicked( MouseEvent e )
    {
        TableColumnModel colModel = tableModel._table.getColumnModel();
        int columnModelIndex = colModel.getColumnIndexAtX( e.getX() );
        // Converting to the model index keeps the sort on the right data after the user drags
        // columns into a new order.
        int modelIndex = tableModel._table.convertColumnIndexToModel(
            columnModelIndex );

        // A click past the last column gives -1, which the conversion passes through, so that
        // click is ignored, as are double-clicks.
        if( e.getClickCount() == 1 && modelIndex != -1 )
        {
            tableModel.setSortColumn( modelIndex );
        }
    }
}
