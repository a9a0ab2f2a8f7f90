// Stand-in for an office record.
package hec.data;

public class r
{
  private final String _officeId;

  public r(String officeId)
  {
    _officeId = officeId;
  }

  public String getOfficeId() { return _officeId; }

  @Override
  public String toString() { return _officeId; }
}
