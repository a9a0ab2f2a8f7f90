// Stand-in for the host's plot helper: puts containers plotted together into the time zone of the first one that has a zone.
package hec.io;

import hec.heclib.util.HecTime;

import java.util.TimeZone;
import java.util.Vector;

public class PlotTimeZoneHelper
{
  public static void checkTimezone(Vector containers)
  {
    TimeZone to = null;
    HecTime t = new HecTime();
    for (Object o : containers) {
      TimeSeriesContainer tsc = (TimeSeriesContainer) o;
      if (tsc.timeZoneID == null) continue;
      if (to == null) {
        to = TimeZone.getTimeZone(tsc.timeZoneID);
        continue;
      }
      if (tsc.timeZoneID.equals(to.getID()) || tsc.times == null) continue;
      TimeZone from = TimeZone.getTimeZone(tsc.timeZoneID);
      tsc.times = tsc.times.clone();
      for (int i = 0; i < tsc.numberValues; i++) {
        t.set(tsc.times[i]);
        HecTime.convertTimeZone(t, from, to);
        tsc.times[i] = t.value();
      }
      tsc.timeZoneID = to.getID();
      tsc.timeZoneRawOffset = to.getRawOffset();
    }
  }
}
