/*
 * Exercises the data editor dialog against small record stores made by TxTestData. It covers
 * opening one or two ids, editing values in the table and by synthetic mouse events on the plot,
 * saving and reading back, changing the time window, printing, closing, and messages. The open
 * helpers build and show the dialog, then paint its plot once into an off-screen image so the plot
 * has a scale. mouse then relies on that scale to turn a point's time and value into pixel
 * coordinates. Tests read dialog state through edt, wait for later results with waitFor, and leave
 * their windows to closeWindows.
 */
package hec.dataui.tx.awt;

import static hec.dataui.Gui.closeAll;
import static hec.dataui.Gui.edt;
import static hec.dataui.Gui.find;
import static hec.dataui.Gui.run;
import static hec.dataui.Gui.showing;
import static hec.dataui.Gui.waitFor;
import static hec.dataui.tx.TxTestData.HOUR;
import static hec.dataui.tx.TxTestData.REV;
import static hec.dataui.tx.TxTestData.STAGE;
import static hec.dataui.tx.TxTestData.T0;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.DescriptionTx;
import hec.dataui.tx.DataEditorSourceGroup;
import hec.dataui.tx.TxTestData;
import hec.db.DataAccessFactory;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Test;

public class VerifyDataDlgTest
{
  @After
  public void closeWindows() throws Exception
  {
    // Runs after every test, so a dialog left open by one test cannot be matched by a showing
    // lookup in the next (the first window lookup accepts any TimeWindowJDialog).
    closeAll();
  }

  /** Opens the data editor as the host does and paints its plot once, which sets the plot's scale. */
  static VerifyDataDlg open(DataAccessFactory factory, long start, long end, String... ids) throws Exception
  {
    // Builds the source group for the ids over start to end from the factory, then opens it like
    // the group overload.
    return open(TxTestData.group(factory, start, end, ids));
  }

