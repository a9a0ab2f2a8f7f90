// Stand-in for the rating DAO: reads and writes stream ratings with their points, shifts and offsets.
package hec.db;

import hec.data.cwmsRating.io.RatingContainer;
import hec.data.meta.Catalog;
import hec.data.usgsRating.RatingProxy;
import hec.data.usgsRating.StreamRatingProxy;
import hec.data.usgsRating.RatingException;
import hec.data.usgsRating.DatedRatingProxy;

import java.sql.Connection;
import java.sql.SQLException;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

public class RatingDao extends AbstractDao
{
  public RatingDao(DataAccessFactory factory, Connection conn)
  {
    super(factory, conn);
  }

  public StreamRatingProxy retrieveStreamRating(String officeId, String ratingId) throws DbIoException
  {
    List<List<Object>> rows = query("SELECT rating_code, measured_parameter, rated_parameter, effective_date, activated_date, "
        + "constant_offset FROM rating WHERE office_id = ? AND rating_id = ?", officeId, ratingId).getRows();
    if (rows.isEmpty()) throw new DbIoException(new SQLException("Rating " + ratingId + " of office " + officeId + " does not exist"));
    List<Object> row = rows.get(0);
    Object code = row.get(0);
    StreamRatingProxy r = new StreamRatingProxy(_factory, officeId, ratingId, (String) row.get(1), (String) row.get(2));
    r.setEffectiveTime(millis(row.get(3)));
    r.setActivatedTime(millis(row.get(4)));
    r.setConstantOffset(row.get(5) == null ? -Float.MAX_VALUE : (Double) row.get(5));
    readPoints(code, 0, r);
    readPoints(code, -1, r.getVariableOffset());
    for (List<Object> s : query("SELECT shift_no, effective_date, activated_date FROM rating_shift WHERE rating_code = ? "
        + "ORDER BY shift_no", code).getRows()) {
      try {
        r.addConstantShift(millis(s.get(1)), millis(s.get(2)), 0);
      } catch (RatingException e) {
        throw new DbIoException(e);
      }
      DatedRatingProxy shift = r.getShift(r.getShiftCount() - 1);
      shift.clearValues();
      readPoints(code, s.get(0), shift);
    }
    return r;
  }

  /** Writes the rating's dates, offset, points and shifts over the stored ones. */
  public void storeStreamRating(StreamRatingProxy r) throws DbIoException
  {
    List<List<Object>> rows = query("SELECT rating_code FROM rating WHERE office_id = ? AND rating_id = ?",
        r.getOfficeId(), r.getRatingId()).getRows();
    if (rows.isEmpty()) throw new DbIoException(new SQLException("Rating " + r + " does not exist"));
    Object code = rows.get(0).get(0);
    double offset = r.getConstantOffset();
    update("UPDATE rating SET effective_date = ?, activated_date = ?, constant_offset = ? WHERE rating_code = ?",
        time(r.getEffectiveTimeLong()), time(r.getActivatedTimeLong()), offset == -Float.MAX_VALUE ? null : offset, code);
    update("DELETE FROM rating_point WHERE rating_code = ?", code);
    update("DELETE FROM rating_shift WHERE rating_code = ?", code);
    writePoints(code, 0, r);
    writePoints(code, -1, r.getVariableOffset());
    for (int n = 0; n < r.getShiftCount(); n++) {
      DatedRatingProxy s = r.getShift(n);
      update("INSERT INTO rating_shift (rating_code, shift_no, effective_date, activated_date) VALUES (?, ?, ?, ?)",
          code, n + 1, time(s.getEffectiveTimeLong()), time(s.getActivatedTimeLong()));
      writePoints(code, n + 1, s);
    }
  }

  /** The office's ratings of that id effective from start to end (ms), oldest first. */
  public List<RatingContainer> retrieveRatings(String officeId, String ratingId, long start, long end) throws DbIoException
  {
    List<RatingContainer> found = new ArrayList<>();
    for (List<Object> row : query("SELECT office_id, rating_id, effective_date FROM rating WHERE office_id = ? AND rating_id = ? "
        + "AND effective_date IS NOT NULL ORDER BY effective_date", officeId, ratingId).getRows()) {
      long effective = millis(row.get(2));
      if (effective < start || effective > end) continue;
      RatingContainer c = new RatingContainer();
      c.officeId = (String) row.get(0);
      c.ratingSpecId = (String) row.get(1);
      c.effectiveDate = effective;
      found.add(c);
    }
    return found;
  }

  private void readPoints(Object code, Object curve, RatingProxy p) throws DbIoException
  {
    Catalog c = query("SELECT measured, rated FROM rating_point WHERE rating_code = ? AND curve = ? ORDER BY seq", code, curve);
    for (List<Object> row : c.getRows()) p.addValues(number(row.get(0)), number(row.get(1)));
  }

  private void writePoints(Object code, int curve, RatingProxy p) throws DbIoException
  {
    for (int n = 0; n < p.getValueCount(); n++) {
      update("INSERT INTO rating_point (rating_code, curve, seq, measured, rated) VALUES (?, ?, ?, ?, ?)",
          code, curve, n, value(p.getMeasuredValue(n)), value(p.getRatedValue(n)));
    }
  }

  private static double number(Object o) { return o == null ? -Float.MAX_VALUE : (Double) o; }

  private static Double value(double v) { return v == -Float.MAX_VALUE ? null : v; }

  private static long millis(Object o) { return o == null ? Long.MIN_VALUE : ((OffsetDateTime) o).toInstant().toEpochMilli(); }

  private static OffsetDateTime time(long millis)
  {
    return millis == Long.MIN_VALUE ? null : OffsetDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneOffset.UTC);
  }
}
