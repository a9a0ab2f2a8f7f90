// Stand-in for the host's bridge to the record store (local or remote): hands on to the local store files.
package hec.io;

import hec.csinterface.DSSManager;
import hec.heclib.dss.HecDataManager;
import hec.heclib.dss.HecTimeSeries;

public class DssManagerBridge extends DSSManager
{
  /** The record type of the pathname in the file (100-199 time series), 0 when there is no such record. */
  public int recordType(String fileName, String pathname)
  {
    HecDataManager m = new HecDataManager();
    m.setDSSFileName(fileName);
    m.setPathname(pathname);
    return m.recordType();
  }

  /** The record over the identifier's time window (all times when it has none), or null. */
  public TimeSeriesContainer readTS(DSSIdentifier id, boolean readQuality)
  {
    HecDataManager m = new HecDataManager();
    m.setDSSFileName(id.getPath());
    HecTimeSeries ts = m.createTimeSeriesObject(id.getDSSPath());
    ts.setStartTime(id.getStartTime());
    ts.setEndTime(id.getEndTime());
    TimeSeriesContainer tsc = new TimeSeriesContainer();
    if (ts.read(tsc, false) != 0) return null;
    if (!readQuality) tsc.quality = null;
    return tsc;
  }
}
