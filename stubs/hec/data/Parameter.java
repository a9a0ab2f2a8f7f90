// Stand-in for the parameter definitions: the parameter ids in use.
package hec.data;

public final class Parameter
{
  public static final int PARAMID_ELEV = 6;

  private Parameter() {}

  /** Base parameters; the id is the place in this list (Elev = 6). */
  private static final java.util.List<String> BASE = java.util.List.of("%", "Area", "Code", "Conc", "Count", "Depth", "Elev",
      "Evap", "Flow", "Frequency", "Precip", "Stage", "Stor", "Temp");
  private int _id;

  /** A parameter such as "Stage" or "Flow-Out" (base-sub); an unknown base parameter is refused. */
  public Parameter(String name)
  {
    _id = BASE.indexOf(name.split("-")[0]);
    if (_id < 0) throw new IllegalArgumentException("Unknown parameter " + name);
  }

  public int getParameterId() { return _id; }
}
