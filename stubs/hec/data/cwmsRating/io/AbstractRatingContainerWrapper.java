// Stand-in for the rating library's container wrapper: a rating container with a full name, passed to data editors.
package hec.data.cwmsRating.io;

import java.io.Serializable;

public class AbstractRatingContainerWrapper implements Serializable
{
  public String fullName;
  private final RatingContainer _container;

  public AbstractRatingContainerWrapper(RatingContainer container)
  {
    _container = container;
  }

  public RatingContainer getAbstractRatingContainer() { return _container; }
}
