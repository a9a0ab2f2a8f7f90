// Stand-in for the remote record server: reads and writes time series in the local record-store files.
package hec.csinterface;

import hec.heclib.dss.HecDataManager;
import hec.heclib.dss.HecTimeSeries;
import hec.io.DSSIdentifier;
import hec.io.TimeSeriesContainer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Arrays;

public class DSSManager
{
  /** The record of the identifier, cut to its time window when one is set; null when there is no such record. */
  public TimeSeriesContainer readTS(DSSIdentifier id, boolean trim, boolean readQuality) throws RemoteException, FileNotFoundException
  {
    if (!new File(id.getPath()).exists()) throw new FileNotFoundException(id.getPath());
    TimeSeriesContainer tsc;
    try {
      tsc = HecDataManager.readStore(id.getPath()).get(id.getDSSPath().toUpperCase());
    } catch (IOException e) {
      throw new RemoteException(e.getMessage(), e);
    }
    if (tsc == null || tsc.times == null || !id.getStartTime().isDefined() || !id.getEndTime().isDefined()) return tsc;
    int a = 0, b = tsc.numberValues;
    while (a < b && tsc.times[a] < id.getStartTime().value()) a++;
    while (b > a && tsc.times[b - 1] > id.getEndTime().value()) b--;
    tsc.times = Arrays.copyOfRange(tsc.times, a, b);
    tsc.values = Arrays.copyOfRange(tsc.values, a, b);
    if (tsc.quality != null) tsc.quality = readQuality ? Arrays.copyOfRange(tsc.quality, a, b) : null;
    tsc.numberValues = b - a;
    return tsc;
  }

  /** Writes the container into its file (fileName) under its full name. */
  public int write(TimeSeriesContainer tsc) throws RemoteException
  {
    HecTimeSeries records = new HecTimeSeries();
    records.setDSSFileName(tsc.fileName);
    if (records.write(tsc) != 0) throw new RemoteException("Could not write " + tsc.fullName);
    return 0;
  }
}
