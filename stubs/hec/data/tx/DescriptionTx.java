// Stand-in for the data library's time-series id: "location.parameter.type.interval.duration.version" and its office.
package hec.data.tx;

import java.io.Serializable;
import java.util.Objects;

public class DescriptionTx implements Serializable
{
  private String _officeId;
  private final Part[] _parts = new Part[6];

  /** Parses the id that toString() gives; fewer than six parts leave the rest empty. */
  public DescriptionTx(String tsId)
  {
    String[] s = (tsId == null ? "" : tsId.trim()).split("\\.", 6);
    for (int i = 0; i < _parts.length; i++) _parts[i] = new Part(i < s.length ? s[i] : "");
  }

  public DescriptionTx(String officeId, String tsId)
  {
    this(tsId);
    _officeId = officeId;
  }

  /** A copy with parts of its own, so that a change to the copy leaves the original as it is. */
  public DescriptionTx(DescriptionTx other)
  {
    this(other._officeId, other.toString());
  }

  public String getOfficeId() { return _officeId; }

  public void setOfficeId(String officeId) { _officeId = officeId; }

  public Part getLocationID() { return _parts[0]; }

  public Part getParameter() { return _parts[1]; }

  public Part getParameterType() { return _parts[2]; }

  public Part getInterval() { return _parts[3]; }

  public Part getDuration() { return _parts[4]; }

  public Part getVersion() { return _parts[5]; }

  public String toString()
  {
    StringBuilder sb = new StringBuilder(_parts[0].toString());
    for (int i = 1; i < _parts.length; i++) sb.append('.').append(_parts[i]);
    return sb.toString();
  }

  public boolean equals(Object o)
  {
    return o instanceof DescriptionTx && toString().equalsIgnoreCase(o.toString())
        && (_officeId == null || ((DescriptionTx) o)._officeId == null || _officeId.equalsIgnoreCase(((DescriptionTx) o)._officeId));
  }

  public int hashCode() { return toString().toUpperCase().hashCode(); }

  private int _userPrivilege;

  /** The user's privilege bits on the id, as the time-series catalog gives them. */
  public int getUserPrivilege() { return _userPrivilege; }

  public void setUserPrivilege(int userPrivilege) { _userPrivilege = userPrivilege; }

  /** One part of the id; its base is the text before the first '-' ("Flow" of "Flow-In"). */
  public static class Part implements Serializable
  {
    private String _text;

    Part(String text) { _text = text; }

    public String getLocation() { return _text; }

    public String getBaseLocation() { return base(); }

    public String getParameterId() { return _text; }

    public String getBaseParameter() { return base(); }

    public boolean isInstantaneous() { return "Inst".equalsIgnoreCase(_text); }

    public void setVersion(String version) { _text = version; }

    private String base() { int k = _text.indexOf('-'); return k < 0 ? _text : _text.substring(0, k); }

    public String toString() { return _text; }

    public boolean equals(Object o) { return o instanceof Part && Objects.equals(_text, ((Part) o)._text); }

    public int hashCode() { return _text.hashCode(); }
  }
}