  static VerifyDataDlg open(DataEditorSourceGroup group) throws Exception
  {
    return edt(() -> {
      VerifyDataDlg dlg = new VerifyDataDlg(group);
      dlg.setVisible(true);
      dlg.validate();
      // validate comes first so the plot has its laid-out size; a BufferedImage of zero width or
      // height would throw. Painting into the image fixes the axes' scale without waiting for a
      // screen repaint.
      dlg._plot.paint(new BufferedImage(dlg._plot.getWidth(), dlg._plot.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
      return dlg;
    });
  }

  static Object cell(VerifyDataDlg dlg, int row, int column) throws Exception
  {
    // Column 0 holds the time text and column 1 the value, as the assertions below read them.
    return edt(() -> dlg._dataTable.getValueAt(row, column));
  }

  /** A mouse event on the plot at the value glyph's point, or at the point's time and the given value. */
  static void mouse(VerifyDataDlg dlg, int id, int point, Double value, int modifiers, int clicks) throws Exception
  {
    run(() -> {
      DataSetTxData data = dlg._valueGlyph._obj;
      // Axis 0 maps the point's time through w2l, rounded to a whole pixel, to give the event's x.
      int x = (int) Math.round(dlg._plot.getScale().getAxis(0).w2l(data._times[point]));
      // With a null value the event lands on the point itself; otherwise it lands at the same time
      // but at the given value, as a drag target.
      int y = (int) Math.round(dlg._plot.getScale().getAxis(1).w2l(value == null ? data._ydata[point] : value));
      // Button 1 is always held; extra modifiers such as shift are OR'd in, and clicks sets the
      // event's click count.
      dlg._plot.dispatchEvent(new MouseEvent(dlg._plot, id, 0, InputEvent.BUTTON1_DOWN_MASK | modifiers, x, y, clicks, false, MouseEvent.BUTTON1));
    });
  }

  @Test
  public void opensTwoIdsWithTablePlotRawLineAndSortsSources() throws Exception
  {
    // Hourly values from T0 to T0 + 23 h give the 24 table rows asserted below.
    DataEditorSourceGroup group = TxTestData.group(TxTestData.database("verifyOpen"), T0, T0 + 23 * HOUR, REV, STAGE);
    ValidationDataSource rev = (ValidationDataSource) group.get(0);
    // The comparison adds a glyph, so the plot holds three: the raw line, the comparison and the
    // value glyph last.
    rev.addComparison(new DataSetTxTemplate(new DescriptionTx(STAGE)));
    VerifyDataDlg dlg = open(group);
    assertEquals(2, (int) edt(() -> dlg._sourceTable.getRowCount()));
    assertEquals(24, (int) edt(() -> dlg._dataTable.getRowCount()));
    // Row 2 is two hours after T0, shown as 02:00 in column 0.
    assertEquals(104.0, cell(dlg, 2, 1));
    assertEquals("01Jan2024, 02:00", cell(dlg, 2, 0));
    assertEquals(3, (int) edt(() -> dlg._plot.getGlyphVector().size()));
    assertEquals("LOC Best-raw Flow", edt(() -> ((DataSetTxGlyph) dlg._plot.getGlyphVector().get(0))._obj.getName()));
    assertEquals("[Comparison] cfs", edt(() -> ((DataSetTxGlyph) dlg._plot.getGlyphVector().get(1))._obj.getYAxisName()));
    assertEquals(STAGE, edt(() -> rev.retrieveComparisonList().get(0).toString()));
    assertTrue(edt(() -> dlg._plot.getGlyphVector().get(2) == dlg._valueGlyph));

    // Clicks point 2 on the plot before the current source changes.
    mouse(dlg, MouseEvent.MOUSE_CLICKED, 2, null, 0, 1);
    run(() -> {
      // Selecting the second source makes STAGE current; the plot then shows only its one glyph.
      dlg._sourceTable.setRowSelectionInterval(1, 1);
    });
    assertEquals(STAGE, edt(() -> dlg._current.getName()));
    assertEquals(1, (int) edt(() -> dlg._plot.getGlyphVector().size()));
    // the plot's menu acts on the line shown, not on the one last clicked
    run(() -> dlg._plot.dispatchEvent(new MouseEvent(dlg._plot, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON3_DOWN_MASK, 10, 10, 1, true, MouseEvent.BUTTON3)));
    // The right-button release, flagged as a popup trigger, binds the edit adapter to the value
    // glyph.
    assertTrue(edt(() -> dlg._editAdapter._glyph == dlg._valueGlyph));

    for (int click = 0; click < 2; click++) {
      run(() -> {
        JTableHeader header = dlg._sourceTable.getTableHeader();
        Rectangle r = header.getHeaderRect(0);
        // Clicks 5 pixels inside the first header cell so the click falls in column 0; the
        // expected order holds after the second click.
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
      });
    }
    assertEquals("LOC2", edt(() -> dlg._sourceTable.getValueAt(0, 0)));
  }

  @Test
  public void tableEditDragAndEstimateAreSavedAndReadBack() throws Exception
  {
    DataAccessFactory factory = TxTestData.database("verifySave");
    VerifyDataDlg dlg = open(factory, T0, T0 + 23 * HOUR, REV);
    run(() -> {
      // The value is typed as text into row 10 and read back as 55.0 after saving.
      dlg._dataTable.setValueAt("55", 10, 1);
    });
    mouse(dlg, MouseEvent.MOUSE_PRESSED, 2, null, 0, 1);
    mouse(dlg, MouseEvent.MOUSE_DRAGGED, 2, 300.0, 0, 1);
    mouse(dlg, MouseEvent.MOUSE_RELEASED, 2, 300.0, 0, 1);
    double dragged = (Double) cell(dlg, 2, 1);
    // mouse rounds the target to whole pixels, so the dragged value lands near 300, not exactly on
    // it; the 3.0 tolerance covers that.
    assertEquals(300.0, dragged, 3.0);
    mouse(dlg, MouseEvent.MOUSE_CLICKED, 5, null, 0, 1);
    // A plain click on point 5, then a shift-click on point 6, leaves rows 5 and 6 both selected.
    mouse(dlg, MouseEvent.MOUSE_CLICKED, 6, null, InputEvent.SHIFT_DOWN_MASK, 1);
    // A press with a click count of 2 changes the selected points to the values asserted next.
    mouse(dlg, MouseEvent.MOUSE_PRESSED, 6, null, 0, 2);
    assertEquals(127.0, (Double) cell(dlg, 5, 1), 1e-9);
    assertEquals(138.0, (Double) cell(dlg, 6, 1), 1e-9);
    assertTrue(edt(() -> dlg._dataTable.isRowSelected(5) && dlg._dataTable.isRowSelected(6)));

    run(() -> {
      dlg._saveButton.doClick();
    });
    // The message counts 24 values, so every row in the window is written, not only the edited
    // ones.
    waitFor(() -> dlg.textAreaMessages.getText().contains("Stored 24 values of " + REV));

    // A second dialog on the same factory reads what was stored. The dragged value is compared
    // exactly here because it is the stored number.
    VerifyDataDlg again = open(factory, T0, T0 + 23 * HOUR, REV);
    assertEquals(Arrays.asList(dragged, 127.0, 138.0, 55.0),
        Arrays.asList(cell(again, 2, 1), cell(again, 5, 1), cell(again, 6, 1), cell(again, 10, 1)));
  }

  @Test
  public void newAbsoluteAndRelativeWindowsReadAgainAndEndBeforeStartIsRefused() throws Exception
  {
    DataAccessFactory factory = TxTestData.database("verifyWindow");
    // Integer division then multiplication truncates to the whole hour; for example, 10:37:12
    // becomes 10:00.
    long now = System.currentTimeMillis() / HOUR * HOUR;
    TxTestData.store(factory, REV, now - 3 * HOUR, 3, 0, 0);
    VerifyDataDlg dlg = open(factory, T0, T0 + 23 * HOUR, REV);

    // Posted with invokeLater so the test thread does not wait on the button; showing then waits
    // for the window to appear.
    SwingUtilities.invokeLater(dlg._timeWindowButton::doClick);
    TimeWindowJDialog window = showing(TimeWindowJDialog.class, w -> true);
    run(() -> {
      window.beginTime.setText("1000");
      // An end of 0500 before a start of 1000 must be refused.
      window.endTime.setText("0500");
    });
    SwingUtilities.invokeLater(window.getRootPane().getDefaultButton()::doClick);
    JDialog refusal = showing(JDialog.class, d -> find(d, JOptionPane.class, null) != null);
    assertEquals("Start time can not be after End time", edt(() -> find(refusal, JOptionPane.class, null).getMessage()));
    run(() -> {
      // Setting the option pane's value closes the dialog that the pane created.
      find(refusal, JOptionPane.class, null).setValue(JOptionPane.OK_OPTION);
    });
    waitFor(() -> !refusal.isShowing());
    // After the refusal the window stays open, so the end time can be corrected.
    assertTrue(edt(window::isShowing));
    run(() -> {
      window.endTime.setText("1500");
      window.getRootPane().getDefaultButton().doClick();
    });
    // 10:00 to 15:00 inclusive at hourly steps gives 6 rows.
    waitFor(() -> dlg._dataTable.getRowCount() == 6);
    assertEquals(200.0, cell(dlg, 0, 1));

    SwingUtilities.invokeLater(dlg._timeWindowButton::doClick);
    // Each button click opens a new window, so the predicate skips the earlier instance.
    TimeWindowJDialog relative = showing(TimeWindowJDialog.class, w -> w != window);
    run(() -> {
      assertTrue(SwingUtilities.isDescendingFrom(relative.relTimeRadio, relative.getContentPane()));
      relative.relTimeRadio.doClick();
      relative.relBeginLength.setText("24");
      relative.getRootPane().getDefaultButton().doClick();
    });
    // A 24-hour relative window reaches only the three values stored just before now.
    waitFor(() -> dlg._dataTable.getRowCount() == 3);
    assertEquals(101.0, cell(dlg, 1, 1));
  }

  @Test
  public void printPreviewOpensAndCloseCloses() throws Exception
  {
    VerifyDataDlg dlg = open(TxTestData.database("verifyPrint"), T0, T0 + 23 * HOUR, STAGE);
    run(() -> {
      dlg._printButton.doClick();
    });
    // Disposes the preview found by its title before the editor is closed.
    showing(JDialog.class, d -> d.getTitle().equals("Data Editor Test preview")).dispose();
    run(() -> {
      dlg._closeButton.doClick();
    });
    // Not displayable means the close button disposed the dialog.
    assertFalse(edt(dlg::isDisplayable));
  }

  @Test
  public void idWithoutDataInTheWindowOpensEmptyWithAMessage() throws Exception
  {
    // The window ends 24 h before T0, so the table is empty.
    VerifyDataDlg dlg = open(TxTestData.database("verifyEmpty"), T0 - 48 * HOUR, T0 - 24 * HOUR, STAGE);
    assertEquals(0, (int) edt(() -> dlg._dataTable.getRowCount()));
    waitFor(() -> dlg.textAreaMessages.getText().contains("No data for " + STAGE + " in the time window"));
  }

  /** A message loses its trailing newline and is appended on a new line. */
  @Test
  public void messageLosesItsTrailingNewline() throws Exception
  {
    VerifyDataDlg dlg = open(TxTestData.database("verifyMessage"), T0, T0 + HOUR, STAGE);
    assertEquals("\none", edt(() -> {
      // Clearing first means the leading newline in the result can only come from the append.
      dlg.textAreaMessages.setText("");
      new MessageAppendRunnable(dlg, "one\n").run();
      return dlg.textAreaMessages.getText();
    }));
  }
}
