// Stand-in for the record store's boolean out-parameter.
package hec.heclib.util;

public class booleanContainer
{
  public boolean value;
}
