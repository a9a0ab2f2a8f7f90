/*
 * Each test runs on the event thread through Gui.run and drives the entry panels through their
 * fields, buttons and the system clipboard, without showing them, then checks the container, table
 * model or pathname they give. Typed text goes through type, which also delivers the focus-lost
 * event the editors react to. The time-series tests check times built from a start, interval and
 * count, and that the full pathname and its parts update each other. The paired-data test checks
 * curves pasted from tab-separated text, axis types and the rating panel's layout.
 */
package hec.dataui.dataentry;

import static hec.dataui.Gui.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.Test;

public class DataEntryPanelsTest {

    /** Types into a field and leaves it, as the user does. */
    static void type(FocusListener editor, JTextField field, String text) {
        // Setting the text alone is not enough: the event built here with the field as its source
        // is what makes the editor take the new text.
        field.setText(text);
        editor.focusLost(new FocusEvent((Component) field, FocusEvent.FOCUS_LOST));
    }

    static void clipboard(String text) {
        // The panels' paste buttons read the system clipboard; in a headless environment
        // getSystemClipboard throws HeadlessException.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
    }

    @Test
    public void timeSeriesEntryGivesTheContainer() throws Throwable {
        run(() -> {
            TimeSeriesDataEntryPanel p = new TimeSeriesDataEntryPanel();
            TimeSeriesPathnameEditor ed = p._pathnameEditor;
            type(ed, ed.APartTextField, "BASIN");
            type(ed, ed.BPartTextField, "GAGE1");
            type(ed, ed.CPartTextField, "FLOW");
            ed.FPartTextField.setText("OBS");
            ed.EPartComboBox.setSelectedItem("15MIN");
            p._startTextField.setText("01Jan2024 0100");
            p._countSpinner.setValue(8);
            // Builds 8 rows of times 15 minutes apart, starting at 01Jan2024 0100.
            p._generateAutoButton.doClick();
            clipboard("1.5\n2\n3\n4\n5\n6\n7\n8\n");
            // Pasting starts at the selected cell, row 0 of the value column; the eight lines fill
            // eight rows, 1.5 first and then 2 to 8, which the loop checks as i + 1.
            p._table.changeSelection(0, 1, false, false);
            p._pasteButton.doClick();
            p._unitsTextField.setText("CFS");
            p._typeComboBox.setSelectedItem("PER-AVER");

            TimeSeriesContainer t = p.getTimeSeriesContainer();
            assertEquals("/BASIN/GAGE1/FLOW/01Jan2024/15MIN/OBS/", t.fullName);
            assertEquals("PER-AVER", t.type);
            assertEquals("CFS", t.units);
            assertEquals(8, t.numberValues);
            // HecTime values here are counts of minutes, so the 15MIN rows lie 15 apart: start,
            // start + 15, start + 30, and so on.
            int start = new HecTime("01Jan2024 0100").value();
            for (int i = 0; i < 8; i++) {
                assertEquals(start + 15 * i, t.times[i]);
                assertEquals(i == 0 ? 1.5 : i + 1, t.values[i], 0);
            }

            // monthly steps keep the end of a month, yearly steps the date
            ed.EPartComboBox.setSelectedItem("1MON");
            p._startTextField.setText("31Jan2024 0100");
            p._countSpinner.setValue(3);
            p._generateAutoButton.doClick();
            // From 31 Jan 2024 a monthly step keeps the last day of the month: 29 Feb, since 2024
            // is a leap year, then 31 Mar rather than 29 Mar.
            assertEquals(new HecTime("29Feb2024 0100").dateAndTime(), p._model.getValueAt(1, 0));
            assertEquals(new HecTime("31Mar2024 0100").dateAndTime(), p._model.getValueAt(2, 0));
            ed.EPartComboBox.setSelectedItem("1YEAR");
            p._generateAutoButton.doClick();
            // A yearly step from 31Jan2024 keeps the day and month: 31Jan2025.
            assertEquals(new HecTime("31Jan2025 0100").dateAndTime(), p._model.getValueAt(1, 0));
        });
    }

