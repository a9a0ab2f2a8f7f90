package hec.dataui.tx;

import hec.data.TimeWindow;

import java.io.Serializable;

/**
 * A time-series data source whose values are deleted by time window.
 */
public abstract class TimeSeriesDataSource extends DataEditorItem
{
    /**
     * Start and end are milliseconds, or Long.MIN_VALUE where a source has no time.
     */
    public TimeSeriesDataSource( String name, long startTime, long endTime )
    {
        super( name, startTime, endTime );
    }

    public abstract void deleteValues( Serializable value, TimeWindow timeWindow );
}
