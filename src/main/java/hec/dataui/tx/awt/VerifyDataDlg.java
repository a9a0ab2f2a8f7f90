/*
 * Each group item that is a DataSetTxSource or a DssDataSource gets a template in the
 * single-selection source table, and choosing a row reads that source once into _values and shows
 * the resulting DataSetTx through DataModel and a VerifyTimeSeriesGlyph. The table's setValueAt
 * and the glyph's callbacks dataEdited and pointsSelected all change or select within that same
 * DataSetTx, and each edit marks _current in _modified. Save writes back only the sources in
 * _modified, while a new time window resets the sources, drops the cache and the marks, and reads
 * the shown source again.
 */
package hec.dataui.tx.awt;

import hec.data.tx.DataSetTx;
import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.DescriptionTx;
import hec.dataui.tx.DataEditorItem;
import hec.dataui.tx.DataEditorSourceGroup;
import hec.dataui.tx.DataSetTxSource;
import hec.dataui.tx.DssDataSource;
import hec.dataui.tx.TimeSeriesDataSource;
import hec.dataui.tx.DataSetTxTemplateTableModel;
import hec.gfx2d.G2dPanel;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;
import hec.lang.Const;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import rma.util.RMAIO;

/**
 * The data editor of a group of time-series sources: the list of sources, and for the chosen one
 * a plot of its values (editable with the mouse) with its raw and comparison series, a table of its
 * times, values and quality (editable), and a message log. Save stores the edited data through the
 * sources; Time Window reads the sources again for a new window. Times are shown in UTC.
 */
public class VerifyDataDlg extends JDialog
{
	/**
	 * Comparison series take these colours by their position and wrap around: the fifth comparison
	 * gets index 4 % 4 = 0, the same green as the first.
	 */
	static final Color[] COMPARISON_COLORS = { new Color(0, 150, 0), Color.ORANGE, Color.MAGENTA, Color.CYAN };

	final DataEditorSourceGroup _group;
	/**
	 * Keys are compared by identity, so a lookup finds a source only with the very template object
	 * that was put here.
	 */
	final Map<DataSetTxTemplate, TimeSeriesDataSource> _sources = new IdentityHashMap<DataSetTxTemplate, TimeSeriesDataSource>();
	final JTable _sourceTable = new JTable();
	final DataSetTxTemplateTableModel _sourceModel = new DataSetTxTemplateTableModel(_sourceTable);
	final DataModel _dataModel = new DataModel();
	final JTable _dataTable = new JTable(_dataModel);
	final G2dPanel _plot = new G2dPanel();
	final ValidationEditAdapter _editAdapter = new ValidationEditAdapter(_plot, _plot);
	JTextArea textAreaMessages = new JTextArea(6, 30);
	final JButton _timeWindowButton = new JButton("Time Window...");
	final JButton _printButton = new JButton("Print Preview");
	final JButton _saveButton = new JButton("Save");
	final JButton _closeButton = new JButton("Close");

	/**
	 * In epoch milliseconds; newTimeWindow treats Long.MIN_VALUE as no bound and leaves that field
	 * of the window dialog empty.
	 */
	long _startTime;
	long _endTime;
	TimeSeriesDataSource _current;
	/**
	 * The shown source's data set, used both by DataModel and by the value glyph, so an edit in
	 * one shows in the other after a repaint.
	 */
	DataSetTx _valueTx;
	VerifyTimeSeriesGlyph _valueGlyph;
	/** The value data read for each source, kept with its edits until saved or read again. */
	final Map<TimeSeriesDataSource, DataSetTx> _values = new HashMap<TimeSeriesDataSource, DataSetTx>();
	/**
	 * Sources whose data in _values has edits not yet stored; save removes each one it stores, and
	 * setTimeWindow clears them all.
	 */
	final Set<TimeSeriesDataSource> _modified = new HashSet<TimeSeriesDataSource>();

