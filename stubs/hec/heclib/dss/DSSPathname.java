// Stand-in for the record store's pathname: six parts written as /A/B/C/D/E/F/.
package hec.heclib.dss;

import java.io.Serializable;

public class DSSPathname implements Serializable
{
  private String[] _parts = {"", "", "", "", "", ""};

  public DSSPathname() {}

  public DSSPathname(String pathname) { setPathname(pathname); }

  public DSSPathname(DSSPathname other) { setParts(other.getParts()); }

  /** Reads "/A/B/C/D/E/F/"; missing parts stay empty. 0 = ok, -1 = not a pathname. */
  public int setPathname(String pathname)
  {
    _parts = new String[] {"", "", "", "", "", ""};
    if (pathname == null || !pathname.startsWith("/")) return -1;
    String[] p = pathname.substring(1).split("/", -1);
    for (int i = 0; i < 6 && i < p.length; i++) _parts[i] = p[i].trim();
    return p.length >= 7 ? 0 : -1;
  }

  public String pathname()
  {
    return "/" + String.join("/", _parts) + "/";
  }

  public String getPathname() { return pathname(); }

  public String[] getParts() { return _parts.clone(); }

  public void setParts(String[] parts)
  {
    for (int i = 0; i < 6; i++) _parts[i] = i < parts.length && parts[i] != null ? parts[i] : "";
  }

  public String aPart() { return _parts[0]; }
  public String bPart() { return _parts[1]; }
  public String cPart() { return _parts[2]; }
  public String dPart() { return _parts[3]; }
  public String ePart() { return _parts[4]; }
  public String fPart() { return _parts[5]; }
  public String getEPart() { return _parts[4]; }

  public void setAPart(String s) { _parts[0] = s == null ? "" : s; }
  public void setBPart(String s) { _parts[1] = s == null ? "" : s; }
  public void setCPart(String s) { _parts[2] = s == null ? "" : s; }
  public void setDPart(String s) { _parts[3] = s == null ? "" : s; }
  public void setEPart(String s) { _parts[4] = s == null ? "" : s; }
  public void setFPart(String s) { _parts[5] = s == null ? "" : s; }

  /** The X parameter of a paired-data C part "X-Y". */
  public String getPairedDataX()
  {
    int k = _parts[2].indexOf('-');
    return k < 0 ? _parts[2] : _parts[2].substring(0, k);
  }

  /** The Y parameter of a paired-data C part "X-Y". */
  public String getPairedDataY()
  {
    int k = _parts[2].indexOf('-');
    return k < 0 ? "" : _parts[2].substring(k + 1);
  }

  public String toString() { return pathname(); }
}
