package hec.dataui.tx;

import hec.data.tx.DescriptionTx;

import java.util.List;

import javax.swing.JTable;

/**
 * Table of time-series ids, one row each, with a column for each part of the id. A click on a
 * column header sorts by that column; a second click on it reverses the order.
 */
public class DescriptionTxTableModel extends DescriptionPartsTableModel<DescriptionTx>
{
    /**
     * Becomes the table's model and sorts on its header clicks.
     */
    public DescriptionTxTableModel( JTable table )
    {
        super( table );
        // Added after super, which has already made this the table's model.
        _table.getTableHeader().addMouseListener( new DescriptionTableHeaderSortListener( this ) );
    }

    public void setDescriptions( List<DescriptionTx> descriptions )
    {
        setRows( descriptions );
    }

    @Override
    protected DescriptionTx description( DescriptionTx row )
    {
        // Each row is its own id, so sorting reorders the ids themselves.
        return row;
    }
}