	public VerifyDataDlg(DataEditorSourceGroup group)
	{
		// The title falls back to "Data Editor" when the group has no transaction name; with no
		// owner frame and modal false, the dialog does not block other windows.
		super((Frame) null, group.getTransactionName() == null ? "Data Editor" : group.getTransactionName(), false);
		_group = group;
		_startTime = group.getStartTime();
		_endTime = group.getEndTime();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		// get() passes the group's time window on to the sources
		List<DataSetTxTemplate> templates = new ArrayList<DataSetTxTemplate>();
		// Items of any other type are skipped and never listed.
		for (int k = 0; k < group.size(); k++) {
			DataEditorItem item = group.get(k);
			if (item instanceof DataSetTxSource) {
				DataSetTxSource source = (DataSetTxSource) item;
				_sources.put(source.getValueTemplate(), source);
				templates.add(source.getValueTemplate());
			} else if (item instanceof DssDataSource) {
				// a record is listed under its pathname
				DataSetTxTemplate template = new DataSetTxTemplate(new DescriptionTx(item.getName()));
				// A record has no template of its own, so a new one is keyed here and only this
				// map links it back to the item.
				_sources.put(template, (TimeSeriesDataSource) item);
				templates.add(template);
			}
		}
		_sourceModel.setTemplates(templates);
		_sourceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_sourceTable.getSelectionModel().addListSelectionListener(e -> {
			int row = _sourceTable.getSelectedRow();
			// Waiting until the selection stops adjusting shows a source once per change; a
			// cleared selection (row -1) leaves the shown source as it is.
			if (!e.getValueIsAdjusting() && row >= 0) {
				showSource(_sources.get(_sourceModel.getTemplate(row)));
			}
		});
		textAreaMessages.setEditable(false);

		JSplitPane top = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(_sourceTable), _plot);
		top.setDividerLocation(300);
		JSplitPane bottom = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(_dataTable), new JScrollPane(textAreaMessages));
		bottom.setDividerLocation(420);
		JSplitPane center = new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, bottom);
		center.setDividerLocation(360);
		getContentPane().add(center, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(_timeWindowButton);
		buttons.add(_printButton);
		buttons.add(_saveButton);
		buttons.add(_closeButton);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		_timeWindowButton.addActionListener(e -> newTimeWindow());
		_printButton.addActionListener(e -> new PrintPreviewThread(this).start());
		_saveButton.addActionListener(e -> save());
		// Sending WINDOW_CLOSING takes the same path as the window's close box, which with
		// DISPOSE_ON_CLOSE disposes the dialog.
		_closeButton.addActionListener(e -> dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING)));
		setSize(1000, 720);

		if (templates.isEmpty()) {
			message("No time series to edit");
		} else {
			// Selecting the first row fires the selection listener, so the first source is read
			// and shown while the dialog is being built.
			_sourceTable.setRowSelectionInterval(0, 0);
		}
		SwingUtilities.invokeLater(new FocusTableRunnable(new DialogHolder(this)));
	}

	void message(String text)
	{
		// The text is queued with invokeLater, so it is handled on the event thread after the
		// current event, in the order of the calls.
		SwingUtilities.invokeLater(new MessageAppendRunnable(this, text));
	}

	/**
	 * Shows the source's values in the table and the plot, with its raw and comparison series.
	 */
	void showSource(TimeSeriesDataSource source)
	{
		// A pending cell edit must be committed before _current and _valueTx change, since
		// setValueAt writes into whatever they hold at that moment.
		stopEditing();
		_current = source;
		_valueTx = _values.get(source);
		// A failed read (null) is not cached, so the next selection of this source tries to read
		// it again.
		if (_valueTx == null) {
			_valueTx = read(source);
			if (_valueTx != null) {
				_values.put(source, _valueTx);
			}
		}
		_dataModel.fireTableDataChanged();
		_plot.removeAllGlyphs();
		_valueGlyph = null;
		if (source instanceof ValidationDataSource) {
			ValidationDataSource validation = (ValidationDataSource) source;
			DataSetTx raw = validation.retrieveRawTx();
			if (raw != null) {
				// The raw series is drawn in gray under the editable series.
				addGlyph(new DataSetTxGlyph(_plot, new DataSetTxData(raw, false), _plot.getScale()), Color.GRAY);
			}
			List<TimeSeriesContainer> comparisons = new ArrayList<TimeSeriesContainer>();
			for (DataSetTx comparison : validation.retrieveComparisonTxList()) {
				addGlyph(new DataSetTxGlyph(_plot, new DataSetTxData(comparison, true), _plot.getScale()),
					COMPARISON_COLORS[comparisons.size() % COMPARISON_COLORS.length]);
				comparisons.add(comparison.getTimeSeriesContainer());
			}
			// The source is handed the containers of the comparison series just drawn, in the same
			// order as their colours.
			validation.setComparisonList(comparisons);
		}
		// With no data there is no value glyph, so _valueGlyph stays null and the plot offers
		// nothing to edit.
		if (_valueTx == null || _valueTx.getNumberValues() == 0) {
			message("No data for " + source.getName() + " in the time window");
		} else {
			// The glyph gets this dialog so it can report edits and selection through dataEdited
			// and pointsSelected.
			_valueGlyph = new VerifyTimeSeriesGlyph(_plot, new DataSetTxData(_valueTx, false), _plot.getScale(), this);
			addGlyph(_valueGlyph, Color.BLUE);
		}
	}

	private void addGlyph(DataSetTxGlyph glyph, Color color)
	{
		glyph.getProperties().setLineColor(color);
		_plot.addGlyph(glyph);
	}

	private void stopEditing()
	{
		if (_dataTable.isEditing()) {
			_dataTable.getCellEditor().stopCellEditing();
		}
	}

	/**
	 * Called by the value glyph after it changed values.
	 */
	void dataEdited(VerifyTimeSeriesGlyph glyph)
	{
		_modified.add(_current);
		// A drag or an estimate can change any number of values, so every row is refreshed; the
		// guard avoids an update range of 0 to -1 on an empty table.
		if (_dataModel.getRowCount() > 0) {
			_dataModel.fireTableRowsUpdated(0, _dataModel.getRowCount() - 1);
		}
		_plot.repaint();
	}

	/**
	 * Called by the value glyph when its selection changed: the table selects the same rows.
	 */
	void pointsSelected(VerifyTimeSeriesGlyph glyph)
	{
		_dataTable.clearSelection();
		// Walks the set bits of the glyph's selection until nextSetBit gives -1; indexes at or
		// beyond the row count are not selected.
		for (int i = glyph._selected.nextSetBit(0); i >= 0 && i < _dataModel.getRowCount(); i = glyph._selected.nextSetBit(i + 1)) {
			_dataTable.addRowSelectionInterval(i, i);
		}
		_plot.repaint();
	}

	/**
	 * Stores the edited data of every changed source.
	 */
	void save()
	{
		stopEditing();
		if (_modified.isEmpty()) {
			message("Nothing to save");
			return;
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			// A copy is iterated because the loop removes stored sources from _modified; a failed
			// store leaves its source there, so the next Save tries it again.
			for (TimeSeriesDataSource source : new ArrayList<TimeSeriesDataSource>(_modified)) {
				DataSetTx dataSetTx = _values.get(source);
				if (store(source, dataSetTx)) {
					_modified.remove(source);
					message("Stored " + dataSetTx.getNumberValues() + " values of " + source.getName());
				} else {
					message("Could not store " + source.getName());
				}
			}
		} finally {
			// The cursor is restored even when a store throws.
			setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Asks for a new time window and reads the sources again for it. A relative window ends now.
	 */
	void newTimeWindow()
	{
		stopEditing();
		TimeWindowJDialog dialog = new TimeWindowJDialog(JOptionPane.getFrameForComponent(this), true);
		dialog.setAbsStartTime(_startTime == Long.MIN_VALUE ? null : time(_startTime));
		dialog.setAbsEndTime(_endTime == Long.MIN_VALUE ? null : time(_endTime));
		dialog.pack();
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		if (dialog.isCanceled()) {
			return;
		}
		if (dialog.isAbsolute()) {
			// The same 0 argument is passed to getTimeInMillis here as in read, so both ways of
			// getting a window use one convention.
			setTimeWindow(dialog.getAbsStartTime().getTimeInMillis(0), dialog.getAbsEndTime().getTimeInMillis(0));
			return;
		}
		String relative = dialog.getRelStartTime();
		int length;
		try {
			// The count comes from getType and the unit word from getParam; for a count of 3 and a
			// unit word Day, the unit becomes "Days" upper-cased, DAYS, i.e. ChronoUnit.DAYS. A
			// word that names no ChronoUnit makes valueOf throw IllegalArgumentException.
			length = Integer.parseInt(RMAIO.getType(relative, " ").trim());
		} catch (NumberFormatException e) {
			message("Not a whole number: " + RMAIO.getType(relative, " "));
			return;
		}
		ChronoUnit unit = ChronoUnit.valueOf((RMAIO.getParam(relative, " ") + "s").toUpperCase());
		// The end is now in UTC cut to the minute, e.g. 10:37:42 becomes 10:37:00, and with 3 DAYS
		// the start is three days before that.
		ZonedDateTime end = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.MINUTES);
		setTimeWindow(end.minus(length, unit).toInstant().toEpochMilli(), end.toInstant().toEpochMilli());
	}

	/**
	 * Gives every source the window and reads the shown source again; unsaved edits are dropped.
	 */
	void setTimeWindow(long startTime, long endTime)
	{
		_startTime = startTime;
		_endTime = endTime;
		// Every source gets the window, not only the shown one, so the others use it when they are
		// next read.
		for (TimeSeriesDataSource source : _sources.values()) {
			source.setTimeWindow(startTime, endTime);
		}
		// Clearing the cache makes every source be read again when next chosen; clearing _modified
		// drops all unsaved edits.
		_values.clear();
		_modified.clear();
		message("Time window " + time(startTime).dateAndTime() + " to " + time(endTime).dateAndTime());
		if (_current != null) {
			showSource(_current);
		}
	}

	/**
	 * The source's values: a database source's data set, or a record's values as a data set.
	 */
	static DataSetTx read(TimeSeriesDataSource source)
	{
		if (source instanceof DataSetTxSource) {
			return ((DataSetTxSource) source).retrieveValueTx();
		}
		// Record values come as a TimeSeriesContainer whose times are HecTime integers at minute
		// granularity, converted here to milliseconds.
		TimeSeriesContainer tsc = (TimeSeriesContainer) source.retrieveValueData();
		if (tsc == null) {
			return null;
		}
		long[] times = new long[tsc.numberValues];
		for (int i = 0; i < times.length; i++) {
			times[i] = new HecTime(tsc.times[i], HecTime.MINUTE_GRANULARITY).getTimeInMillis(0);
		}
		// Values and quality are copied, cut to numberValues, so edits change only the data set
		// and not the container's arrays.
		return new DataSetTx(new DescriptionTx(source.getName()), times, Arrays.copyOf(tsc.values, times.length),
			tsc.quality == null ? null : Arrays.copyOf(tsc.quality, times.length), tsc.units);
	}

	/**
	 * Stores the edited data set through its source; a record gets the edited values and quality.
	 */
	static boolean store(TimeSeriesDataSource source, DataSetTx data)
	{
		if (source instanceof DataSetTxSource) {
			return ((DataSetTxSource) source).storeRevisedDataSetTx(data);
		}
		// The container is read again from the source and must have as many values as the edited
		// set; otherwise nothing is stored and false is returned.
		TimeSeriesContainer tsc = (TimeSeriesContainer) source.retrieveValueData();
		if (tsc == null || tsc.numberValues != data.getNumberValues()) {
			return false;
		}
		tsc.values = data.getValues().clone();
		// A data set without quality stores a container whose quality is null.
		tsc.quality = data.getQualityTx() == null ? null : data.getQualityTx().getQuality().clone();
		return source.storeRevisedData(tsc);
	}

	static HecTime time(long millis)
	{
		HecTime t = new HecTime();
		t.setTimeInMillis(millis, 0);
		return t;
	}

	/**
	 * The shown source's times, values (blank when missing) and quality; values and quality are
	 * editable.
	 */
	class DataModel extends AbstractTableModel
	{
		final String[] columns = { "Date / Time (UTC)", "Value", "Quality" };

		@Override
		public int getRowCount()
		{
			// No rows while nothing is read.
			return _valueTx == null ? 0 : _valueTx.getNumberValues();
		}

		@Override
		public int getColumnCount()
		{
			return columns.length;
		}

		@Override
		public String getColumnName(int column)
		{
			return columns[column];
		}

		@Override
		public boolean isCellEditable(int row, int column)
		{
			// Only the time column is read-only.
			return column > 0;
		}

		@Override
		public Object getValueAt(int row, int column)
		{
			if (column == 0) {
				return time(_valueTx.getTimes()[row]).dateAndTime();
			}
			if (column == 1) {
				double value = _valueTx.getValues()[row];
				// Missing values show as an empty cell rather than as their stored number.
				return Const.isDefined(value) ? (Object) value : "";
			}
			// A data set without a quality series shows 0 as every row's quality.
			return _valueTx.getQualityTx() == null ? 0 : _valueTx.getQualityTx().getQuality(row);
		}

		/**
		 * A blank value is missing; text that is no number is ignored.
		 */
		@Override
		public void setValueAt(Object value, int row, int column)
		{
			String text = String.valueOf(value).trim();
			// A blank cell becomes UNDEFINED_DOUBLE, the missing value; text that parses to no
			// defined number returns without any change.
			double number = text.isEmpty() ? Const.UNDEFINED_DOUBLE : RMAIO.parseDouble(text);
			if (!text.isEmpty() && !Const.isDefined(number)) {
				return;
			}
			if (column == 1) {
				_valueTx.getValues()[row] = number;
			} else {
				// Called before getQualityTx() so that a data set read without quality has a
				// series to write into.
				_valueTx.addEmptyQualityTx();
				// The number is truncated to an int, so 3.7 is stored as quality 3.
				_valueTx.getQualityTx().setQuality(row, (int) number);
			}
			// The plot is repainted because the value glyph draws from the same array this method
			// just changed.
			_modified.add(_current);
			fireTableRowsUpdated(row, row);
			_plot.repaint();
		}
	}
}
