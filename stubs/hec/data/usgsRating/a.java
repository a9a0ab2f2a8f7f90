// Stand-in for the rating library's rating error.
package hec.data.usgsRating;

public class a extends Exception
{
  public a(String message)
  {
    super(message);
  }
}
