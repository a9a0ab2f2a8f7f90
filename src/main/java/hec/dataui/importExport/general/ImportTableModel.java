package hec.dataui.importExport.general;

import hec.heclib.util.HecTime;
import hec.util.GeneralTableModel;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.Arrays;
import java.util.Locale;

/**
 * Model of the import grid: column 0 labels the rows, columns 1..n hold the file's items.
 * Each column and row carries an action code: the date/time kinds 10..20 and data sets
 * (100 + data set index) on columns, pathname parts A..F (50..55) and units (60) on rows,
 * and SKIP on skipped rows and columns.
 */
public class ImportTableModel extends GeneralTableModel
{
	public static final int NONE = 0;
	public static final int SKIP = -1;
	public static final int DATE_TIME = 10;
	public static final int DATE = 11;
	public static final int TIME = 12;
	public static final int YEAR = 13;
	public static final int MONTH = 14;
	public static final int DAY = 15;
	public static final int HOUR = 16;
	public static final int MINUTE = 17;
	public static final int DAY_OF_YEAR = 18;
	public static final int DATE_DAY_FIRST = 19;
	public static final int SECOND = 20;
	public static final int UNITS = 60;
	public static final int DATA_SET = 100;

	/** Menu labels of the kinds 10..20. */
	public static final String[] TIME_KIND_NAMES = {"Date and Time", "Date", "Time", "Year", "Month",
		"Day", "Hour", "Minute", "Day of Year", "Date (day/month/year)", "Second"};
	private static final String[] PART_NAMES = {"A Part", "B Part", "C Part", "D Part", "E Part", "F Part"};
	private static final DateTimeFormatter MONTH_NAME = new DateTimeFormatterBuilder()
		.parseCaseInsensitive().appendPattern("MMM").toFormatter(Locale.US);

	/**
	 * Indexed by table column, so entry 0 belongs to the label column. The array is sized once
	 * from the column names.
	 */
	protected int[] _columnActions;
	/**
	 * Holds one code per row. Every entry is NONE until set, and setRows replaces the whole array.
	 */
	protected int[] _rowActions = new int[0];

	public ImportTableModel(String[] columnNames)
	{
		super(columnNames);
		_columnActions = new int[columnNames.length];
	}

	public void setRows(java.util.Vector rows)
	{
		// Sized before the rows are stored so the row count and the code array agree. Every
		// earlier row code is lost.
		_rowActions = new int[rows.size()];
		super.setRows(rows);
	}

	/** Column 0 shows the row number and its kind; the others the file's items. */
	public Object getValueAt(int row, int col)
	{
		if(col == 0)
			return (row + 1) + actionName(_rowActions[row]);
		String[] items = _rows.get(row);
		// Table column c shows item c-1. A short row shows "" rather than failing.
		return col - 1 < items.length ? items[col - 1] : "";
	}

	public void setValueAt(Object value, int row, int col)
	{
		if(col > 0)
			super.setValueAt(value, row, col - 1);
	}

	public boolean isCellEditable(int row, int col)
	{
		return col > 0 && _editable;
	}

	public String getColumnName(int col)
	{
		// For example, column 3 with code 101 reads "3 Data 2".
		return col == 0 ? super.getColumnName(col) : col + actionName(_columnActions[col]);
	}

	private static String actionName(int action)
	{
		if(action == SKIP)
			return " (skip)";
		if(action >= DATE_TIME && action <= SECOND)
			return " " + TIME_KIND_NAMES[action - DATE_TIME];
		if(action >= 50 && action <= 55)
			return " " + PART_NAMES[action - 50];
		if(action == UNITS)
			return " Units";
		// Codes between the ranges, such as 0, 30 or 99, get no suffix.
		if(action >= DATA_SET)
			return " Data " + (action - DATA_SET + 1);
		return "";
	}

	public int getColumnAction(int col)
	{
		return _columnActions[col];
	}

	public void setColumnAction(int col, int action)
	{
		_columnActions[col] = action;
	}

	public int getRowAction(int row)
	{
		return _rowActions[row];
	}

	public void setRowAction(int row, int action)
	{
		_rowActions[row] = action;
	}

	/** The row's code for part, units and skipped rows, else the column's code. */
	public int getCellAction(int row, int col)
	{
		// A row code, SKIP included, overrides the column's code for every cell of that row.
		return _rowActions[row] != NONE ? _rowActions[row] : _columnActions[col];
	}

	public boolean isDataRow(int row)
	{
		// Skipped, part and units rows are not data rows.
		return _rowActions[row] == NONE;
	}

	public boolean isSkippedColumn(int col)
	{
		return _columnActions[col] == SKIP;
	}

	public static boolean isTimeKind(int action)
	{
		return action >= DATE_TIME && action <= SECOND;
	}

	/** True if any row or column carries the code. */
	public boolean getActionSet(int actionCode)
	{
		for(int action : _columnActions)
			if(action == actionCode)
				return true;
		for(int action : _rowActions)
			if(action == actionCode)
				return true;
		return false;
	}

	public boolean isAnySet()
	{
		// This is the same test as isDataSet: only data-set columns count, not time kinds or row
		// codes.
		return isDataSet();
	}

	public boolean isTimeSet()
	{
		return Arrays.stream(_columnActions).anyMatch(ImportTableModel::isTimeKind);
	}

