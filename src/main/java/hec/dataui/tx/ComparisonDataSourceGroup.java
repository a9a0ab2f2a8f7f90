package hec.dataui.tx;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JFrame;

/**
 * Convenience class to ensure cast to TimeSeriesComparisonDataSource
 */
public class ComparisonDataSourceGroup
    extends AbstractDataSourceGroup
{

    /**
     * Constructs an empty comparison data set with specified start and end times, using the default time zone.
     */
    public ComparisonDataSourceGroup( HecTime start, HecTime end )
    {
        this( start, end, java.util.TimeZone.getDefault() );
    }

    /**
     * Constructs an empty comparison data set with specified start and end times and time zone.
     */
    public ComparisonDataSourceGroup( HecTime start, HecTime end, TimeZone tz )
    {
        // No transaction name is given for comparison groups.
        super( start, end, tz, null );
    }

    /**
     * Constructs a comparison data set with specified data sources, using the default time zone.
     */
    public ComparisonDataSourceGroup( HecTime startTime, HecTime endTime, List<TimeSeriesContainer> list )
    {
        this( startTime, endTime, list, TimeZone.getDefault() );
    }

    /**
     * Constructs a comparison data set with specified data sources and time zone.
     */
    public ComparisonDataSourceGroup( HecTime startTime, HecTime endTime, List<TimeSeriesContainer> list, TimeZone tz )
    {
        this( startTime, endTime, tz );
        for( int i = 0; i < list.size(); i++ )
        {
            TimeSeriesContainer tsc = list.get( i );
            // Each add marks the group stale, so comparison lists are rebuilt on the next get.
            this.add( new TimeSeriesComparisonDataSource( tsc, null ) );
        }
    }

    /**
     * Save a list of contained TSCs in each data source of the group, excluding the data source's own TSC.
     */
    @Override
    public boolean initDataSources()
    {
        // Runs first so that, with a known time window, get below finds the group initialized and
        // does not call back here.
        boolean status = super.initDataSources();
        List compList = new ArrayList( this.size() );
        for( int i = 0; i < this.size(); ++i )
        {
            compList.add( ((TimeSeriesComparisonDataSource)this.get( i )).retrieveValueTsContainer() );
        }
        for( int i = 0; i < this.size(); ++i )
        {
            TimeSeriesComparisonDataSource dataSource = (TimeSeriesComparisonDataSource)this.get( i );
            List tempList = new ArrayList( compList );
            // Removes only the first equal container, e.g. sources A, B and C give A the list [B,
            // C].
            tempList.remove( dataSource.retrieveValueTsContainer() );
            dataSource.setComparisonList( tempList );
        }
        return status;
    }

    @Override
    public int filter( JFrame parentFrame )
    {
        // Comparison groups do no filtering and always return 0.
        return 0;
    }
}
