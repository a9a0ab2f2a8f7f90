// Stand-in for the record store's combined name of a record: "file:/A/B/C/D/E/F/", or the bare pathname when there is no file.
package hec.heclib.dss;

import java.io.Serializable;

public class DSSPathAndFilename implements IDataReference, Serializable
{
  private String _filename = "";
  private String _pathname = "";

  public DSSPathAndFilename() {}

  /** Reads a combined name: the pathname is the part from the seventh '/' counted from the end. */
  public DSSPathAndFilename(String combined)
  {
    String s = combined.trim();
    int k = s.length();
    for (int n = 0; n < 7 && k >= 0; n++) k = s.lastIndexOf('/', k - 1);
    if (k < 0) k = 0;
    _pathname = s.substring(k);
    _filename = s.substring(0, k);
    if (_filename.endsWith(":")) _filename = _filename.substring(0, _filename.length() - 1);
  }

  public void setPathname(String pathname) { _pathname = pathname == null ? "" : pathname.trim(); }

  public void setFilename(String filename) { _filename = filename == null ? "" : filename.trim(); }

  public String combinedPathAndFilename() { return _filename.isEmpty() ? _pathname : _filename + ":" + _pathname; }

  public String filename() { return _filename; }

  public String pathname() { return _pathname; }

  public String getFilename() { return _filename; }

  public String getPathname() { return _pathname; }

  public DSSPathname getDSSPathname() { return new DSSPathname(_pathname); }

  public String toString() { return combinedPathAndFilename(); }
}
