// Stand-in for a location category reference.
package hec.data.location;

public class LocationCategory
{
  private final String _id;

  public LocationCategory(String id)
  {
    _id = id;
  }

  public String getId() { return _id; }
}
