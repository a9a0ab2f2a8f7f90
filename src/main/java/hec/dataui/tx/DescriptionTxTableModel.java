package hec.dataui.tx;

import hec.data.tx.DescriptionTx;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Table of time-series ids, one row each, with a column for each part of the id. A click on a
 * column header sorts by that column; a second click on it reverses the order.
 */
public class DescriptionTxTableModel extends AbstractTableModel
{
    static final String[] COLUMNS = { "Location", "Parameter", "Type", "Interval", "Duration", "Version" };

    final JTable _table;
    private final List<DescriptionTx> _descriptions = new ArrayList<DescriptionTx>();
    private int _sortColumn = -1;
    private boolean _ascending = true;

    /**
     * Becomes the table's model and sorts on its header clicks.
     */
    public DescriptionTxTableModel( JTable table )
    {
        _table = table;
        _table.setModel( this );
        _table.getTableHeader().addMouseListener( new DescriptionTableHeaderSortListener( this ) );
    }

    public void setDescriptions( List<DescriptionTx> descriptions )
    {
        _descriptions.clear();
        _descriptions.addAll( descriptions );
        _sortColumn = -1;
        fireTableDataChanged();
    }

    public void setSortColumn( int column )
    {
        _ascending = column != _sortColumn || !_ascending;
        _sortColumn = column;
        Comparator<DescriptionTx> order = Comparator.comparing( d -> getPart( d, column ), String.CASE_INSENSITIVE_ORDER );
        _descriptions.sort( _ascending ? order : order.reversed() );
        fireTableDataChanged();
    }

    private static String getPart( DescriptionTx d, int column )
    {
        Object[] parts = { d.getLocationID(), d.getParameter(), d.getParameterType(), d.getInterval(), d.getDuration(), d.getVersion() };
        return String.valueOf( parts[column] );
    }

    @Override
    public int getRowCount()
    {
        return _descriptions.size();
    }

    @Override
    public int getColumnCount()
    {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName( int column )
    {
        return COLUMNS[column];
    }

    @Override
    public Object getValueAt( int row, int column )
    {
        return getPart( _descriptions.get( row ), column );
    }
}
