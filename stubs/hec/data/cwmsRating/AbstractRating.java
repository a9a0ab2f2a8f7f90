// Stand-in for the rating library's rating of a rating set: holds its data container.
package hec.data.cwmsRating;

import hec.data.cwmsRating.io.RatingContainer;

public class AbstractRating
{
  private final RatingContainer _data;

  public AbstractRating(RatingContainer data)
  {
    _data = data;
  }

  public RatingContainer getData() { return _data; }
}
