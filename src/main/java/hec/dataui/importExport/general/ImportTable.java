package hec.dataui.importExport.general;

import hec.heclib.util.HecTime;
import hec.util.ObservableClass;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import rma.swing.RmaJTable;

/**
 * The grid of the file to import. The column popup (from the header) marks date/time,
 * data, skipped and cleared columns; the row popup (from the row-number column) marks
 * pathname-part, units, skipped and cleared rows. Observers hear "dataSet" (id = data set
 * index), "setAllColumns" (id = number of data sets) and "clearDataSet" (id = data set index).
 */
public class ImportTable extends RmaJTable
{
	protected ObservableClass _observable = new ObservableClass();
	protected int _numberDataSets = 0;
	/**
	 * True after a popup in the table body, false after a header click; it decides whether skip
	 * and unskip act on rows or columns.
	 */
	protected boolean _rowMode = false;
	protected JPopupMenu _columnMenu = new JPopupMenu();
	protected JPopupMenu _rowMenu = new JPopupMenu();
	protected JPopupMenu _cellMenu = new JPopupMenu();

	public ImportTable(ImportTableEditor editor)
	{
		super(editor);
		setCellSelectionEnabled(true);
		JMenu timeMenu = new JMenu("Date/Time Column");
		ActionListener[] timeListeners = {new SetDateTimeColumnListener(this), new SetDateColumnListener(this),
			new SetTimeColumnListener(this), new SetYearColumnListener(this), new SetMonthColumnListener(this),
			new SetDayColumnListener(this), new SetHourColumnListener(this), new SetMinuteColumnListener(this),
			new SetDayOfYearColumnListener(this), new SetDateDayFirstColumnListener(this), new SetSecondColumnListener(this)};
		// The listeners must stay in the order of ImportTableModel.TIME_KIND_NAMES, which supplies
		// each item's label.
		for(int i = 0; i < timeListeners.length; i++)
			add(timeMenu, ImportTableModel.TIME_KIND_NAMES[i], timeListeners[i]);
		_columnMenu.add(timeMenu);
		add(_columnMenu, "Data Column", new DataColumnListener(this));
		add(_columnMenu, "Select All Data Columns", new SetAllDataColumnsListener(this));
		add(_columnMenu, "Clear Column", new ClearColumnListener(this));
		add(_columnMenu, "Skip Column", new SkipColumnListener(this));
		add(_columnMenu, "Unskip", new UnskipListener(this));

		add(_rowMenu, "A Part Row", new SetAPartRowListener(this));
		add(_rowMenu, "B Part Row", new SetBPartRowListener(this));
		add(_rowMenu, "C Part Row", new SetCPartRowListener(this));
		add(_rowMenu, "F Part Row", new SetFPartRowListener(this));
		add(_rowMenu, "Units Row", new SetRowActionListener(this));
		add(_rowMenu, "Clear Row", new ClearRowActionListener(this));
		add(_rowMenu, "Skip Row", new SkipListener(this));
		add(_rowMenu, "Unskip", new UnskipListener(this));

		add(_cellMenu, "Day Column", new SetDayColumnListener(this));
		add(_cellMenu, "Skip Rows", new SkipRowsListener(this));

		getTableHeader().addMouseListener(new HeaderClickListener(this));
		addMouseListener(new MouseAdapter() {
			// Both press and release are handled because platforms differ on which one is the
			// popup trigger.
			public void mousePressed(MouseEvent e) { cellClicked(e); }
			public void mouseReleased(MouseEvent e) { cellClicked(e); }
		});
	}

	private static void add(java.awt.Container menu, String label, ActionListener listener)
	{
		JMenuItem item = new JMenuItem(label);
		item.addActionListener(listener);
		menu.add(item);
	}

	protected ImportTableModel model()
	{
		return (ImportTableModel) getModel();
	}

	public void addObserver(Observer observer)
	{
		_observable.addObserver(observer);
	}

	public void removeObserver(Observer observer)
	{
		_observable.deleteObserver(observer);
	}

	/** Selects a column from a header click, and shows the column popup on a right click. */
	public void headerClicked(MouseEvent e)
	{
		int col = columnAtPoint(e.getPoint());
		// Column 0 is the row-number column and takes no column marks; an empty table has nothing
		// to select.
		if(col < 1 || getRowCount() == 0)
			return;
		_rowMode = false;
		// Ctrl or Shift adds to the column selection instead of replacing it.
		if(e.isControlDown() || e.isShiftDown())
			addColumnSelectionInterval(col, col);
		else
			setColumnSelectionInterval(col, col);
		// All rows are selected so that the whole column counts as the selection.
		setRowSelectionInterval(0, getRowCount() - 1);
		if(SwingUtilities.isRightMouseButton(e))
			_columnMenu.show(getTableHeader(), e.getX(), e.getY());
	}

