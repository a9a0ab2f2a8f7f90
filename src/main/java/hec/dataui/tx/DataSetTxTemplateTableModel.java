package hec.dataui.tx;

import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.DescriptionTx;

import java.util.List;

import javax.swing.JTable;

/**
 * Table of retrieval templates, one row each, with a column for each part of the time-series id.
 * A click on a column header sorts by that column; a second click on it reverses the order.
 */
public class DataSetTxTemplateTableModel extends DescriptionPartsTableModel<DataSetTxTemplate>
{
    /**
     * Becomes the table's model and sorts on its header clicks.
     */
    public DataSetTxTemplateTableModel( JTable table )
    {
        super( table );
        // Added after super, which has already set _table and made this the table's model.
        _table.getTableHeader().addMouseListener( new TemplateTableHeaderSortListener( this ) );
    }

    public void setTemplates( List<DataSetTxTemplate> templates )
    {
        setRows( templates );
    }

    public DataSetTxTemplate getTemplate( int row )
    {
        // row indexes _rows, which sorting reorders in place, so the same index gives another
        // template after a sort.
        return _rows.get( row );
    }

    @Override
    protected DescriptionTx description( DataSetTxTemplate row )
    {
        return row.getDescriptionTx();
    }
}
