// Stand-in for the rating library's stream rating: base curve, shifts, constant and variable offsets, read from and saved to the database.
package hec.data.usgsRating;

import hec.db.DataAccessFactory;
import hec.db.DbConnectionException;
import hec.db.DbIoException;
import hec.db.RatingDao;

import java.sql.Connection;

public class StreamRatingProxy extends ShiftedRatingProxy
{
  private final DataAccessFactory _db;
  private final String _officeId;
  private final String _ratingId;
  private double _constantOffset = -Float.MAX_VALUE;
  private RatingProxy _variableOffset;

  public StreamRatingProxy(DataAccessFactory db, String officeId, String ratingId, String measuredName, String ratedName)
  {
    super(measuredName, ratedName, null);
    _db = db;
    _officeId = officeId;
    _ratingId = ratingId;
    _variableOffset = new RatingProxy(measuredName, measuredName + "-Offset", this);
  }

  /** The stored rating of the office. */
  public static StreamRatingProxy retrieve(DataAccessFactory db, String officeId, String ratingId) throws RatingException
  {
    Connection conn = null;
    try {
      conn = db.getPooledConnection();
      return db.getDao(RatingDao.class, conn).retrieveStreamRating(officeId, ratingId);
    } catch (DbIoException | DbConnectionException e) {
      throw new RatingException(e.getMessage());
    } finally {
      db.closeConnection(conn, false);
    }
  }

  public String getOfficeId() { return _officeId; }

  public String getRatingId() { return _ratingId; }

  public double getConstantOffset() { return _constantOffset; }

  public void setConstantOffset(double offset) { _constantOffset = offset; }

  public RatingProxy getVariableOffset() { return _variableOffset; }

  public void setVariableOffset(RatingProxy offsets)
  {
    _variableOffset = offsets;
    fireDataChanged();
  }

  /** Writes the whole rating to the database; a failure is thrown as IllegalStateException. */
  @Override
  public void save()
  {
    Connection conn = null;
    try {
      conn = _db.getPooledConnection();
      RatingDao dao = _db.getDao(RatingDao.class, conn);
      dao.storeStreamRating(this);
      dao.commitConnection();
    } catch (DbIoException | DbConnectionException e) {
      throw new IllegalStateException(e.getMessage(), e);
    } finally {
      _db.closeConnection(conn, false);
    }
  }

  @Override
  public String toString() { return _ratingId; }
}
