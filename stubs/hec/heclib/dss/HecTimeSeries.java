// Stand-in for a time-series record of the record store: reads and writes one container in the store file.
package hec.heclib.dss;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;
import hec.lang.Const;

import java.util.Arrays;

public class HecTimeSeries extends HecTimeSeriesBase
{
  private String _fileName;

  public void setDSSFileName(String fileName) { _fileName = fileName; }

  /** Writes the container under its full name; 0 = ok, -1 = failed. */
  public int write(TimeSeriesContainer tsc)
  {
    return HecDataManager.store(_fileName, tsc) ? 0 : -1;
  }

  /** The record store's mark of a missing value. */
  public static final double UNDEFINED = -3.4028234663852886E38;
  private String _pathname;
  private HecTime _start = new HecTime();
  private HecTime _end = new HecTime();

  public void setPathname(String pathname) { _pathname = pathname; }

  public void setStartTime(HecTime t) { _start = new HecTime(t); }

  public void setEndTime(HecTime t) { _end = new HecTime(t); }

  /** The window as "start;end". */
  public void setTimeWindow(String window)
  {
    String[] w = window.split(";");
    _start = new HecTime(w[0]);
    _end = new HecTime(w[1]);
  }

  public void setRetrieveAllTimes(boolean all)
  {
    if (all) {
      _start.setUndefined();
      _end.setUndefined();
    }
  }

  /** Reads the record into the container, over the time window when both ends are set; missing values come as UNDEFINED. 0 = ok, -1 = no such record. */
  public int read(TimeSeriesContainer tsc, boolean removeMissing)
  {
    TimeSeriesContainer rec = HecDataManager.record(_fileName, _pathname);
    if (rec == null) return -1;
    rec.clone(tsc);
    int n = 0;
    int[] times = new int[rec.numberValues];
    double[] values = new double[rec.numberValues];
    int[] quality = rec.quality == null ? null : new int[rec.numberValues];
    for (int i = 0; i < rec.numberValues; i++) {
      boolean in = !_start.isDefined() || !_end.isDefined() || rec.times[i] >= _start.value() && rec.times[i] <= _end.value();
      boolean defined = Const.isDefined(rec.values[i]);
      if (!in || removeMissing && !defined) continue;
      times[n] = rec.times[i];
      values[n] = defined ? rec.values[i] : UNDEFINED;
      if (quality != null) quality[n] = rec.quality[i];
      n++;
    }
    tsc.numberValues = n;
    tsc.times = Arrays.copyOf(times, n);
    tsc.values = Arrays.copyOf(values, n);
    tsc.quality = quality == null ? null : Arrays.copyOf(quality, n);
    if (n > 0) {
      tsc.startTime = tsc.times[0];
      tsc.endTime = tsc.times[n - 1];
    }
    return 0;
  }
}
