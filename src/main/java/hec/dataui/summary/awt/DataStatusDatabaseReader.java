package hec.dataui.summary.awt;

import hec.data.tx.DataSetTx;
import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.DescriptionTx;
import hec.db.DataAccessFactory;
import hec.db.cwms.CwmsTimeSeriesDao;
import hec.heclib.dss.HecTimeSeriesBase;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;
import hec.lang.Const;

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
class DataStatusDatabaseReader extends Thread
{
    /** The summary's mark of a missing value */
    private static final double UNDEFINED_VALUE = -3.4028234663852886E38;
    /**
     * The database's zone: reference times are converted to it before a query, and the results are
     * converted back.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    private final DataStatusSummary _owner;
    private final DataAccessFactory _factory;
    private final Vector _refs;
    private final int _unitSystem;
    private TimeZone _timeZone = TimeZone.getTimeZone("UTC");
    /**
     * Set by another thread and read both here and on the event thread.
     */
    private volatile boolean _canceled;

    DataStatusDatabaseReader(DataStatusSummary owner, DataAccessFactory factory, Vector refs, int unitSystem)
    {
        super("Data Status Summary reader");
        // A read still in progress does not keep the JVM running.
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
            // Cancel is checked between data sets; a data set already being read is finished
            // first.
            for (int k = 0; k < _refs.size() && !_canceled; k++)
            {
                // A reference with fewer than three parts throws, which ends the loop; the data
                // sets read before it are still delivered.
                String[] ref = ((String) _refs.elementAt(k)).split(";");
                TimeSeriesContainer tsc = read(conn, ref[0].trim(), new HecTime(ref[1]), new HecTime(ref[2]));
                tsc.fullName = ref[0].trim();
                tsc.fileName = "";
                containers.add(tsc);
            }
        }
        catch (Exception ex)
        {
            Logger.getLogger(DataStatusDatabaseReader.class.getName()).log(Level.SEVERE, "Unable to read the data sets from the database.", ex);
        }
        finally
        {
            _factory.closeConnection(conn, false);
        }
        // Checked here and again on the event thread, since cancel can arrive while the task waits
        // in the queue.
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
     * One data set of the database over the window (times in the reader's zone), in the unit
     * system and zone; no values when it cannot be read.
     */
    private TimeSeriesContainer read(Connection conn, String id, HecTime start, HecTime end)
    {
        // Changes the caller's HecTime objects in place, from the reader's zone to UTC.
        HecTime.convertTimeZone(start, _timeZone, UTC);
        HecTime.convertTimeZone(end, _timeZone, UTC);
        DescriptionTx description = new DescriptionTx(id);
        // If the read fails, this empty container is returned, still with its interval and zone
        // set.
        TimeSeriesContainer tsc = new TimeSeriesContainer();
        try
        {
            CwmsTimeSeriesDao dao = _factory.getDao(CwmsTimeSeriesDao.class, conn);
            DataSetTx data = dao.retrieveDataSetTx(conn, new DataSetTxTemplate(description, start.getTimeInMillis(0), end.getTimeInMillis(0)), false);
            data.changeUnitSystem(_unitSystem);
            tsc = data.getTimeSeriesContainer();
        }
        catch (Exception ex)
        {
            Logger.getLogger(DataStatusDatabaseReader.class.getName()).log(Level.FINE, "No data for " + id, ex);
        }
        // The interval comes from the id's interval part, so it is set even when there are no
        // values.
        tsc.interval = HecTimeSeriesBase.getIntervalFromEPart(description.getInterval().toString());
        HecTime t = new HecTime();
        // Each time is converted from UTC back to the reader's zone, and undefined values get the
        // summary's missing mark.
        for (int i = 0; i < tsc.numberValues; i++)
        {
            t.set(tsc.times[i]);
            HecTime.convertTimeZone(t, UTC, _timeZone);
            tsc.times[i] = t.value();
            if (!Const.isDefined(tsc.values[i]))
                tsc.values[i] = UNDEFINED_VALUE;
        }
        tsc.timeZoneID = _timeZone.getID();
        // This is the raw offset only, without daylight saving time.
        tsc.timeZoneRawOffset = _timeZone.getRawOffset();
        return tsc;
    }
}