	/** A click in the row-number column selects whole rows; a popup click shows the row or cell popup. */
	protected void cellClicked(MouseEvent e)
	{
		int row = rowAtPoint(e.getPoint());
		int col = columnAtPoint(e.getPoint());
		if(row < 0 || col < 0)
			return;
		if(col == 0)
		{
			// A row already inside a multi-row selection keeps that selection, so a right click
			// does not collapse it.
			if(!isRowSelected(row))
				setRowSelectionInterval(row, row);
			setColumnSelectionInterval(0, getColumnCount() - 1);
		}
		if(e.isPopupTrigger())
		{
			// Both the row popup and the cell popup put the table in row mode.
			_rowMode = true;
			(col == 0 ? _rowMenu : _cellMenu).show(this, e.getX(), e.getY());
		}
	}

	protected List<Integer> selectedColumns()
	{
		List<Integer> cols = new ArrayList<>();
		// Column 0 is left out, and view indexes become model indexes, so a moved column still
		// maps to its data.
		for(int col : getSelectedColumns())
			if(col > 0)
				cols.add(convertColumnIndexToModel(col));
		return cols;
	}

	/** Shows the new marks and ends the selection, so that Import then takes the marked data. */
	protected void refresh()
	{
		for(int col = 0; col < getColumnCount(); col++)
			getColumnModel().getColumn(col).setHeaderValue(getModel().getColumnName(convertColumnIndexToModel(col)));
		getTableHeader().repaint();
		clearSelection();
		repaint();
	}

	/** Clears a column's mark; the data sets after a cleared one move down, and observers are told when asked. */
	private void clearColumnAction(int col, boolean tell)
	{
		int action = model().getColumnAction(col);
		model().setColumnAction(col, ImportTableModel.NONE);
		// Only a data-set mark frees a data set; any lower code returns here.
		if(action < ImportTableModel.DATA_SET)
			return;
		_numberDataSets--;
		// Renumbers so indexes stay dense from 0: with sets 0, 1 and 2 and set 1 cleared, set 2
		// becomes 1.
		for(int c = 1; c < model().getColumnCount(); c++)
			if(model().getColumnAction(c) > action)
				model().setColumnAction(c, model().getColumnAction(c) - 1);
		if(tell)
			_observable.notifyObservers(new ActionEvent(this, action - ImportTableModel.DATA_SET, "clearDataSet"));
	}

	/** Marks the selected columns with a date/time kind (10..20). */
	public void setColumn(int code)
	{
		for(int col : selectedColumns())
		{
			// Clearing first keeps the data-set count right when a data column is re-marked as a
			// date/time column.
			clearColumnAction(col, true);
			model().setColumnAction(col, code);
		}
		refresh();
	}

	/** Makes each selected column a new data set, and asks the observers to define it. */
	public void dataColumn()
	{
		List<Integer> cols = selectedColumns();
		// The columns are read before refresh, which clears the selection.
		refresh();
		for(int col : cols)
		{
			// Columns that already hold a data set keep it.
			if(model().getColumnAction(col) >= ImportTableModel.DATA_SET)
				continue;
			int index = _numberDataSets++;
			model().setColumnAction(col, ImportTableModel.DATA_SET + index);
			// Each new mark is shown before the observers are asked to define the set.
			refresh();
			_observable.notifyObservers(new ActionEvent(this, index, "dataSet"));
		}
	}

	public void clearColumn()
	{
		for(int col : selectedColumns())
			clearColumnAction(col, true);
		refresh();
	}

	/** Undoes a data set whose definition was cancelled. */
	public void clearDataColumn(int index)
	{
		int col = model().getDataSetColumn(index);
		// A column of 0 or less means no column holds that set; observers are not told of this
		// clearing.
		if(col > 0)
			clearColumnAction(col, false);
		refresh();
	}

	public void skip()
	{
		if(_rowMode)
			for(int row : getSelectedRows())
				model().setRowAction(row, ImportTableModel.SKIP);
		else
			for(int col : selectedColumns())
			{
				// A data column that is skipped gives up its data set first.
				clearColumnAction(col, true);
				model().setColumnAction(col, ImportTableModel.SKIP);
			}
		refresh();
	}