	public boolean isDataSet()
	{
		return Arrays.stream(_columnActions).anyMatch(a -> a >= DATA_SET);
	}

	public boolean isPathPartsSet()
	{
		return Arrays.stream(_rowActions).anyMatch(a -> a >= 50 && a <= 55);
	}

	/** The table column of a data set, or -1. */
	public int getDataSetColumn(int index)
	{
		// The search starts past the label column. The first column with code 100+index wins, so
		// index 0 looks for 100.
		for(int col = 1; col < _columnActions.length; col++)
			if(_columnActions[col] == DATA_SET + index)
				return col;
		return -1;
	}

	/** The A..F parts of a data set's column, taken from the part rows; null where no row is set. */
	public String[] getPathnameParts(int index)
	{
		String[] parts = new String[6];
		int col = getDataSetColumn(index);
		// With no such column the loop never runs and all six parts stay null. A later row of the
		// same part overwrites an earlier one.
		for(int row = 0; col > 0 && row < _rowActions.length; row++)
			if(_rowActions[row] >= 50 && _rowActions[row] <= 55)
				parts[_rowActions[row] - 50] = getValueAt(row, col).toString().trim();
		return parts;
	}

	/** The units of a data set's column, from the units row; "" without one. */
	public String getUnits(int index)
	{
		int col = getDataSetColumn(index);
		// Only the first units row is read.
		for(int row = 0; col > 0 && row < _rowActions.length; row++)
			if(_rowActions[row] == UNITS)
				return getValueAt(row, col).toString().trim();
		return "";
	}

	/** A new time holding the first data row's time; undefined without time columns. */
	public HecTime getFirstTime()
	{
		HecTime time = new HecTime();
		if(!isTimeSet())
			return time;
		// Stops at the first data row with a readable time. If no row has one, the time stays
		// undefined.
		for(int row = 0; row < _rowActions.length; row++)
		{
			if(!isDataRow(row))
				continue;
			getTime(row, time);
			if(time.isDefined())
				break;
		}
		return time;
	}

	/** Sets out to the time that the row's date/time columns give, or undefined. */
	public void getTime(int row, HecTime out)
	{
		out.setUndefined();
		LocalDate date = null;
		String dateTime = null, time = null;
		// A year of -1 means no year column. Month and day default to 1, hour and minute to 0.
		int year = -1, month = 1, day = 1, dayOfYear = -1, hour = 0, minute = 0;
		try
		{
			// When several columns have the same kind, the rightmost one wins.
			for(int col = 1; col < _columnActions.length; col++)
			{
				int kind = _columnActions[col];
				if(!isTimeKind(kind))
					continue;
				String text = getValueAt(row, col).toString().trim();
				switch(kind)
				{
				case DATE_TIME: dateTime = text; break;
				case DATE: date = parseDate(text); break;
				case DATE_DAY_FIRST: date = parseDate(dayFirst(text)); break;
				case TIME: time = text; break;
				case YEAR: year = Integer.parseInt(text); break;
				// Digits are read as a month number. Otherwise only a three-letter US English name
				// in any case is accepted, e.g. "sep" gives 9.
				case MONTH: month = text.matches("\\d+") ? Integer.parseInt(text) : MONTH_NAME.parse(text).get(java.time.temporal.ChronoField.MONTH_OF_YEAR); break;
				case DAY: day = Integer.parseInt(text); break;
				case DAY_OF_YEAR: dayOfYear = Integer.parseInt(text); break;
				case HOUR: hour = Integer.parseInt(text); break;
				case MINUTE: minute = Integer.parseInt(text); break;
				default: break;
				}
			}
			// A date-and-time column wins over every other kind in the row.
			if(dateTime != null)
			{
				out.set(dateTime);
				return;
			}
			// A date column wins over the year fields. A date column HecTime cannot read leaves
			// date null, so the year fields are tried. A positive day of year overrides month and
			// day: year 2020 with day 60 gives 29 Feb 2020.
			if(date == null && year > 0)
				date = dayOfYear > 0 ? LocalDate.ofYearDay(year, dayOfYear) : LocalDate.of(year, month, day);
			if(date == null)
				return;
			// A time column wins over hour and minute. Hour 7 with minute 5 gives "0705".
			if(time == null)
				time = String.format("%02d%02d", hour, minute);
			// For example, 29 Feb 2020 is passed as "29Feb2020".
			out.set(date.format(DateTimeFormatter.ofPattern("ddMMMyyyy", Locale.US)), time);
		}
		catch(RuntimeException e)
		{
			// Bad numbers, out-of-range dates and unknown month names all end here, leaving the
			// time undefined.
			out.setUndefined();
		}
	}

	private static LocalDate parseDate(String text)
	{
		HecTime t = new HecTime();
		// A nonzero status from set is taken as unreadable text and gives null.
		return t.set(text, "") == 0 ? t.toLocalDateTime().toLocalDate() : null;
	}

	/** Turns "d/m/y" (or with - or .) into "m/d/y". */
	private static String dayFirst(String text)
	{
		// Any of /, . or - splits, even mixed: "31.12-2020" becomes "12/31/2020". Other part
		// counts pass through unchanged.
		String[] p = text.split("[/.-]");
		return p.length == 3 ? p[1] + "/" + p[0] + "/" + p[2] : text;
	}
}
