// Stand-in for the time-series DAO: the time-series ids of locations in the stand-in database and their values (time, value, quality).
package hec.db;

import hec.data.TimeWindow;
import hec.data.meta.Catalog;
import hec.data.tx.DataSetTx;
import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.DescriptionTx;
import hec.data.tx.QualityTx;
import hec.lang.Const;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class TimeSeriesDao extends AbstractDao
{
  /** Whether a delete also removes protected values. */
  public enum OverrideProtection { True, False }

  public TimeSeriesDao(DataAccessFactory factory, Connection conn)
  {
    super(factory, conn);
  }

  public DataSetTx retrieveDataSetTx(DataSetTxTemplate template) throws DbIoException
  {
    return retrieve(template, false);
  }

  /**
   * The values of the template's id in its window (an unset bound does not restrict), a missing value
   * as the undefined value; trim leaves out the missing values at both ends. No value in the window
   * gives DbNoDataFoundException.
   */
  protected DataSetTx retrieve(DataSetTxTemplate template, boolean trim) throws DbIoException
  {
    DescriptionTx tx = template.getDescriptionTx();
    List<Object> id = tsId(tx.getOfficeId(), tx.toString());
    if (id == null) throw new DbIoException(new SQLException("Time series " + tx + " not found"));
    List<List<Object>> rows = query("SELECT date_time, data_value, quality FROM ts_value WHERE ts_code = ? AND date_time BETWEEN ? AND ?"
        + " ORDER BY date_time", id.get(0), template.getStartTime(), template.getEndTime() == Long.MIN_VALUE ? Long.MAX_VALUE : template.getEndTime()).getRows();
    int a = 0, b = rows.size();
    while (trim && a < b && rows.get(a).get(1) == null) a++;
    while (trim && b > a && rows.get(b - 1).get(1) == null) b--;
    if (a == b) throw new DbNoDataFoundException("No data for " + tx + " in the time window");
    long[] times = new long[b - a];
    double[] values = new double[b - a];
    int[] quality = new int[b - a];
    for (int i = a; i < b; i++) {
      times[i - a] = ((Number) rows.get(i).get(0)).longValue();
      values[i - a] = rows.get(i).get(1) == null ? Const.UNDEFINED_DOUBLE : ((Number) rows.get(i).get(1)).doubleValue();
      quality[i - a] = ((Number) rows.get(i).get(2)).intValue();
    }
    return new DataSetTx(new DescriptionTx((String) id.get(1), (String) id.get(2)), times, values, quality, (String) id.get(3));
  }

  /** ts_code, office, id as stored and units of the id (of any office when null), or null. */
  private List<Object> tsId(String officeId, String tsId) throws DbIoException
  {
    Catalog c = query("SELECT t.ts_code, l.office_id, t.ts_id, t.units FROM ts_id t JOIN location l ON l.location_code = t.location_code"
        + " WHERE UPPER(t.ts_id) = UPPER(?) AND (CAST(? AS VARCHAR) IS NULL OR l.office_id = ?) ORDER BY l.office_id", tsId, officeId, officeId);
    return c.getRows().isEmpty() ? null : c.getRows().get(0);
  }

  /**
   * Stores every value of the data set (a missing one as NULL), creating its id at its location when
   * new. Every store rule replaces; a protected stored value stays unless overrideProtection is set.
   */
  public void storeTimeSeriesData(DataSetTx data, int storeRule, boolean overrideProtection) throws DbIoException
  {
    DescriptionTx tx = data.getDescriptionTx();
    List<Object> id = tsId(tx.getOfficeId(), tx.toString());
    if (id == null) {
      int n = update("INSERT INTO ts_id (location_code, ts_id, units) SELECT location_code, ?, ? FROM location"
          + " WHERE UPPER(location_id) = UPPER(?) AND (CAST(? AS VARCHAR) IS NULL OR office_id = ?) ORDER BY office_id LIMIT 1",
          tx.toString(), data.getUnits().toString(), tx.getLocationID().getLocation(), tx.getOfficeId(), tx.getOfficeId());
      if (n == 0) throw new DbIoException(new SQLException("Location " + tx.getLocationID() + " not found"));
      id = tsId(tx.getOfficeId(), tx.toString());
    }
    data.addEmptyQualityTx();
    QualityTx quality = data.getQualityTx();
    for (int i = 0; i < data.getNumberValues(); i++) {
      double value = data.getValues()[i];
      update("MERGE INTO ts_value t USING (VALUES (CAST(? AS BIGINT), CAST(? AS BIGINT), CAST(? AS DOUBLE), CAST(? AS INT))) s (c, d, v, q)"
          + " ON t.ts_code = s.c AND t.date_time = s.d"
          + " WHEN MATCHED AND (CAST(? AS BOOLEAN) OR t.quality >= 0) THEN UPDATE SET data_value = s.v, quality = s.q"
          + " WHEN NOT MATCHED THEN INSERT (ts_code, date_time, data_value, quality) VALUES (s.c, s.d, s.v, s.q)",
          id.get(0), data.getTimes()[i], Const.isDefined(value) ? value : null, quality.getQuality(i), overrideProtection);
    }
  }

  /** Deletes the values of each id in its window; protected values stay unless the override is True. */
  public void deleteTimeSeriesValues(DataAccessFactory factory, String officeId, Map<DescriptionTx, TimeWindow> windows, OverrideProtection override) throws DbIoException
  {
    for (Map.Entry<DescriptionTx, TimeWindow> e : windows.entrySet()) {
      List<Object> id = tsId(officeId, e.getKey().toString());
      if (id == null) continue;
      update("DELETE FROM ts_value WHERE ts_code = ? AND date_time BETWEEN ? AND ? AND (CAST(? AS BOOLEAN) OR quality >= 0)",
          id.get(0), e.getValue().getStartTime(), e.getValue().getEndTime(), override == OverrideProtection.True);
    }
  }

  /** The office of the id, or the factory's office when it has none. */
  private String office(DescriptionTx tx)
  {
    return tx.getOfficeId() != null ? tx.getOfficeId() : _factory.getOfficeId();
  }

  /** The ts_code of an existing id; fails when there is none. */
  private Object tsCode(DescriptionTx tx) throws DbIoException
  {
    List<Object> id = tsId(office(tx), tx.toString());
    if (id == null) throw new DbIoException(new SQLException("Time series " + tx + " not found"));
    return id.get(0);
  }

  /** The location_code of the id's location in its office; fails when there is none, or when the office already has the id. */
  private Object newLocationCode(DescriptionTx tx) throws DbIoException
  {
    if (tsId(office(tx), tx.toString()) != null) {
      throw new DbIoException(new SQLException("Time series identifier " + tx + " is already in use"));
    }
    List<List<Object>> rows = query("SELECT location_code FROM location WHERE office_id = ? AND UPPER(location_id) = UPPER(?)",
        office(tx), tx.getLocationID().getLocation()).getRows();
    if (rows.isEmpty()) throw new DbIoException(new SQLException("Location " + tx.getLocationID() + " not found in office " + office(tx)));
    return rows.get(0).get(0);
  }

  /** Creates the id, without values, at its location. */
  public void storeTimeSeriesIdentifier(DescriptionTx tx) throws DbIoException
  {
    update("INSERT INTO ts_id (location_code, ts_id) VALUES (?, ?)", newLocationCode(tx), tx.toString());
  }

  /** Gives the id a new text (and location), keeping its values; nothing to do when both are equal. */
  public void renameTimeSeriesIdentifier(DescriptionTx oldTx, DescriptionTx newTx) throws DbIoException
  {
    if (oldTx.equals(newTx)) return;
    Object code = tsCode(oldTx);
    update("UPDATE ts_id SET location_code = ?, ts_id = ? WHERE ts_code = ?", newLocationCode(newTx), newTx.toString(), code);
  }

  /** The stand-in keeps no attributes of an id besides its text, so this only checks that it exists. */
  public void updateTimeSeriesIdentifier(DescriptionTx tx) throws DbIoException
  {
    tsCode(tx);
  }

  /** Deletes an id that has no values; one with values fails. */
  public void deleteTimeSeriesIdentifier(DescriptionTx tx) throws DbIoException
  {
    Object code = tsCode(tx);
    if (!query("SELECT 1 FROM ts_value WHERE ts_code = ? LIMIT 1", code).getRows().isEmpty()) {
      throw new DbIoException(new SQLException("Time series " + tx + " still has data"));
    }
    update("DELETE FROM ts_id WHERE ts_code = ?", code);
  }

  /** Deletes all values of the id, protected ones too; the id stays. */
  public void deleteTimeSeriesData(DescriptionTx tx) throws DbIoException
  {
    update("DELETE FROM ts_value WHERE ts_code = ?", tsCode(tx));
  }

  /** Deletes the id with its values. */
  public void deleteTimeSeriesCascade(DescriptionTx tx) throws DbIoException
  {
    update("DELETE FROM ts_id WHERE ts_code = ?", tsCode(tx));
  }
}
