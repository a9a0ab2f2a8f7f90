/*
 * Lets a user type or paste times and values into a two-column table under a pathname editor, and
 * turns the rows into a TimeSeriesContainer on request. The time interval is held in _interval. It
 * is read from the editor's E part at construction and again on each "epart" change, and fillTimes
 * steps by it to write the times and set the D part. One shared listener handles the generate,
 * paste and type controls. Reading the container first commits any open edit, then keeps only the
 * rows whose first cell parses as a time. The static paste method is also used by the paired-data
 * panel with a different start cell.
 */
package hec.dataui.dataentry;

import hec.heclib.dss.DSSPathname;
import hec.heclib.dss.HecTimeSeriesBase;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;
import hec.lang.Const;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableModel;

import rma.swing.RmaJTable;
import rma.util.RMAIO;

/**
 * TimeSeriesDataEntryPanel: a time-series pathname editor above a table of date/times and
 * values. The data stays in the table; a host reads it with getTimeSeriesContainer().
 */
public class TimeSeriesDataEntryPanel extends JPanel {

    protected TimeSeriesPathnameEditor _pathnameEditor = new TimeSeriesPathnameEditor();
    protected DefaultTableModel _model = new DefaultTableModel(new Object[] {"Date/Time", "Value"}, 0);
    protected RmaJTable _table = new RmaJTable();
    protected JTextField _startTextField = new JTextField(14);
    /**
     * The value count starts at 24 and is bounded from 1 to 1,000,000.
     */
    protected JSpinner _countSpinner = new JSpinner(new SpinnerNumberModel(24, 1, 1000000, 1));
    protected JTextField _unitsTextField = new JTextField(6);
    JButton _generateAutoButton = new JButton("Generate");
    JButton _pasteButton = new JButton("Paste");
    JComboBox<String> _typeComboBox = new JComboBox<>(new String[] {"INST-VAL", "INST-CUM", "PER-AVER", "PER-CUM"});
    /** The record type, set from the type combo box. */
    protected String _type = "INST-VAL";
    /** Minutes between values, from the editor's E part (0 when irregular). */
    protected int _interval;

    public TimeSeriesDataEntryPanel() {
        super(new BorderLayout());
        _table.setModel(_model);
        _table.setCellSelectionEnabled(true);
        JPanel controls = new JPanel(new FlowLayout(FlowLayout.LEFT));
        controls.add(new JLabel("Start:"));
        controls.add(_startTextField);
        controls.add(new JLabel("Values:"));
        controls.add(_countSpinner);
        controls.add(_generateAutoButton);
        controls.add(_pasteButton);
        controls.add(new JLabel("Units:"));
        controls.add(_unitsTextField);
        controls.add(new JLabel("Type:"));
        controls.add(_typeComboBox);
        JPanel top = new JPanel(new BorderLayout());
        top.add(_pathnameEditor, BorderLayout.NORTH);
        top.add(controls, BorderLayout.SOUTH);
        add(top, BorderLayout.NORTH);
        add(_table.getScrollPane(), BorderLayout.CENTER);

        TimeSeriesDataActionListener listener = new TimeSeriesDataActionListener(this);
        _generateAutoButton.addActionListener(listener);
        _pasteButton.addActionListener(listener);
        _typeComboBox.addActionListener(listener);
        // Later E part changes arrive through this listener. The next line reads the starting E
        // part, which fires no event.
        _pathnameEditor.addPropertyChangeListener("epart", this::ePartChanged);
        _interval = HecTimeSeriesBase.getIntervalFromEPart(_pathnameEditor.getDSSPathname().ePart());
    }

    /** Follows the editor's interval; times already in the table are re-spaced from the first. */
    void ePartChanged(PropertyChangeEvent e) {
        _interval = HecTimeSeriesBase.getIntervalFromEPart((String) e.getNewValue());
        // The first row's time is the anchor. If the interval is irregular (0), or row 0 has no
        // parsable time, the times are left as they are.
        HecTime first = _model.getRowCount() > 0 ? timeAt(0) : null;
        if (_interval > 0 && first != null) {
            // For example, a first row of 01Jan2024 0100 with the interval changed to 60 minutes
            // re-spaces the rows to 0100, 0200, 0300, and so on.
            fillTimes(first, _model.getRowCount());
        }
    }

    void generateAutoActionPerformed(ActionEvent e) {
        HecTime start = new HecTime();
        // set() returns nonzero when the text cannot be parsed as a date and time.
        if (start.set(_startTextField.getText()) != 0) {
            RMAIO.postError(this, "Enter a start date and time, for example 01Jan2024 0100.");
        } else if (_interval <= 0) {
            RMAIO.postError(this, "Times can be generated only for a regular interval.");
        } else {
            fillTimes(start, (Integer) _countSpinner.getValue());
        }
    }

