package hec.dataui.rating.awt;

import hec.data.usgsRating.StreamRatingProxy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import rma.swing.RmaJDecimalField;
import rma.swing.table.AccessTable;

/**
 * Panel of one stream rating: its base curve, one of its shifts (chosen in the shift list) and its
 * offsets, each table with Insert, Add and Delete. A shift is stored with its rating, so Save Shift
 * and Save both store the whole rating.
 */
public class StreamRatingPanel extends JPanel
{
	StreamRatingNode _ratingNode;
	AccessTable _baseTable = new AccessTable(this);
	AccessTable _shiftTable = new AccessTable(this);
	AccessTable _variableOffsetTable = new AccessTable(this);
	JComboBox<String> _shiftList = new JComboBox<String>();
	RmaJDecimalField _constantOffsetField = new RmaJDecimalField();
	/** Insert, Add and Delete of the base, shift and offset tables. */
	final JButton[] _rowButtons = new JButton[9];
	/** Set while the panel fills itself, so that the shift list's events are ignored. */
	private boolean _updating;

	public StreamRatingPanel(StreamRatingNode ratingNode)
	{
		super(new BorderLayout());
		_ratingNode = ratingNode;
		JButton apply = new JButton("Apply");
		apply.addActionListener(new StreamRatingPanelApplyListener(this));
		JPanel offset = new JPanel(new FlowLayout(FlowLayout.LEFT));
		offset.add(new JLabel("Constant Offset:"));
		_constantOffsetField.setColumns(8);
		offset.add(_constantOffsetField);
		offset.add(apply);
		JButton saveOffsets = new JButton("Save Offsets");
		saveOffsets.addActionListener(new StreamRatingPanelSaveOffsetsListener(this));
		JButton saveShift = new JButton("Save Shift");
		saveShift.addActionListener(new StreamRatingPanelSaveShiftListener(this));
		// Both listeners are added; the action listener skips events while _updating, because
		// refresh fills the list itself and then calls showShift once.
		_shiftList.addItemListener(new StreamRatingPanelItemListener(this));
		_shiftList.addActionListener(e -> {
			if (!_updating)
				showShift();
		});

		JPanel tables = new JPanel(new GridLayout(3, 1));
		tables.add(section("Base Curve", null, _baseTable, 0));
		// The first button index of each section is 0, 3 or 6, the same values showModel is later
		// called with.
		tables.add(section("Shift", _shiftList, _shiftTable, 3, saveShift));
		tables.add(section("Offsets", offset, _variableOffsetTable, 6, saveOffsets));
		add(tables, BorderLayout.CENTER);
		JButton refresh = new JButton("Refresh");
		refresh.addActionListener(new StreamRatingPanelRefreshListener(this));
		JButton save = new JButton("Save Rating");
		save.addActionListener(new StreamRatingPanelSaveRatingListener(this));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(refresh);
		buttons.add(save);
		add(buttons, BorderLayout.SOUTH);
		// Runs last, because showModel needs all nine row buttons to exist.
		refresh(this);
	}

	private JPanel section(String title, JComponent top, AccessTable table, int first, JButton... more)
	{
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(BorderFactory.createTitledBorder(title));
		if (top != null)
			p.add(top, BorderLayout.NORTH);
		table.setPreferredScrollableViewportSize(new Dimension(400, 90));
		p.add(table.getScrollPane(), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (int n = first; n < first + 3; n++)
		{
			// n % 3 picks the label: n = 4 gives "Add", the second button of the shift section.
			_rowButtons[n] = new JButton(new String[] {"Insert", "Add", "Delete"}[n % 3]);
			buttons.add(_rowButtons[n]);
		}
		for (JButton b : more)
			buttons.add(b);
		p.add(buttons, BorderLayout.SOUTH);
		return p;
	}

	/** Shows the model in the table and points the table's row buttons at it; null empties the table. */
	private void showModel(int first, AccessTable table, SimpleRatingTableModel model)
	{
		// A table with no rating model gets an empty DefaultTableModel.
		table.setModel(model != null ? model : new DefaultTableModel());
		for (int n = first; n < first + 3; n++)
		{
			// All old listeners are removed first; otherwise each refresh would add another set,
			// acting on models no longer shown.
			for (ActionListener l : _rowButtons[n].getActionListeners())
				_rowButtons[n].removeActionListener(l);
			_rowButtons[n].setEnabled(model != null);
		}
		if (model == null)
			return;
		_rowButtons[first].addActionListener(new StreamRatingPanelInsertListener(this, table, model));
		_rowButtons[first + 1].addActionListener(e -> model.addRow(new Vector()));
		_rowButtons[first + 2].addActionListener(new StreamRatingPanelDeleteListener(this, table, model));
		// rows added or deleted change the curve as edits do
		model.addTableModelListener(e -> model.getRatingProxy().fireDataChanged());
	}

	private void showShift()
	{
		int n = _shiftList.getSelectedIndex();
		StreamRatingProxy rating = _ratingNode.getStreamRatingProxy();
		// With no shift chosen (index -1) the shift table is emptied and its buttons are disabled.
		showModel(3, _shiftTable, n < 0 ? null : new ShiftRatingTableModel(rating.getShift(n)));
	}

	private void endEdits(boolean keep)
	{
		_baseTable.commitEdit(keep);
		_shiftTable.commitEdit(keep);
		_variableOffsetTable.commitEdit(keep);
	}

	/** Ends the cell edits, keeping their values in the rating. */
	public void savePanel()
	{
		endEdits(true);
	}

	static boolean isUpdating(StreamRatingPanel panel)
	{
		return panel._updating;
	}

	/** Shows the rating's data again; the shift shown stays chosen while it exists. */
	static void refresh(StreamRatingPanel panel)
	{
		panel._updating = true;
		// Pending cell edits are dropped, since every model is replaced below.
		panel.endEdits(false);
		StreamRatingProxy rating = panel._ratingNode.getStreamRatingProxy();
		panel.showModel(0, panel._baseTable, new StreamRatingTableModel(rating));
		// The shown shift is remembered by its label. If that label is gone, the first shift stays
		// chosen, as addItem selected it.
		Object shown = panel._shiftList.getSelectedItem();
		panel._shiftList.removeAllItems();
		for (int n = 0; n < rating.getShiftCount(); n++)
			panel._shiftList.addItem(rating.getShiftEffectiveTimeString(n));
		if (shown != null)
			panel._shiftList.setSelectedItem(shown);
		panel.showShift();
		panel._constantOffsetField.setValue(rating.getConstantOffset());
		panel.showModel(6, panel._variableOffsetTable, new OffsetRatingTableModel(rating.getVariableOffset()));
		panel._updating = false;
	}

	/** Shows the applied edit and tells the rating's listeners. */
	static void editCommitted(StreamRatingPanel panel)
	{
		refresh(panel);
		// Fired after the refresh, so listeners such as the plot see the data the panel shows.
		panel._ratingNode.getStreamRatingProxy().fireDataChanged();
	}

	/** Keeps the cell edits and stores the rating; a failure is shown. */
	static void saveRating(StreamRatingPanel panel)
	{
		// Cell edits are kept before storing, so they are part of what is saved.
		panel.savePanel();
		try
		{
			panel._ratingNode.getStreamRatingProxy().save();
		}
		catch (IllegalStateException e)
		{
			JOptionPane.showMessageDialog(panel, e.getMessage(), "Error Saving Rating", JOptionPane.ERROR_MESSAGE);
		}
		// Runs whether or not the store succeeded, so the panel always shows the rating's current
		// data.
		editCommitted(panel);
	}
}
