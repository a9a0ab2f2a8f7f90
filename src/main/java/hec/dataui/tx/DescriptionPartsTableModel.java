package hec.dataui.tx;

import hec.data.tx.DescriptionTx;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Table of rows that each stand for a time-series id, with a column for each part of the id.
 * setSortColumn sorts by that column; a second call for it reverses the order.
 */
abstract class DescriptionPartsTableModel<T> extends AbstractTableModel
{
    static final String[] COLUMNS = { "Location", "Parameter", "Type", "Interval", "Duration", "Version" };

    final JTable _table;
    protected final List<T> _rows = new ArrayList<T>();
    /**
     * -1 means unsorted; setRows resets it, so the next sort on any column is ascending.
     */
    private int _sortColumn = -1;
    private boolean _ascending = true;

    /**
     * Becomes the table's model.
     */
    DescriptionPartsTableModel( JTable table )
    {
        _table = table;
        _table.setModel( this );
    }

    /** The time-series id that a row stands for. */
    protected abstract DescriptionTx description( T row );

    protected void setRows( List<T> rows )
    {
        _rows.clear();
        _rows.addAll( rows );
        _sortColumn = -1;
        fireTableDataChanged();
    }

    public void setSortColumn( int column )
    {
        // Ascending unless the same column comes again while ascending; e.g. columns 2, 2, 2 give
        // ascending, descending, ascending.
        _ascending = column != _sortColumn || !_ascending;
        _sortColumn = column;
        // Compares the parts' text case-insensitively; a null part compares as "null". List.sort
        // is stable, so equal rows keep their order.
        Comparator<T> order = Comparator.comparing( r -> getPart( r, column ), String.CASE_INSENSITIVE_ORDER );
        _rows.sort( _ascending ? order : order.reversed() );
        fireTableDataChanged();
    }

    private String getPart( T row, int column )
    {
        DescriptionTx d = description( row );
        Object[] parts = { d.getLocationID(), d.getParameter(), d.getParameterType(), d.getInterval(), d.getDuration(), d.getVersion() };
        // column must be 0..5, in the same order as COLUMNS.
        return String.valueOf( parts[column] );
    }

    @Override
    public int getRowCount()
    {
        return _rows.size();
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
        return getPart( _rows.get( row ), column );
    }
}
