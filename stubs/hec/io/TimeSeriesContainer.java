// Stand-in for the record store's time-series container: public fields, times in minutes (HecTime values).
package hec.io;

import java.io.Serializable;

public class TimeSeriesContainer implements Serializable, Cloneable
{
  public String fullName = "";
  public String fileName = "";
  public String type = "";
  public String units = "";
  public String location;
  public String parameter;
  public String version;
  public int startTime;
  public int endTime;
  public int numberValues;
  public int interval;
  public int[] times;
  public double[] values;
  public int[] quality;
  public String timeZoneID;
  public int timeZoneRawOffset;

  public Object clone()
  {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Copies this container's fields into the target. */
  public void clone(TimeSeriesContainer target)
  {
    for (java.lang.reflect.Field f : TimeSeriesContainer.class.getDeclaredFields()) {
      try {
        if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) f.set(target, f.get(this));
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  public String toString() { return fullName; }
}
