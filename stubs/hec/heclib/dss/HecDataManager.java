// Stand-in for the record-store file manager: the store is a file holding a serialized map of pathname to container.
package hec.heclib.dss;

import hec.io.TimeSeriesContainer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.TreeMap;

public class HecDataManager
{
  protected String _fileName;

  public void setDSSFileName(String fileName) { _fileName = fileName; }

  /** All records of a store file, by pathname; empty when the file does not exist. */
  @SuppressWarnings("unchecked")
  public static synchronized TreeMap<String, TimeSeriesContainer> readStore(String fileName) throws IOException
  {
    File file = new File(fileName);
    if (!file.exists() || file.length() == 0) return new TreeMap<>();
    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
      return (TreeMap<String, TimeSeriesContainer>) in.readObject();
    } catch (ClassNotFoundException e) {
      throw new IOException(e);
    }
  }

  static synchronized boolean store(String fileName, TimeSeriesContainer tsc)
  {
    try {
      TreeMap<String, TimeSeriesContainer> records = readStore(fileName);
      TimeSeriesContainer copy = (TimeSeriesContainer) tsc.clone();
      copy.fileName = fileName;
      // a time series' interval is that of its E part
      if (copy.interval == 0) copy.interval = HecTimeSeriesBase.getIntervalFromEPart(new DSSPathname(tsc.fullName).ePart());
      merge(records.get(tsc.fullName.toUpperCase()), copy);
      records.put(tsc.fullName.toUpperCase(), copy);
      try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileName))) {
        out.writeObject(records);
      }
      return true;
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }

  private String _pathname;

  public void setPathname(String pathname) { _pathname = pathname; }

  /** 100 for a regular time series, 110 for an irregular one, 0 when the store has no such record. */
  public int recordType()
  {
    TimeSeriesContainer tsc = record(_fileName, _pathname);
    return tsc == null ? 0 : tsc.interval > 0 ? 100 : 110;
  }

  public HecTimeSeries createTimeSeriesObject(String pathname)
  {
    HecTimeSeries ts = new HecTimeSeries();
    ts.setDSSFileName(_fileName);
    ts.setPathname(pathname);
    return ts;
  }

  /** The record of the pathname in the store file, or null. */
  static TimeSeriesContainer record(String fileName, String pathname)
  {
    if (fileName == null || pathname == null) return null;
    try {
      return readStore(fileName).get(pathname.trim().toUpperCase());
    } catch (IOException e) {
      return null;
    }
  }

  /** Keeps the old record's values outside the new values' time span, as a write of a part of a record does. */
  private static void merge(TimeSeriesContainer old, TimeSeriesContainer tsc)
  {
    if (old == null || old.numberValues == 0 || tsc.numberValues == 0) return;
    TreeMap<Integer, double[]> byTime = new TreeMap<>();
    for (int i = 0; i < old.numberValues; i++) {
      if (old.times[i] < tsc.times[0] || old.times[i] > tsc.times[tsc.numberValues - 1])
        byTime.put(old.times[i], new double[] {old.values[i], old.quality == null ? 0 : old.quality[i]});
    }
    if (byTime.isEmpty()) return;
    for (int i = 0; i < tsc.numberValues; i++) byTime.put(tsc.times[i], new double[] {tsc.values[i], tsc.quality == null ? 0 : tsc.quality[i]});
    boolean quality = old.quality != null || tsc.quality != null;
    tsc.numberValues = byTime.size();
    tsc.times = new int[tsc.numberValues];
    tsc.values = new double[tsc.numberValues];
    tsc.quality = quality ? new int[tsc.numberValues] : null;
    int i = 0;
    for (java.util.Map.Entry<Integer, double[]> e : byTime.entrySet()) {
      tsc.times[i] = e.getKey();
      tsc.values[i] = e.getValue()[0];
      if (quality) tsc.quality[i] = (int) e.getValue()[1];
      i++;
    }
    tsc.startTime = tsc.times[0];
    tsc.endTime = tsc.times[tsc.numberValues - 1];
  }
}
