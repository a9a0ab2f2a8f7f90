// Stand-in for the rating library's dated rating proxy: a curve with effective and activated times (ms, Long.MIN_VALUE = none).
package hec.data.usgsRating;

public class DatedRatingProxy extends RatingProxy
{
  private long _effectiveTime = Long.MIN_VALUE;
  private long _activatedTime = Long.MIN_VALUE;

  public DatedRatingProxy(String measuredName, String ratedName, RatingProxy owner)
  {
    super(measuredName, ratedName, owner);
  }

  public long getEffectiveTimeLong() { return _effectiveTime; }

  public void setEffectiveTime(long millis) { _effectiveTime = millis; }

  public long getActivatedTimeLong() { return _activatedTime; }

  public void setActivatedTime(long millis) { _activatedTime = millis; }
}
