// Stand-in for the rating library's rating set: the ratings of one rating id effective within a time window, read from the database.
package hec.data.cwmsRating;

import hec.data.RatingException;
import hec.data.cwmsRating.io.RatingContainer;
import hec.db.DbIoException;
import hec.db.RatingDao;

import java.sql.Connection;
import java.util.List;

public class RatingSet
{
  private final AbstractRating[] _ratings;

  public RatingSet(Connection conn, String officeId, String ratingId, long startMillis, long endMillis) throws RatingException
  {
    try {
      List<RatingContainer> found = new RatingDao(null, conn).retrieveRatings(officeId, ratingId, startMillis, endMillis);
      _ratings = new AbstractRating[found.size()];
      for (int n = 0; n < _ratings.length; n++) _ratings[n] = new AbstractRating(found.get(n));
    } catch (DbIoException e) {
      throw new RatingException(e.getMessage(), e);
    }
  }

  public int getRatingCount() { return _ratings.length; }

  public AbstractRating[] getRatings() { return _ratings; }
}
