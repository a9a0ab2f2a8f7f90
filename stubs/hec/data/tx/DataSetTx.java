// Stand-in for the data library's time-series data set: an id, times in milliseconds, values, quality and units.
package hec.data.tx;

import hec.data.DataSetIllegalArgumentException;
import hec.data.Units;
import hec.data.UnitsConversionException;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;
import hec.lang.Const;

import java.io.Serializable;
import java.util.Arrays;

public class DataSetTx implements Serializable
{
  private final DescriptionTx _description;
  private long[] _times;
  private double[] _values;
  private QualityTx _quality;
  private Units _units;

  /** The arrays are kept, not copied: getValues() gives the live values. Quality may be null. */
  public DataSetTx(DescriptionTx description, long[] times, double[] values, int[] quality, String units)
  {
    _description = description;
    _times = times;
    _values = values;
    _quality = quality == null ? null : new QualityTx(quality);
    _units = new Units(units);
  }

  public DescriptionTx getDescriptionTx() { return _description; }

  public int getNumberValues() { return _times.length; }

  public long[] getTimes() { return _times; }

  public double[] getValues() { return _values; }

  public QualityTx getQualityTx() { return _quality; }

  public Units getUnits() { return _units; }

  public void setOfficeId(String officeId) { _description.setOfficeId(officeId); }

  public void addEmptyQualityTx()
  {
    if (_quality == null) _quality = new QualityTx(new int[_times.length]);
  }

  /** Drops the missing values at the end. */
  public void trimTail()
  {
    int n = _times.length;
    while (n > 0 && !Const.isDefined(_values[n - 1])) n--;
    keep(n, null);
  }

  /** Keeps the missing values when countMissing is set, otherwise drops them; trim drops the ones at the end. */
  public void setCountMissing(boolean countMissing, boolean trim)
  {
    if (!countMissing) {
      boolean[] keep = new boolean[_times.length];
      for (int i = 0; i < keep.length; i++) keep[i] = Const.isDefined(_values[i]);
      keep(_times.length, keep);
    }
    if (trim) trimTail();
  }

  private void keep(int n, boolean[] keep)
  {
    int k = 0;
    for (int i = 0; i < n; i++) {
      if (keep != null && !keep[i]) continue;
      _times[k] = _times[i];
      _values[k] = _values[i];
      if (_quality != null) _quality.getQuality()[k] = _quality.getQuality(i);
      k++;
    }
    _times = Arrays.copyOf(_times, k);
    _values = Arrays.copyOf(_values, k);
    if (_quality != null) _quality = new QualityTx(Arrays.copyOf(_quality.getQuality(), k));
  }

  public void changeUnitSystem(int unitSystem) throws UnitSystemException, UnitsConversionException, DataSetIllegalArgumentException
  {
    if (_values == null) throw new DataSetIllegalArgumentException("No values");
    _units = _units.convert(_values, unitSystem);
  }

  /** The data as a container: times as HecTime minutes (UTC), quality copied. */
  public TimeSeriesContainer getTimeSeriesContainer()
  {
    TimeSeriesContainer tsc = new TimeSeriesContainer();
    tsc.fullName = _description.toString();
    tsc.location = _description.getLocationID().toString();
    tsc.parameter = _description.getParameter().toString();
    tsc.version = _description.getVersion().toString();
    tsc.units = _units.toString();
    tsc.type = _description.getParameterType().toString();
    tsc.numberValues = _times.length;
    tsc.times = new int[_times.length];
    HecTime t = new HecTime();
    for (int i = 0; i < _times.length; i++) {
      t.setTimeInMillis(_times[i], 0);
      tsc.times[i] = t.value();
    }
    tsc.values = _values.clone();
    tsc.quality = _quality == null ? null : _quality.getQuality().clone();
    if (_times.length > 0) {
      tsc.startTime = tsc.times[0];
      tsc.endTime = tsc.times[_times.length - 1];
    }
    tsc.timeZoneID = "UTC";
    return tsc;
  }
}
