package hec.dataui.dataentry;

import hec.heclib.dss.DSSPathname;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import rma.swing.RmaJTable;

/**
 * PairedDataEntryPanel: a paired-data pathname editor above a table with an X column and one Y
 * column per curve. Rows 0 to 2 hold each column's label, units and type (the X and Y types are
 * set by their combo boxes, the Y type once for all curves); the ordinates follow. The data
 * stays in the table; a host reads it with getTableModel(), getDSSPathname() and getRatingInfo().
 */
public class PairedDataEntryPanel extends JPanel {

    /** The first table row that holds ordinates. */
    public static final int FIRST_DATA_ROW = 3;
    /**
     * Names of the three header rows, shown in column 0.
     */
    private static final String[] HEADER_ROWS = {"Label", "Units", "Type"};

    protected PairedDataPathnameEditor _pathnameEditor = new PairedDataPathnameEditor(new DSSPathname());
    /**
     * Starts with 13 rows (3 header rows plus 10 ordinate rows) and 3 columns: row names, X and
     * Y1.
     */
    protected DefaultTableModel _model = new DefaultTableModel(FIRST_DATA_ROW + 10, 3) {
        @Override
        public Object getValueAt(int row, int col) {
            // Column 0 is computed and never stored: header names for rows 0 to 2, then ordinate
            // numbers from 1, so row 3 shows 1 and row 12 shows 10.
            return col > 0 ? super.getValueAt(row, col) : row < FIRST_DATA_ROW ? HEADER_ROWS[row] : row - FIRST_DATA_ROW + 1;
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // The type row is set only through the combo boxes, and column 0 is never editable.
            return col > 0 && row != 2;
        }
    };
    RmaJTable _table = new RmaJTable();
    JComboBox<String> XtypeComboBox = new JComboBox<>(new String[] {"UNT", "LOG", "PROB"});
    JComboBox<String> YtypeComboBox = new JComboBox<>(new String[] {"UNT", "LOG"});
    JComboBox<Integer> numberCurvesComboBox = new JComboBox<>(new Integer[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
    JButton pasteButton = new JButton("Paste");
    JCheckBox _addRatingInfo = new JCheckBox("Add rating information");
    JPanel ratingPanel = new JPanel(new GridLayout(0, 2));
    protected JTextField _effectiveDateTextField = new JTextField(14);
    protected JTextField _ratingDescriptionTextField = new JTextField(24);

    public PairedDataEntryPanel() {
        super(new BorderLayout());
        _table.setModel(_model);
        _table.setCellSelectionEnabled(true);
        _table.getTableHeader().setReorderingAllowed(false);
        JPanel controls = new JPanel(new FlowLayout(FlowLayout.LEFT));
        controls.add(new JLabel("Curves:"));
        controls.add(numberCurvesComboBox);
        controls.add(new JLabel("X type:"));
        controls.add(XtypeComboBox);
        controls.add(new JLabel("Y type:"));
        controls.add(YtypeComboBox);
        controls.add(pasteButton);
        controls.add(_addRatingInfo);
        JPanel top = new JPanel(new BorderLayout());
        top.add(_pathnameEditor, BorderLayout.NORTH);
        top.add(controls, BorderLayout.SOUTH);
        ratingPanel.add(new JLabel("Effective date:"));
        ratingPanel.add(_effectiveDateTextField);
        ratingPanel.add(new JLabel("Description:"));
        ratingPanel.add(_ratingDescriptionTextField);
        ratingPanel.setVisible(false);
        add(top, BorderLayout.NORTH);
        add(_table.getScrollPane(), BorderLayout.CENTER);
        add(ratingPanel, BorderLayout.SOUTH);

        // Runs before the listeners are attached, naming the columns for the default of one curve:
        // blank, X and Y1.
        numberOfCurvesChanged();
        // Seeds the type row from the combo defaults; the Y type goes only into column 2, the
        // first curve.
        _model.setValueAt(XtypeComboBox.getSelectedItem(), 2, 1);
        _model.setValueAt(YtypeComboBox.getSelectedItem(), 2, 2);
        PairedDataActionListener listener = new PairedDataActionListener(this);
        numberCurvesComboBox.addActionListener(listener);
        pasteButton.addActionListener(listener);
        XtypeComboBox.addActionListener(new XtypeActionListener(this));
        YtypeComboBox.addActionListener(new YtypeActionListener(this));
        _addRatingInfo.addActionListener(new RatingVisibilityListener(this));
    }

    /** Sets the Y columns to the chosen number of curves, keeping the cells of those that stay. */
    void numberOfCurvesChanged() {
        // An open edit is committed before the column structure changes.
        stopEditing();
        Vector<String> names = new Vector<>();
        names.add("");
        names.add("X");
        for (int i = 1; i <= (Integer) numberCurvesComboBox.getSelectedItem(); i++) {
            names.add("Y" + i);
        }
        // DefaultTableModel keeps the cells of the columns that remain and adds empty ones; fewer
        // curves drop the trailing columns and their data.
        _model.setColumnIdentifiers(names);
    }

    void pasteActionPerformed(ActionEvent e) {
        // With nothing selected, pasting starts at the first ordinate row in the X column.
        TimeSeriesDataEntryPanel.paste(_table, FIRST_DATA_ROW, 1);
    }

    protected void stopEditing() {
        if (_table.isEditing()) {
            _table.getCellEditor().stopCellEditing();
        }
    }

    /** The table (column 0 holds the row names; pasted numbers are Doubles, typed ones text). */
    public DefaultTableModel getTableModel() {
        // Commits an open edit so the host reads the value still being typed.
        stopEditing();
        return _model;
    }

    /** A copy of the edited pathname. */
    public DSSPathname getDSSPathname() {
        return new DSSPathname(_pathnameEditor.getDSSPathname());
    }

    /** The effective date and description, or null when no rating information is added. */
    public String[] getRatingInfo() {
        // Both fields are trimmed; a ticked box with blank fields gives empty strings, not null.
        return _addRatingInfo.isSelected()
                ? new String[] {_effectiveDateTextField.getText().trim(), _ratingDescriptionTextField.getText().trim()}
                : null;
    }
}
