// Stand-in for the rating library's rating error.
package hec.data.usgsRating;

public class RatingException extends Exception
{
  public RatingException(String message)
  {
    super(message);
  }
}
