// Stand-in for the data library's unit-conversion failure.
package hec.data;

public class UnitsConversionException extends Exception
{
  public UnitsConversionException(String message) { super(message); }
}
