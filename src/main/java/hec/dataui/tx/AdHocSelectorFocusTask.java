/*
 * Starts editing the ad hoc selector's data table at the first row, second column, and gives the
 * cell editor keyboard focus so typing begins there.
 */
package hec.dataui.tx;

import java.awt.Component;

class AdHocSelectorFocusTask
    implements Runnable
{

    final AdHocDataSetSelector selector;

    AdHocSelectorFocusTask( AdHocDataSetSelector selector )
    {
        this.selector = selector;
    }

    public void run()
    {
        int ROW = 0, COLUMN = 1;
        // The table must already have at least one row and two columns, or JTable throws
        // IllegalArgumentException when setting these selection intervals.
        selector._dataTable.setRowSelectionInterval( ROW, ROW );
        selector._dataTable.setColumnSelectionInterval( COLUMN, COLUMN );
        selector._dataTable.editCellAt( ROW, COLUMN );

        // The editor component is null when editCellAt declined to start editing.
        Component c = selector._dataTable.getEditorComponent();
        if( c != null )
        {
            c.requestFocus();
        }
    }
}
