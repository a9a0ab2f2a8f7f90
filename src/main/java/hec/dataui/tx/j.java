package hec.dataui.tx;

import hec.heclib.util.HecTime;

import java.util.TimeZone;

import javax.swing.JFrame;

/**
 * The data editor's group of data sources over one time window.
 */
public class j extends i
{
    public j( HecTime startTime, HecTime endTime, TimeZone tz, String transactionName )
    {
        super( startTime, endTime, tz, transactionName );
    }

    /**
     * No filter is set on this group, so every source stays.
     *
     * @return the number of sources kept
     */
    @Override
    public int filter( JFrame parentFrame )
    {
        return size();
    }
}
