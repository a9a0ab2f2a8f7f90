/*
 * A data editor source over one TimeSeriesContainer held in memory. Retrieving returns that same
 * container, and storing revised data swaps in a new container and fires a save. The comparison
 * list is kept beside it. The time span handed to the base class comes from the first and last
 * entries of the container's times. storeRevisedDataAs always reports false and retrieveRawData
 * always gives null.
 */
package hec.dataui.tx;

import hec.data.TimeWindow;
import hec.data.tx.ComparisonDataSource;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A source holding one time series in memory, with the series it is compared with.
 */
public class TimeSeriesComparisonDataSource extends TimeSeriesDataSource implements ComparisonDataSource
{
    private TimeSeriesContainer tsc;
    private List comparisonList;

    public TimeSeriesComparisonDataSource( TimeSeriesContainer tsc, List comparisonList )
    {
        // With numberValues 0 the last index is -1, so the end becomes Long.MIN_VALUE. The bounds
        // are checked against times.length, not numberValues.
        super( tsc.fullName, millis( tsc, 0 ), millis( tsc, tsc.numberValues - 1 ) );
        this.tsc = tsc;
        this.comparisonList = comparisonList;
    }

    /**
     * The time of the value at the index in milliseconds, or Long.MIN_VALUE when there is none.
     */
    private static long millis( TimeSeriesContainer tsc, int index )
    {
        if( tsc.times == null || index < 0 || index >= tsc.times.length )
        {
            return Long.MIN_VALUE;
        }
        return new HecTime( tsc.times[index], HecTime.MINUTE_GRANULARITY ).getTimeInMillis( 0 );
    }

    @Override
    protected boolean init()
    {
        // There is nothing to read, so init only clears the flag and reports success.
        _needToInit = false;
        return true;
    }

    @Override
    public TimeSeriesContainer retrieveValueTsContainer()
    {
        return tsc;
    }

    @Override
    public void setComparisonList( List comparisonList )
    {
        this.comparisonList = comparisonList;
    }

    @Override
    public List retrieveComparisonList()
    {
        // Created lazily, so a source built or set with null still hands callers a list. The same
        // list is returned on every later call.
        if( comparisonList == null )
        {
            comparisonList = new ArrayList();
        }
        return comparisonList;
    }

    @Override
    public Serializable retrieveValueData()
    {
        return tsc;
    }

    @Override
    public Serializable getRetrieveMetadata()
    {
        return tsc.fullName;
    }

    /**
     * Replaces the series held in memory.
     */
    @Override
    public boolean storeRevisedData( Serializable revisedData )
    {
        if( revisedData instanceof TimeSeriesContainer )
        {
            // Only a TimeSeriesContainer replaces the series; any other type gets false and fires
            // no save. The start and end given to the base class at construction are not
            // recomputed.
            tsc = (TimeSeriesContainer)revisedData;
            fireSave( tsc );
            return true;
        }
        return false;
    }

    @Override
    public boolean storeRevisedDataAs( Serializable revisedData )
    {
        return false;
    }

    @Override
    public Serializable retrieveRawData()
    {
        return null;
    }

    /**
     * The series lives in memory only; there is nothing to delete from.
     */
    @Override
    public void deleteValues( Serializable value, TimeWindow timeWindow )
    {
    }

    @Override
    public String toString()
    {
        return tsc.fullName;
    }
}
