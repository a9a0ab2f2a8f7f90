// Stand-in for the host's record identifier: a record-store file, a pathname in it and a time window (undefined when not set).
package hec.io;

import hec.heclib.util.HecTime;

public class DSSIdentifier extends Identifier
{
  private final String _dssPath;
  private HecTime _start = new HecTime();
  private HecTime _end = new HecTime();

  public DSSIdentifier(String fileName, String dssPath)
  {
    super(fileName);
    _dssPath = dssPath;
  }

  public String getDSSPath() { return _dssPath; }

  public HecTime getStartTime() { return _start; }

  public HecTime getEndTime() { return _end; }

  public void setTimeWindow(HecTime start, HecTime end)
  {
    _start = new HecTime(start);
    _end = new HecTime(end);
  }
}