    /** Writes count times from start at the interval, and the D part from the first date. */
    protected void fillTimes(HecTime start, int count) {
        // This cuts or pads the table to count rows. Values in column 1 stay on the rows that
        // remain.
        _model.setRowCount(count);
        HecTime t = new HecTime(start);
        // Each row is one interval later than the one before. A start of 0100, an interval of 60
        // and a count of 3 give 0100, 0200 and 0300.
        for (int i = 0; i < count; i++, t.increment(1, _interval)) {
            _model.setValueAt(t.dateAndTime(), i, 0);
        }
        // Part 4 is the D part, taken from the start date only.
        _pathnameEditor.setPathnamePart(4, start.date());
    }

    void pasteActionPerformed(ActionEvent e) {
        paste(_table, 0, 0);
    }

    void updateType() {
        // _type is read only when a container is built.
        _type = (String) _typeComboBox.getSelectedItem();
    }

    /** The time of a table row, or null when the cell holds none. */
    protected HecTime timeAt(int row) {
        Object o = _model.getValueAt(row, 0);
        HecTime t = new HecTime();
        // set() returns 0 only when the cell text parses.
        return o != null && t.set(o.toString()) == 0 ? t : null;
    }

    /** The pathname and the rows that have a time, as a container (blank values are undefined). */
    public TimeSeriesContainer getTimeSeriesContainer() {
        // Committing the open edit first makes a value still being typed appear in the model.
        if (_table.isEditing()) {
            _table.getCellEditor().stopCellEditing();
        }
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < _model.getRowCount(); i++) {
            // Rows with a blank or unparsable time are left out, so numberValues can be smaller
            // than the row count.
            if (timeAt(i) != null) {
                rows.add(i);
            }
        }
        DSSPathname path = _pathnameEditor.getDSSPathname();
        TimeSeriesContainer tsc = new TimeSeriesContainer();
        tsc.fullName = path.pathname();
        tsc.location = path.bPart();
        tsc.parameter = path.cPart();
        tsc.version = path.fPart();
        tsc.type = _type;
        tsc.units = _unitsTextField.getText().trim();
        tsc.interval = _interval;
        tsc.numberValues = rows.size();
        tsc.times = new int[rows.size()];
        tsc.values = new double[rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            tsc.times[i] = timeAt(rows.get(i)).value();
            tsc.values[i] = RMAIO.parseDouble(_model.getValueAt(rows.get(i), 1));
        }
        // With no usable rows, startTime and endTime are not set.
        if (rows.size() > 0) {
            tsc.startTime = tsc.times[0];
            tsc.endTime = tsc.times[rows.size() - 1];
        }
        return tsc;
    }

    /**
     * Puts tab/newline text from the clipboard into the table from the selected cell (else from
     * row0, col0), adding rows as needed; numbers become Doubles, blanks null.
     */
    static void paste(JTable table, int row0, int col0) {
        String text;
        try {
            // If the clipboard has no text, or cannot be read, the method returns without touching
            // the table.
            text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        } catch (Exception ex) {
            return;
        }
        if (table.isEditing()) {
            // The edit in progress is discarded rather than committed, so it cannot write over a
            // pasted cell.
            table.getCellEditor().cancelCellEditing();
        }
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // A selected cell overrides the caller's default start, which is (0, 0) here and row 3,
        // column 1 for paired data.
        if (table.getSelectedRow() >= 0 && table.getSelectedColumn() >= 0) {
            row0 = table.getSelectedRow();
            col0 = table.getSelectedColumn();
        }
        // Lines may end with "\r\n" or "\n". Trailing empty lines are dropped by split.
        String[] lines = text.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            if (model.getRowCount() <= row0 + i) {
                model.setRowCount(row0 + i + 1);
            }
            // The -1 limit keeps trailing empty cells, so they clear their target cells. Cells
            // beyond the last model column are ignored.
            String[] cells = lines[i].split("\t", -1);
            for (int j = 0; j < cells.length && col0 + j < model.getColumnCount(); j++) {
                String s = cells[j].trim();
                double d = RMAIO.parseDouble(s);
                // A cell that parses to a value other than UNDEFINED_DOUBLE is stored as a Double.
                // Any other non-blank cell keeps its trimmed text. For example, " 12.5 " becomes
                // 12.5.
                model.setValueAt(s.isEmpty() ? null : d != Const.UNDEFINED_DOUBLE ? (Object) d : s, row0 + i, col0 + j);
            }
        }
    }
}
