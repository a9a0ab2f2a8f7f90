// Stand-in for the rating library's rating data container: office, rating id and effective date (ms).
package hec.data.cwmsRating.io;

import java.io.Serializable;

public class RatingContainer implements Serializable
{
  public String officeId;
  public String ratingSpecId;
  public long effectiveDate;
}
