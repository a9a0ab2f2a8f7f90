package hec.dataui.tx;

import hec.data.tx.DataSetTx;
import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.DescriptionTx;
import hec.dataui.tx.awt.DataVerificationSource;
import hec.db.DataAccessFactory;
import hec.db.TimeSeriesDao;
import hec.heclib.util.HecTime;

import java.sql.Connection;
import java.sql.Statement;
import java.util.TimeZone;

/** An in-memory database of time series and groups over it for the data editor tests. */
public final class TxTestData
{
  public static final String REV = "LOC.Flow.Inst.1Hour.0.Best-rev";
  public static final String RAW = "LOC.Flow.Inst.1Hour.0.Best-raw";
  public static final String STAGE = "LOC2.Stage.Inst.1Hour.0.Obs";
  public static final long HOUR = 3600000L;
  /**
   * Millisecond time of T0, taken with offset 0.
   */
  public static final long T0 = new HecTime("01Jan2024", "0000").getTimeInMillis(0);

  /** Locations LOC and LOC2 of office EAST; 24 hourly values 100 + i*i of REV and STAGE from T0, and REV's plus 5 as RAW. */
  public static DataAccessFactory database(String name) throws Exception
  {
    // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes, so
    // later connections still see the data. The name keeps tests apart.
    DataAccessFactory factory = new DataAccessFactory("jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1", "EAST");
    Connection conn = factory.getPooledConnection();
    try (Statement st = conn.createStatement()) {
      // The locations must exist before any series is stored at them.
      st.execute("INSERT INTO location (office_id, location_id) VALUES ('EAST', 'LOC'), ('EAST', 'LOC2')");
    }
    factory.closeConnection(conn, true);
    store(factory, REV, T0, 24, 0, 0);
    store(factory, RAW, T0, 24, 5, 0);
    store(factory, STAGE, T0, 24, 0, 0);
    return factory;
  }

  /** Stores n hourly values 100 + i*i + offset of the id from start, with the quality. */
  public static void store(DataAccessFactory factory, String id, long start, int n, double offset, int quality) throws Exception
  {
    long[] times = new long[n];
    double[] values = new double[n];
    int[] qualities = new int[n];
    for (int i = 0; i < n; i++) {
      times[i] = start + i * HOUR;
      // With i = 3 and no offset the value is 109. With offset 5 the value at i = 0 is 105.
      values[i] = 100 + i * i + offset;
      qualities[i] = quality;
    }
    Connection conn = factory.getPooledConnection();
    TimeSeriesDao dao = factory.getDao(TimeSeriesDao.class, conn);
    dao.storeTimeSeriesData(new DataSetTx(new DescriptionTx(id), times, values, qualities, "cfs"), 101, true);
    // The commit comes before the close, so the values are visible on other connections.
    dao.commitConnection();
    factory.closeConnection(conn, false);
  }

  public static HecTime time(long millis)
  {
    HecTime t = new HecTime();
    t.setTimeInMillis(millis, 0);
    return t;
  }

  /** The host's group: a validation source for each id over the window. */
  public static DataEditorSourceGroup group(DataAccessFactory factory, long start, long end, String... ids)
  {
    DataEditorSourceGroup group = new QualityFilterDataSourceGroup(time(start), time(end), TimeZone.getTimeZone("UTC"), "Data Editor Test");
    // The template carries no window. The test that reads two values over T0 to T0 + 1 hour shows
    // the group's window is what gets read.
    for (String id : ids) group.add(new DataVerificationSource(new DataSetTxTemplate(new DescriptionTx(id)), factory, ValidationStoreThreadFactoryProvider.getValidationStoreThreadFactory()));
    return group;
  }
}
