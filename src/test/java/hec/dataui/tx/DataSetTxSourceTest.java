/*
 * Tests a description editor data source against the in-memory database from TxTestData. One test
 * checks that deleteValues keeps protected values unless protection is overridden. The other
 * checks that a new time window reaches both the value template and, in a validation group, the
 * raw template.
 */
package hec.dataui.tx;

import static hec.dataui.tx.TxTestData.HOUR;
import static hec.dataui.tx.TxTestData.REV;
import static hec.dataui.tx.TxTestData.STAGE;
import static hec.dataui.tx.TxTestData.T0;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import hec.data.TimeWindow;
import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.DescriptionTx;
import hec.data.tx.QualityTx;
import hec.dataui.tx.awt.ValidationDataSource;
import hec.db.DataAccessFactory;

import org.junit.Test;

public class DataSetTxSourceTest
{
  /** deleteValues keeps protected values unless protection is overridden. */
  @Test
  public void deleteKeepsProtectedValuesUnlessOverridden() throws Exception
  {
    DataAccessFactory factory = TxTestData.database("deleteProtection");
    // Writes one protected value at hour 3 over the plain stored one.
    TxTestData.store(factory, STAGE, T0 + 3 * HOUR, 1, 0, QualityTx.PROTECTED);
    DescriptionEditorDataSource source = new DescriptionEditorDataSource(new DataSetTxTemplate(new DescriptionTx(STAGE), T0, T0 + 23 * HOUR), factory);
    TimeWindow window = new TimeWindow(T0, T0 + 23 * HOUR);
    source.setOverrideProtection(false);
    // Without override every value in the window is deleted except the protected one at hour 3.
    source.deleteValues(source.retrieveValueTx(), window);
    assertEquals(T0 + 3 * HOUR, source.retrieveValueTx().getTimes()[0]);
    assertEquals(1, source.retrieveValueTx().getNumberValues());
    source.setOverrideProtection(true);
    source.deleteValues(source.retrieveValueTx(), window);
    // With override that last value goes too, and retrieveValueTx then returns null.
    assertNull(source.retrieveValueTx());
  }

  /** A new window marks a source for init, so that its templates (value and raw) read the new window. */
  @Test
  public void newTimeWindowReachesTheSourceAndItsRawTemplate() throws Exception
  {
    DataAccessFactory factory = TxTestData.database("reinit");
    DescriptionEditorDataSource source = new DescriptionEditorDataSource(new DataSetTxTemplate(new DescriptionTx(STAGE), T0, T0 + 23 * HOUR), factory);
    assertEquals(24, source.retrieveValueTx().getNumberValues());
    source.setTimeWindow(T0 + 10 * HOUR, T0 + 12 * HOUR);
    // The window from hour 10 to hour 12 holds hours 10, 11 and 12: three values.
    assertEquals(3, source.retrieveValueTx().getNumberValues());
    assertEquals(T0 + 10 * HOUR, source.getValueTemplate().getStartTime());

    DataEditorSourceGroup group = TxTestData.group(factory, T0, T0 + HOUR, REV);
    ValidationDataSource validation = (ValidationDataSource) group.get(0);
    // The group window, T0 to T0 + HOUR, holds hours 0 and 1, for values and raw alike.
    assertEquals(2, validation.retrieveValueTx().getNumberValues());
    assertEquals(2, validation.retrieveRawTx().getNumberValues());
    // RAW's first value is 100 + 0*0 + 5 = 105.
    assertEquals(105.0, validation.retrieveRawTx().getValues()[0], 0);
  }
}
