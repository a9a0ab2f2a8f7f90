package hec.dataui.tx;

import hec.heclib.util.HecTime;

import java.util.TimeZone;

/**
 * The group of data sources that a data editor opens on.
 */
public abstract class DataEditorSourceGroup extends AbstractDataSourceGroup
{
    public DataEditorSourceGroup( HecTime startTime, HecTime endTime, TimeZone tz, String transactionName )
    {
        super( startTime, endTime, tz, transactionName );
    }

    /**
     * The name of the group, which the data editor shows as its title.
     */
    public String getTransactionName()
    {
        // Reads the superclass field that the constructor passed transactionName on to.
        return _transactionName;
    }
}
