/*
 * Tests that a rating data item reads a location's stored rating from a test database only when
 * the rating's effective date falls inside the item's window. The item keeps the container it
 * read, and on store it hands a rating wrapper to its editor listeners. A rating data source built
 * from a list of containers is also checked: it must make one item per container, named by the
 * rating, with both ends at the effective date. Each test builds its own database through
 * RatingDb.create.
 */
package hec.dataui.ratingsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import hec.data.cwmsRating.io.AbstractRatingContainerWrapper;
import hec.dataui.rating.awt.RatingDb;
import hec.db.DataAccessFactory;
import hec.heclib.util.HecTime;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RatingDataItemTest
{
  /**
   * Effective date of the one stored rating, in epoch milliseconds; the windows below are set one
   * millisecond around it.
   */
  private static final long EFFECTIVE = Instant.parse("2020-03-05T14:30:00Z").toEpochMilli();

  @Test
  public void readsStoredRatingInWindowAndKeepsIt() throws Exception
  {
    DataAccessFactory db = RatingDb.create();
    // A window one millisecond either side holds the effective date, so one rating comes back; the
    // next line starts one millisecond after it and finds none.
    assertEquals(1, new RatingDataItem("EAST", RatingDb.BRIDGE, EFFECTIVE - 1, EFFECTIVE + 1).retrieveRatingSet(db).getRatingCount());
    assertEquals(0, new RatingDataItem("EAST", RatingDb.BRIDGE, EFFECTIVE + 1, Long.MAX_VALUE).retrieveRatingSet(db).getRatingCount());
    RatingDataItem item = new RatingDataItem("EAST", RatingDb.BRIDGE, Long.MIN_VALUE, Long.MAX_VALUE);
    AbstractRatingContainerWrapper w = item.retrieveValueRatingContainer(db);
    assertEquals("Bridge.Rating.Stage;Flow.USGS-BASE..Production", w.fullName);
    assertEquals(EFFECTIVE, w.getAbstractRatingContainer().effectiveDate);
    // The second call passes a null factory yet returns the same wrapper, so the item answers from
    // what it kept rather than reading again.
    assertSame(w, item.retrieveValueRatingContainer(null));
  }

  @Test
  public void storeTellsListenersAndSourceMakesOneItemPerContainer() throws Exception
  {
    DataAccessFactory db = RatingDb.create();
    AbstractRatingContainerWrapper w = new RatingDataItem("EAST", RatingDb.BRIDGE, Long.MIN_VALUE, Long.MAX_VALUE).retrieveValueRatingContainer(db);
    RatingDataItem item = new RatingDataItem("EAST", RatingDb.BRIDGE, 0, 0);
    List<Object> saved = new ArrayList<>();
    item.addDataEditorListener((source, data) -> saved.add(data));
    // A non-wrapper object is refused with false and reaches no listener, so the listener list
    // ends up holding the wrapper alone.
    assertFalse(item.storeRevisedData("text"));
    assertTrue(item.storeRevisedData(w));
    assertEquals(Arrays.asList(w), saved);

    // The same wrapper given twice still makes two items, and an item's start and end are the
    // rating's effective date, not the source's window.
    RatingDataSource source = new RatingDataSource(new HecTime("01Jan2020", "0000"), new HecTime("01Jan2021", "0000"), Arrays.asList(w, w));
    assertEquals(2, source.size());
    assertEquals(RatingDb.BRIDGE, source.get(1).getName());
    assertEquals(EFFECTIVE, source.get(1).getStartTime());
    assertEquals(EFFECTIVE, source.get(1).getEndTime());
  }
}
