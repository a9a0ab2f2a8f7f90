// Stand-in for the data library's invalid data-set argument failure.
package hec.data;

public class DataSetIllegalArgumentException extends Exception
{
  public DataSetIllegalArgumentException(String message) { super(message); }
}
