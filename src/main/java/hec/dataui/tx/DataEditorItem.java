package hec.dataui.tx;

import hec.data.DeleteOptions;
import hec.data.TimeSeriesDataEditorListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * One data source of a data editor: a named data set with a time window in milliseconds
 * (Long.MIN_VALUE = unset) that it reads and stores.
 */
public abstract class DataEditorItem
{
    protected String _name;
    protected long _startTime;
    protected long _endTime;
    /**
     * Set while the time window has not yet been passed on to what the source reads with; init
     * clears it.
     */
    protected boolean _needToInit = true;
    protected String _transactionName;
    /**
     * Made on the first add, so null means no listener was ever added; remove and fireSave both
     * allow for that.
     */
    protected Collection<TimeSeriesDataEditorListener> _listeners = null;

    /**
     * _needToInit starts true, so a new source is marked for init just as after setTimeWindow.
     */
    public DataEditorItem( String name, long startTime, long endTime )
    {
        _name = name;
        _startTime = startTime;
        _endTime = endTime;
    }

    public String getName()
    {
        return _name;
    }

    public long getStartTime()
    {
        return _startTime;
    }

    public long getEndTime()
    {
        return _endTime;
    }

    /**
     * Sets the time window and marks the source for init, so that the next read uses the window.
     */
    public void setTimeWindow( long startTime, long endTime )
    {
        _startTime = startTime;
        _endTime = endTime;
        _needToInit = true;
    }

    public void setTransactionName( String name )
    {
        _transactionName = name;
    }

    public void addDataEditorListener( TimeSeriesDataEditorListener listener )
    {
        if( _listeners == null )
        {
            _listeners = new ArrayList<TimeSeriesDataEditorListener>();
        }
        // A listener is held once only, so adding it again does nothing and one remove takes it
        // out.
        if( !_listeners.contains( listener ) )
        {
            _listeners.add( listener );
        }
    }

    public void removeDataEditorListener( TimeSeriesDataEditorListener listener )
    {
        if( _listeners != null )
        {
            _listeners.remove( listener );
        }
    }

    /**
     * Tells the listeners that this source saved the data.
     */
    protected void fireSave( Object data )
    {
        if( _listeners != null )
        {
            // Loops over a copy, so a listener may add or remove listeners from dataSaved without
            // a ConcurrentModificationException.
            for( TimeSeriesDataEditorListener listener : new ArrayList<TimeSeriesDataEditorListener>( _listeners ) )
            {
                listener.dataSaved( this, data );
            }
        }
    }

    public String tabulate()
    {
        return toString();
    }

    /**
     * Deleting is not supported by default.
     */
    public void deleteValues( Serializable data, DeleteOptions options )
    {
    }

    protected abstract boolean init();

    public abstract Serializable retrieveValueData();

    public abstract Serializable getRetrieveMetadata();

    public abstract boolean storeRevisedData( Serializable revisedData );

    public abstract boolean storeRevisedDataAs( Serializable revisedData );

    public abstract Serializable retrieveRawData();
}
