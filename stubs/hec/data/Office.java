// Stand-in for an office record.
package hec.data;

public class Office
{
  private final String _officeId;

  public Office(String officeId)
  {
    _officeId = officeId;
  }

  public String getOfficeId() { return _officeId; }

  @Override
  public String toString() { return _officeId; }
}
