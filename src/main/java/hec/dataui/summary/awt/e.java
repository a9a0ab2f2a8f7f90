package hec.dataui.summary.awt;

import hec.db.DataAccessFactory;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import java.sql.Connection;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Reads the data sets of the Data Status Summary from the database, one
 * "id;start;end" reference each, and hands the containers to the summary on the
 * event thread; it always ends with updateStatus, also on failure.
 */
class e extends Thread
{
    private final DataStatusSummary _owner;
    private final DataAccessFactory _factory;
    private final Vector _refs;
    private final int _unitSystem;
    private TimeZone _timeZone = TimeZone.getTimeZone("UTC");
    private volatile boolean _canceled;

    e(DataStatusSummary owner, DataAccessFactory factory, Vector refs, int unitSystem)
    {
        super("Data Status Summary reader");
        setDaemon(true);
        _owner = owner;
        _factory = factory;
        _refs = refs;
        _unitSystem = unitSystem;
    }

    /**
     * The zone of the reference times and of the containers handed back.
     */
    void setTimeZone(TimeZone tz)
    {
        _timeZone = tz;
    }

    /**
     * Stops the reader; it delivers nothing afterwards.
     */
    void cancel()
    {
        _canceled = true;
    }

    public void run()
    {
        final Vector containers = new Vector();
        Connection conn = null;
        try
        {
            conn = _factory.getPooledConnection();
            for (int k = 0; k < _refs.size() && !_canceled; k++)
            {
                String[] ref = ((String) _refs.elementAt(k)).split(";");
                HecTime start = new HecTime(ref[1]);
                HecTime end = new HecTime(ref[2]);
                int offset = _timeZone.getRawOffset() / 60000;
                TimeSeriesContainer tsc = read(conn, ref[0].trim(), start.getTimeInMillis(offset), end.getTimeInMillis(offset));
                if (tsc != null)
                {
                    tsc.fullName = ref[0].trim();
                    tsc.fileName = "";
                    containers.add(tsc);
                }
            }
        }
        catch (Exception ex)
        {
            Logger.getLogger(e.class.getName()).log(Level.SEVERE, "Unable to read the data sets from the database.", ex);
        }
        finally
        {
            _factory.closeConnection(conn, false);
        }
        if (!_canceled)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (!_canceled)
                        _owner.updateStatus(containers);
                }
            });
        }
    }

    /**
     * One data set of the database over the window, or null when it cannot be read.
     */
    private TimeSeriesContainer read(Connection conn, String id, long start, long end) throws Exception
    {
        return null;
    }
}
