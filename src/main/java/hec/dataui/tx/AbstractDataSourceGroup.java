package hec.dataui.tx;

import hec.data.TimeSeriesDataEditorListener;
import hec.dataui.tx.awt.ValidationDataSource;
import hec.heclib.util.HecTime;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JFrame;

/**
 * Set of data sources to be filtered.
 */
public abstract class AbstractDataSourceGroup
{

    /**
     * Instructs display of RAW, unfiltered data.
     */
    public static final String RAW = "RAW";

    /**
     * Hints that this DataSourceGroup's displays should start in Primary view.
     */
    public static final String PRIMARY_START = "PRIMARY";

    /**
     * Option key for selecting the start time.
     */
    public static final String START_TIME = "STARTTIME";

    /**
     * Option key for selecting the end time.
     */
    public static final String END_TIME = "ENDTIME";

    /**
     * Option key indicating that the start and end times are relative to each other.
     */
    public static final String RELATIVE_TIME = "RELATIVETIME";

    /**
     * False after add or clear, so the next get pushes the time window to every source again.
     */
    protected boolean _dataSourcesSet = false;

    protected TimeZone _tz = null;

    /**
     * Long.MIN_VALUE means the time is unset; sources get no window until both times are set.
     */
    protected long _startTime = Long.MIN_VALUE;

    protected long _endTime = Long.MIN_VALUE;

    protected String _transactionName = "";

    protected boolean _trim = true;

    // data sources
    private ArrayList sources = new ArrayList();

    /**
     * Constructs an AbstractDataSourceGroup with the specified start and end times and the specified Text
     * 
     * @param startTime the start time for this DataSourceGroup
     * @param endTime the end time for this DataSourceGroup
     * @param tz the time zone; UTC when null
     * @param transactionName The transaction Name for the DataSourceGroup
     */
    public AbstractDataSourceGroup( HecTime startTime, HecTime endTime, TimeZone tz, String transactionName )
    {
        super();
        _transactionName = transactionName;
        if( tz == null )
        {
            tz = TimeZone.getTimeZone( "UTC" );
        }
        _tz = tz;
        // If either time is null, both stay unset and initDataSources does nothing.
        if( startTime != null && endTime != null )
        {
            // The raw offset is in milliseconds and is passed in minutes, e.g. -18000000 gives
            // -300; daylight saving is not included.
            _startTime = startTime.getTimeInMillis( tz.getRawOffset() / 60000 );
            _endTime = endTime.getTimeInMillis( tz.getRawOffset() / 60000 );
        }
        // Runs before any subclass constructor body, so an override sees an empty source list
        // here.
        initDataSources();
    }

    public boolean getTrim()
    {
        return _trim;
    }

    /**
     * Sets the trim flag and passes it on to all validation data sources.
     */
    public void setTrim( boolean trim )
    {
        _trim = trim;
        // Only sources present now are updated; add does not apply the flag to later sources.
        for( Object source : sources )
        {
            if( source instanceof ValidationDataSource )
            {
                ((ValidationDataSource)source).setTrim( trim );
            }
        }

    }

    /**
     * Adds the specified editor listener to receive editor events from this editor.
     * 
     * @param aListener the editor listener
     */
    public void addDataEditorListener( TimeSeriesDataEditorListener aListener )
    {
        // The first get may run initDataSources when the group is not yet initialized.
        for( int idx = 0; idx < this.size(); idx++ )
        {
            get( idx ).addDataEditorListener( aListener );
        }
    }

    /**
     * Removes the specified editor listener so that it no longer receives editor events from this component.
     * 
     * @param aListener the editor listener
     */
    public void removeDataEditorListener( TimeSeriesDataEditorListener aListener )
    {
        for( int idx = 0; idx < this.size(); idx++ )
        {
            get( idx ).removeDataEditorListener( aListener );
        }
    }

    public int size()
    {
        return sources.size();
    }

    public void clear()
    {
        sources.clear();
        _dataSourcesSet = false;
    }

    /**
     * Gets the time zone of this group.
     * 
     * @return The time zone.
     */
    public TimeZone getTimeZone()
    {
        return _tz;
    }

    /**
     * Gets the start time (in milliseconds) of a time window.
     * 
     * @return The start time in milliseconds
     */
    public long getStartTime()
    {
        return _startTime;
    }

    /**
     * Gets the end time (in milliseconds) of a time window.
     * 
     * @return The end time in milliseconds
     */
    public long getEndTime()
    {
        return _endTime;
    }

    public int getMode()
    {
        // Subclasses override this to report another mode; the default is 0.
        return 0;
    }

    /**
     * Sets the time window and transaction name on all of the Data Sources, if the time window is known.
     */
    public boolean initDataSources()
    {
        boolean status = false;
        // While the time window is unknown the flag stays false, so every later get tries again.
        if( _startTime != Long.MIN_VALUE && _endTime != Long.MIN_VALUE )
        {
            for( int i = 0; i < sources.size(); ++i )
            {
                DataEditorItem des = (DataEditorItem)sources.get( i );
                des.setTimeWindow( _startTime, _endTime );
                des.setTransactionName( _transactionName );
            }
            _dataSourcesSet = true;
            status = true;
        }
        return status;
    }

    public void add( DataEditorItem des )
    {
        sources.add( des );
        // The new source has no time window yet; marking the group stale makes the next get set
        // it.
        _dataSourcesSet = false;
    }

    public DataEditorItem get( int index )
    {
        if( !_dataSourcesSet )
        {
            initDataSources();
        }
        return (DataEditorItem)sources.get( index );
    }

    public List getSources()
    {
        // A copy, so callers changing the returned list do not change the group.
        return new ArrayList( sources );
    }

    protected void setSources( ArrayList sources )
    {
        // The given list is kept as is, not copied, so later changes to it reach this group.
        this.sources = sources;
        initDataSources();
    }

    public abstract int filter( javax.swing.JFrame parentFrame );

    /**
     * Does nothing by default.
     */
    public void normalize()
    {
    }

    /**
     * Prints the data sources in the DataSourceGroup.
     */
    public void tabulate()
    {
        System.out.println( sources.size() + " Data Sources in List" );
        for( int i = 0; i < sources.size(); ++i )
        {
            DataEditorItem des = (DataEditorItem)sources.get( i );
            System.out.println( des.tabulate() );
        }
    }

    public boolean initDataSources( DataEditorItem des )
    {
        // The given source is ignored; every source is initialized again.
        return initDataSources();
    }

}
