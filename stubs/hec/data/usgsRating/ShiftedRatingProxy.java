// Stand-in for the rating library's shifted rating proxy: a dated curve with dated shifts, kept in the order added.
package hec.data.usgsRating;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ShiftedRatingProxy extends DatedRatingProxy
{
  private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
  private final List<DatedRatingProxy> _shifts = new ArrayList<>();

  public ShiftedRatingProxy(String measuredName, String ratedName, RatingProxy owner)
  {
    super(measuredName, ratedName, owner);
  }

  public static TimeZone getRatingTimeZone() { return UTC; }

  public int getShiftCount() { return _shifts.size(); }

  public DatedRatingProxy getShift(int index) { return _shifts.get(index); }

  /** "ddMMMyyyy HHmm" in the rating time zone. */
  public String getShiftEffectiveTimeString(int index)
  {
    SimpleDateFormat f = new SimpleDateFormat("ddMMMyyyy HHmm");
    f.setTimeZone(UTC);
    return f.format(new Date(_shifts.get(index).getEffectiveTimeLong()));
  }

  /**
   * Appends a shift of the same amount at every stage: one point at the first base stage (missing when the
   * curve is empty). Two shifts may not share an effective time.
   */
  public void addConstantShift(long effectiveMillis, long activatedMillis, double value) throws RatingException
  {
    for (DatedRatingProxy s : _shifts) {
      if (s.getEffectiveTimeLong() == effectiveMillis) throw new RatingException("There is already a shift effective at that time");
    }
    DatedRatingProxy shift = new DatedRatingProxy(getMeasured1ParameterName(), getMeasured1ParameterName() + "-Shift", this);
    shift.setEffectiveTime(effectiveMillis);
    shift.setActivatedTime(activatedMillis);
    shift.addValues(getValueCount() > 0 ? getMeasuredValue(0) : -Float.MAX_VALUE, value);
    _shifts.add(shift);
    fireDataChanged();
  }

  public void deleteShift(DatedRatingProxy shift) throws RatingException
  {
    if (!_shifts.remove(shift)) throw new RatingException("The shift is not part of this rating");
    fireDataChanged();
  }
}
