package hec.dataui.tx;

import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.DescriptionTx;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Table of retrieval templates, one row each, with a column for each part of the time-series id.
 * A click on a column header sorts by that column; a second click on it reverses the order.
 */
public class DataSetTxTemplateTableModel extends AbstractTableModel
{
    static final String[] COLUMNS = { "Location", "Parameter", "Type", "Interval", "Duration", "Version" };

    final JTable _table;
    private final List<DataSetTxTemplate> _templates = new ArrayList<DataSetTxTemplate>();
    private int _sortColumn = -1;
    private boolean _ascending = true;

    /**
     * Becomes the table's model and sorts on its header clicks.
     */
    public DataSetTxTemplateTableModel( JTable table )
    {
        _table = table;
        _table.setModel( this );
        _table.getTableHeader().addMouseListener( new TemplateTableHeaderSortListener( this ) );
    }

    public void setTemplates( List<DataSetTxTemplate> templates )
    {
        _templates.clear();
        _templates.addAll( templates );
        _sortColumn = -1;
        fireTableDataChanged();
    }

    public DataSetTxTemplate getTemplate( int row )
    {
        return _templates.get( row );
    }

    public void setSortColumn( int column )
    {
        _ascending = column != _sortColumn || !_ascending;
        _sortColumn = column;
        Comparator<DataSetTxTemplate> order = Comparator.comparing( t -> String.valueOf( part( t, column ) ), String.CASE_INSENSITIVE_ORDER );
        _templates.sort( _ascending ? order : order.reversed() );
        fireTableDataChanged();
    }

    private static Object part( DataSetTxTemplate template, int column )
    {
        DescriptionTx d = template.getDescriptionTx();
        switch( column )
        {
            case 0: return d.getLocationID();
            case 1: return d.getParameter();
            case 2: return d.getParameterType();
            case 3: return d.getInterval();
            case 4: return d.getDuration();
            default: return d.getVersion();
        }
    }

    @Override
    public int getRowCount()
    {
        return _templates.size();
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
        return String.valueOf( part( _templates.get( row ), column ) );
    }
}
