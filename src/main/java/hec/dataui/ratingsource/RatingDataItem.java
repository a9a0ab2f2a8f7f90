/*
 * Represents one rating, identified by an office id and a rating id over a start and end time, as
 * a data-editor item. The rating is read from a database over a pooled connection from a
 * DataAccessFactory. It is returned either as a whole RatingSet, or as a wrapper around its first
 * rating's container, which is cached in ratingContainer for later calls. A revised wrapper is
 * passed on to listeners through fireSave.
 */
package hec.dataui.ratingsource;

import hec.data.DeleteOptions;
import hec.data.RatingException;
import hec.data.TimeSeriesDataEditorListener;
import hec.data.cwmsRating.RatingSet;
import hec.data.cwmsRating.io.AbstractRatingContainerWrapper;
import hec.data.cwmsRating.io.RatingContainer;
import hec.dataui.tx.DataEditorItem;
import hec.db.DataAccessFactory;
import hec.db.DbConnectionException;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Iterator;
import java.util.List;

public class RatingDataItem extends DataEditorItem {

  private String officeId = "*";
  List ratingList;
  private AbstractRatingContainerWrapper ratingContainer;

  public RatingDataItem(String office, String ratingId, long startTime, long endTime) {
    super(ratingId, startTime, endTime);
    officeId = office;
  }

  /**
   * Copies the name and office but takes a new time window. The cached container is not carried
   * over, and each source listener is re-added after a cast to TimeSeriesDataEditorListener.
   */
  public RatingDataItem(RatingDataItem source, long lowerTime, long upperTime) {
    super(source._name, lowerTime, upperTime);
    officeId = source.officeId;
    if (source._listeners != null) {
      Iterator it = source._listeners.iterator();
      while (it.hasNext()) {
        addDataEditorListener((TimeSeriesDataEditorListener) it.next());
      }
    }
  }

  protected boolean init() {
    return false;
  }

  public String toString() {
    return "";
  }

  public Serializable retrieveValueData() {
    return null;
  }

  public Serializable getRetrieveMetadata() {
    return null;
  }

  @Override
  /**
   * revisedData should be a AbstractRatingContainerWrapper, otherwise return false
   */
  public boolean storeRevisedData(Serializable revisedData) {
    if (revisedData instanceof AbstractRatingContainerWrapper) {
      return storeRevisedRatingContainer((AbstractRatingContainerWrapper) revisedData);
    } else {
      return false;
    }
  }

  public boolean storeRevisedRatingContainer(AbstractRatingContainerWrapper wrapper) {
    // only replaces a container that is already held
    if (ratingContainer != null) {
      ratingContainer = wrapper;
    }
    // fireSave runs whether or not a container was cached, and true is returned in every case. No
    // database write happens here.
    super.fireSave(wrapper);
    return true;
  }

  public boolean storeRevisedDataAs(Serializable revisedData) {
    return false;
  }

  public Serializable retrieveRawData() {
    return null;
  }

  /**
   * Builds a RatingSet for this item's rating id and time window from a pooled connection.
   */
  public RatingSet retrieveRatingSet(DataAccessFactory dbConnection) {
    RatingSet set = null;
    Connection conn = null;
    try {
      conn = dbConnection.getPooledConnection();
      set = new RatingSet(conn, officeId, getName(), getStartTime(), getEndTime());
    } catch (RatingException | DbConnectionException ex) {
      ex.printStackTrace();
    } finally {
      if (conn != null) {
        dbConnection.closeConnection(conn, false);
      }
    }

    return set;
  }

  /**
   * This method will get the rating container wrapper that stores the data. If not already retrieved,
   * the retrieval will be made.
   *
   * @return the wrapper for the first retrieved rating, otherwise the container already held
   */
  public AbstractRatingContainerWrapper retrieveValueRatingContainer(DataAccessFactory dbConnection) {
    // Reads only when nothing is cached and a factory is given. The loop returns on its first
    // pass, so only rating 0 of the set is used. A set with no ratings caches nothing, so null is
    // returned and a later call queries again.
    if ((ratingContainer == null) && (dbConnection != null)) {
      Connection conn = null;
      try {
        conn = dbConnection.getPooledConnection();
        RatingSet set = new RatingSet(conn, officeId, getName(), getStartTime(), getEndTime());
        for (int i = 0; i < set.getRatingCount(); i++) {
          RatingContainer container = set.getRatings()[i].getData();
          //create rating wrapper
          AbstractRatingContainerWrapper ratingWrapper = new AbstractRatingContainerWrapper(container);
          //populate full name
          ratingWrapper.fullName = buildFullName();
          ratingContainer = ratingWrapper;
          return ratingWrapper;
        }
      } catch (RatingException ex) {
        ex.printStackTrace();
      } catch (DbConnectionException dbEx) {
        dbEx.printStackTrace();
      } finally {
        dbConnection.closeConnection(conn, false);//close connection
      }
    }
    return ratingContainer;
  }

  private String buildFullName() {
    String fullName = null;
    // The rating id needs at least four dot-separated parts, or the indexing throws. For example,
    // "A.B.C.D" gives "A.Rating.B.C..D", and any parts after the fourth are dropped.
    String[] namePart = getName().split("\\.");
    fullName = namePart[0] + "." + "Rating" + "." + namePart[1] + "." + namePart[2] + ".." + namePart[3];
    return fullName;
  }

  @Override
  public void deleteValues(Serializable data, DeleteOptions options) {
  }

}