    @Test
    public void pairedDataEntryHoldsCurvesTypesAndRating() throws Throwable {
        run(() -> {
            PairedDataEntryPanel p = new PairedDataEntryPanel();
            JFrame f = new JFrame();
            f.add(p);
            // The panel is packed inside a frame so its components get real bounds, which the
            // rating panel check below compares.
            f.pack();
            PairedDataPathnameEditor ed = p._pathnameEditor;
            type(ed, ed.pathnameTextField, "/BASIN/GAGE1/STAGE-FLOW///RATING/");
            // The C part STAGE-FLOW is split at the dash into the independent and dependent
            // parameters.
            assertEquals("STAGE", ed.CPartTextFieldIndependent.getText());
            assertEquals("FLOW", ed.CPartTextFieldDependent.getText());
            p.numberCurvesComboBox.setSelectedItem(2);
            // Each line gives the independent value and then one value per curve, tab-separated,
            // for 2 curves.
            clipboard("1\t10\t11\n2\t20\t21\n3\t30\t31\n");
            p.pasteButton.doClick();
            p.XtypeComboBox.setSelectedItem("LOG");
            p.YtypeComboBox.setSelectedItem("LOG");
            p._addRatingInfo.doClick();
            f.validate();
            f.dispose();

            assertTrue(p.ratingPanel.isVisible());
            assertTrue(new Rectangle(p.ratingPanel.getSize()).contains(p._ratingDescriptionTextField.getBounds()));
            TableModel m = p.getTableModel();
            // Four columns: the three pasted columns of 1 independent plus 2 curves, and column 0
            // besides them.
            assertEquals(4, m.getColumnCount());
            assertEquals("LOG", m.getValueAt(2, 1));
            assertEquals("LOG", m.getValueAt(2, 2));
            int r = PairedDataEntryPanel.FIRST_DATA_ROW;
            assertEquals(1.0, m.getValueAt(r, 1));
            assertEquals(20.0, m.getValueAt(r + 1, 2));
            assertEquals(31.0, m.getValueAt(r + 2, 3));
            assertEquals("/BASIN/GAGE1/STAGE-FLOW///RATING/", p.getDSSPathname().pathname());
        });
    }

    @Test
    public void fullPathnameAndPartsFollowEachOther() throws Throwable {
        run(() -> {
            TimeSeriesDataEntryPanel p = new TimeSeriesDataEntryPanel();
            TimeSeriesPathnameEditor ed = p._pathnameEditor;
            List<String> events = new ArrayList<>();
            // Records each change as name=new value, so the check below can look for epart=1DAY
            // and bpart=LOC.
            ed.addPropertyChangeListener(e -> events.add(e.getPropertyName() + "=" + e.getNewValue()));
            type(ed, ed.pathnameTextField, "/A/LOC/STAGE//1DAY/V1/");
            assertEquals("LOC", ed.BPartTextField.getText());
            assertEquals("STAGE", ed.CPartTextField.getText());
            assertEquals("V1", ed.FPartTextField.getText());
            assertEquals("1DAY", ed.EPartComboBox.getSelectedItem());
            assertTrue(events.toString(), events.contains("epart=1DAY") && events.contains("bpart=LOC"));
            // The interval in minutes: 1DAY gives 1440, and 6HOUR gives 360 below.
            assertEquals(1440, p._interval);

            type(ed, ed.BPartTextField, "LOC2");
            ed.EPartComboBox.setSelectedItem("6HOUR");
            assertEquals("/A/LOC2/STAGE//6HOUR/V1/", ed.pathnameTextField.getText());
            assertEquals(360, p._interval);
        });
    }

    @Test
    public void pathnameEditorSlips() throws Throwable {
        run(() -> {
            TimeSeriesPathnameEditor ts = new TimeSeriesPathnameEditor();
            ts.setPathname("/A/B/");
            assertEquals("A", ts.APartTextField.getText());
            // The two given parts are filled out to a full pathname, with the E part defaulting to
            // 1HOUR.
            assertEquals("/A/B///1HOUR//", ts.pathnameTextField.getText());
            List<Object> epart = new ArrayList<>();
            ts.addPropertyChangeListener("epart", e -> epart.add(e.getNewValue()));
            // Part 5 is the E part, counting A as part 1; one epart event is expected.
            ts.setPathnamePart(5, "IR-CENTURY");
            assertEquals("[IR-CENTURY]", epart.toString());
            assertEquals("/A/B///IR-CENTURY//", ts.pathnameTextField.getText());

            PairedDataPathnameEditor pd = new PairedDataPathnameEditor(new hec.heclib.dss.DSSPathname());
            type(pd, pd.APartTextField, "A");
            type(pd, pd.CPartTextFieldIndependent, "");
            // Clearing the independent C part leaves every part but A blank, giving /A//////.
            assertEquals("/A//////", pd.pathnameTextField.getText());
        });
    }
}
