// Stand-in for the data library's time window of a delete: start and end in milliseconds.
package hec.data;

import java.io.Serializable;

public class TimeWindow implements Serializable
{
  private final long _start;
  private final long _end;

  public TimeWindow(long startMillis, long endMillis)
  {
    _start = startMillis;
    _end = endMillis;
  }

  public long getStartTime() { return _start; }

  public long getEndTime() { return _end; }
}
