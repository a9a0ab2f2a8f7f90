// Stand-in for the record store's time-series base: the E-part (interval) names and their lengths in minutes.
package hec.heclib.dss;

import java.util.Vector;

public class HecTimeSeriesBase
{
  /**
   * Unlike the record store's own list, this one has no SEMI-MONTH, TRI-MONTH or IR-CENTURY
   * blocks.
   */
  private static final String[] E_PARTS = {"1MIN", "2MIN", "3MIN", "4MIN", "5MIN", "6MIN", "10MIN", "12MIN",
      "15MIN", "20MIN", "30MIN", "1HOUR", "2HOUR", "3HOUR", "4HOUR", "6HOUR", "8HOUR", "12HOUR", "1DAY",
      "1WEEK", "1MON", "1YEAR", "IR-DAY", "IR-MONTH", "IR-YEAR", "IR-DECADE"};
  private static final int[] MINUTES = {1, 2, 3, 4, 5, 6, 10, 12, 15, 20, 30, 60, 120, 180, 240, 360, 480, 720,
      1440, 10080, 43200, 525600, 0, 0, 0, 0};

  public static Vector<String> getListOfEParts()
  {
    return new Vector<>(java.util.Arrays.asList(E_PARTS));
  }

  /** The interval in minutes of a regular E part; 0 for an irregular or unknown one. */
  public static int getIntervalFromEPart(String ePart)
  {
    for (int i = 0; i < E_PARTS.length; i++) {
      if (E_PARTS[i].equalsIgnoreCase(ePart == null ? "" : ePart.trim())) return MINUTES[i];
    }
    return 0;
  }

  /** The E part of times evenly spaced by a regular interval, else the irregular block that suits their span. */
  public static String getAppropriateEPart(int[] times)
  {
    if (times != null && times.length > 1) {
      int step = times[1] - times[0];
      boolean even = step > 0;
      for (int i = 2; even && i < times.length; i++) even = times[i] - times[i - 1] == step;
      for (int i = 0; even && i < E_PARTS.length; i++) {
        if (MINUTES[i] == step) return E_PARTS[i];
      }
      int span = times[times.length - 1] - times[0];
      if (span > 0 && span / (times.length - 1) >= 1440) return span / (times.length - 1) >= 43200 ? "IR-DECADE" : "IR-YEAR";
    }
    return "IR-MONTH";
  }
}
