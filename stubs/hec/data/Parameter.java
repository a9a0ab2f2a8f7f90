// Stand-in for the parameter definitions: the parameter ids in use.
package hec.data;

public final class Parameter
{
  public static final int PARAMID_ELEV = 6;

  private Parameter() {}
}
