// Stand-in for the data library's rating error.
package hec.data;

public class RatingException extends Exception
{
  public RatingException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