	public void unskip()
	{
		if(_rowMode)
		{
			for(int row : getSelectedRows())
				if(model().getRowAction(row) == ImportTableModel.SKIP)
					model().setRowAction(row, ImportTableModel.NONE);
		}
		else
			for(int col : selectedColumns())
				if(model().isSkippedColumn(col))
					model().setColumnAction(col, ImportTableModel.NONE);
		refresh();
	}

	/** Marks the selected rows as a pathname-part row (50..55) or the units row (60); one row each. */
	public void setRow(int code)
	{
		int[] rows = getSelectedRows();
		// Each code belongs to one row, so its old row is cleared first, but only when some row is
		// selected.
		for(int row = 0; row < getRowCount() && rows.length > 0; row++)
			if(model().getRowAction(row) == code)
				model().setRowAction(row, ImportTableModel.NONE);
		for(int row : rows)
			model().setRowAction(row, code);
		refresh();
	}

	public void clearRow()
	{
		for(int row : getSelectedRows())
			model().setRowAction(row, ImportTableModel.NONE);
		refresh();
	}

	/** Makes every column that is neither skipped nor a date/time column a data set. */
	public void setAllColumns()
	{
		// Numbering restarts from 0 and replaces any earlier data sets, without a clearDataSet
		// event for each.
		_numberDataSets = 0;
		for(int col = 1; col < model().getColumnCount(); col++)
		{
			int action = model().getColumnAction(col);
			// Skipped and date/time columns keep their marks.
			if(action == ImportTableModel.SKIP || ImportTableModel.isTimeKind(action))
				continue;
			model().setColumnAction(col, ImportTableModel.DATA_SET + _numberDataSets++);
		}
		refresh();
		// A single event carries the total count instead of one event per column.
		_observable.notifyObservers(new ActionEvent(this, _numberDataSets, "setAllColumns"));
	}

	public int getNumberDataSets()
	{
		return _numberDataSets;
	}

	/** The selected block as "R1C1:R2C2", or "" when no more than one cell is selected. */
	public String getSelectedRange()
	{
		int[] rows = getSelectedRows();
		List<Integer> cols = selectedColumns();
		// Rows are shown from 1, and columns are model indexes, where the first data column is 1;
		// rows 0 to 4 with columns 1 and 2 give "R1C1:R5C2".
		if(rows.length == 0 || cols.isEmpty() || rows.length * cols.size() < 2)
			return "";
		return "R" + (rows[0] + 1) + "C" + cols.get(0) + ":R" + (rows[rows.length - 1] + 1) + "C" + cols.get(cols.size() - 1);
	}

	/**
	 * The selected data rows, each a list of the row's time (one HecTime, where the selection
	 * holds a date/time column) and its cells as Double or String.
	 */
	public List getSelectedData()
	{
		List<List<Object>> data = new ArrayList<>();
		for(int row : getSelectedRows())
		{
			// Rows the model does not count as data rows are left out.
			if(!model().isDataRow(row))
				continue;
			List<Object> items = new ArrayList<>();
			boolean timeAdded = false;
			for(int col : selectedColumns())
			{
				int action = model().getColumnAction(col);
				if(action == ImportTableModel.SKIP)
					continue;
				if(ImportTableModel.isTimeKind(action))
				{
					// Several date/time columns together give a single time per row.
					if(!timeAdded)
					{
						HecTime time = new HecTime();
						model().getTime(row, time);
						items.add(time);
						timeAdded = true;
					}
					continue;
				}
				String text = model().getValueAt(row, col).toString().trim();
				try
				{
					// Numeric text becomes a Double; anything else stays as trimmed text.
					items.add(Double.valueOf(text));
				}
				catch(NumberFormatException e)
				{
					items.add(text);
				}
			}
			data.add(items);
		}
		return data;
	}

	/** Colours date/time columns, data columns, part and units rows and skipped cells. */
	public Component prepareRenderer(TableCellRenderer renderer, int row, int col)
	{
		Component c = super.prepareRenderer(renderer, row, col);
		// Selected cells keep the selection colour.
		if(!isCellSelected(row, col))
		{
			// Column 0 shows the row's mark; other cells show their own cell's mark, with the view
			// column mapped to the model.
			int action = col == 0 ? model().getRowAction(row) : model().getCellAction(row, convertColumnIndexToModel(col));
			if(action == ImportTableModel.SKIP)
				c.setBackground(Color.LIGHT_GRAY);
			else if(ImportTableModel.isTimeKind(action))
				c.setBackground(new Color(210, 225, 255));
			else if(action >= ImportTableModel.DATA_SET)
				c.setBackground(new Color(210, 245, 210));
			else if(action >= 50)
				c.setBackground(new Color(255, 245, 200));
			else
				c.setBackground(getBackground());
		}
		return c;
	}
}
