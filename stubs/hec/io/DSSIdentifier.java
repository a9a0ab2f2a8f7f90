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

  private String _fileName;

  public void setStartTime(HecTime t) { _start = new HecTime(t); }

  public void setEndTime(HecTime t) { _end = new HecTime(t); }

  /** The time window as "start;end", or null when it is not set. */
  public String getTimeWindow()
  {
    return _start.isDefined() && _end.isDefined() ? _start.dateAndTime() + ";" + _end.dateAndTime() : null;
  }

  /** Reads the record from another file. */
  public void setFileName(String fileName) { _fileName = fileName; }

  public String getPath() { return _fileName != null ? _fileName : super.getPath(); }
}
