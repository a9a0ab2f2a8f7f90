package hec.dataui.importExport.general;

import hec.heclib.dss.DSSPathname;
import hec.heclib.dss.HecTimeSeries;
import hec.heclib.dss.HecTimeSeriesBase;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;
import hec.util.ObservableClass;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Builds time series containers from the table's assigned columns and rows, and reports
 * "importComplete" to observers.
 */
public class ImportControl implements Observer{

	/**
	 * marker for an undefined date/time
	 */
	private static final int UNDEFINED_TIME = -2147483647;

	/**
	 * TimeSeriesContainers created for the data sets
	 */
	protected Vector _timeSeriesContainers;

	/**
	 * notify upper-level modules about import operations
	 */
	protected ObservableClass _observer;

	/**
	 * dialog box containing data specific to the TimeSeries being created.
	 */
	protected ImportPathDialog _importPathDialog;

	/**
	 * number of values
	 */
	protected int _count = 0;

	/**
	 * date/times of the data rows
	 */
	protected int[] _times = null;

	/**
	 * data values of each data set, one per data row
	 */
	protected double[][] _values = null;

	/**
	 * date/times of raw data, including undefined values.
	 */
	protected int[] _rawTimes = null;

	/**
	 * flag to know when raw date/times have been compiled.
	 */
	protected boolean _timesRead = false;

	/**
	 * message from the import operation
	 */
	protected String _importMessage = "";

	/**
	 * table model used for setting and reading values to be used for importing,
	 * such as rows that are times
	 */
	protected ImportTableModel _importTableModel;
	
	/**
	 * cells to import into DSS
	 */
	protected ImportTable _table;

	/**
	 * Contructor.
	 * @param table
	 */
	public ImportControl(ImportTable table)
	{
		super();
		_table = table;
		_importTableModel = (ImportTableModel) _table.getModel();
		_timeSeriesContainers = new Vector<TimeSeriesContainer>();
		_importPathDialog = new ImportPathDialog();
		_importPathDialog.setModal(true);
		_observer = new ObservableClass();
		_table.addObserver(this);
	}
	
	public void clearAll()
	{
		_timeSeriesContainers.clear();
		_count = 0;
		_times = null;
		_rawTimes = null;
		_values = null;
		_timesRead = false;
		_importMessage = "";
	}
	
	/**
	 * Get the created TimeSeriesContainers.
	 * @return TimeSeriesContainers
	 */
	public Vector getData()
	{
		return _timeSeriesContainers;
	}
	
	/**
	 * Get import error/successful messages.
	 * @return import message
	 */
	public String getMessage()
	{
		return _importMessage;
	}
	
	/**
	 * Is there a dataset with some data set in the ImportTableModel.
	 * @return true if any DataSets have been assigned.
	 */
	public boolean isAnySet()
	{
		return _importTableModel.isAnySet();
	}
	/**
	 * Is the time row(s) set (values may not be known)
	 * @return true if time rows are set
	 */
	public boolean isTimeSet()
	{
		return _importTableModel.isTimeSet();
	}
	
	public boolean isDataSet()
	{
		return _importTableModel.isDataSet();
	}

	public boolean isPathPartsSet()
	{
		return _importTableModel.isPathPartsSet();
	}

	/**
	 * Create a TimeSeriesContainer for a data set from the pathname,
	 * type and units entered by the user.
	 * @param dataSetIndex
	 */
	protected void newDataSet(int dataSetIndex)
	{
		setDialogTime();
		String[] pathnameParts = _importTableModel.getPathnameParts(dataSetIndex);
		_importPathDialog.setPathnameParts(pathnameParts);
		_importPathDialog.setVisible(true);
		if(_importPathDialog.isCanceled())
		{
			_table.clearDataColumn(dataSetIndex);
		}
		else
		{
			TimeSeriesContainer tsc = new TimeSeriesContainer();
			tsc.fullName = _importPathDialog.getPathname();
			tsc.type = _importPathDialog.getRecordType();
			tsc.units = _importPathDialog.getUnits();
			tsc.startTime = _importPathDialog.getFirstTime().value();

			_timeSeriesContainers.add(tsc);

			if(_importPathDialog.importNow())
				importData();
		}
	}
	
	/**
	 * Create a TimeSeriesContainer for each data column from one pathname
	 * entered by the user; "*" parts and units are taken from each column.
	 * @param columnCount number of data columns
	 */
	protected void setAllColumns(int columnCount)
	{
		// The table has numbered every data column afresh, so earlier containers no longer match.
		_timeSeriesContainers.clear();
		setDialogTime();
		// A pathname has six parts; a part assigned from table columns (actions 50-55) starts as
		// "*" so each column fills it in.
		int numberParts = 6;
		String[] pathnameParts = new String[numberParts];
		int part;
		for(part=0; part<numberParts; part++)
		{
			if(_importTableModel.getActionSet(50 + part))
				pathnameParts[part] = "*";
		}
		_importPathDialog.setPathnameParts(pathnameParts);
		if(_importTableModel.getActionSet(ImportTableModel.UNITS))
			_importPathDialog.setUnits("*");
		_importPathDialog.setVisible(true);

		// One container is made per column, and a cancelled
		// dialog clears every data column (the last first) and stops.
		for(int col=0; col<columnCount; col++)
		{
			if(_importPathDialog.isCanceled())
			{
				for(col=columnCount-1; col>=0; col--)
					_table.clearDataColumn(col);
				return;
			}
			else
			{
				TimeSeriesContainer tsc = new TimeSeriesContainer();
				DSSPathname dssPathname = new DSSPathname(_importPathDialog.getPathname());
				String[] dssPathnameParts = dssPathname.getParts();
				pathnameParts = _importTableModel.getPathnameParts(col);
				for(part=0; part<numberParts; part++)
				{
					// Only "*" parts are replaced by the column's own part, if it has one.
					if(dssPathnameParts[part].equals("*") && pathnameParts[part] != null)
						dssPathnameParts[part] = pathnameParts[part];
				}
				dssPathname.setParts(dssPathnameParts);
				tsc.fullName = dssPathname.getPathname();
				tsc.type = _importPathDialog.getRecordType();
				tsc.units = _importPathDialog.getUnits();
				if(tsc.units.equals("*"))
					tsc.units = _importTableModel.getUnits(col);

				_timeSeriesContainers.add(tsc);
			}
		}
		if(_importPathDialog.importNow())
			importData();
	}

	/**
	 * Get time information from the table model made from an imported data file.
	 */
	protected void setDialogTime()
	{
		// Runs only the first time, while the dialog has no start time; it also suggests an
		// interval part from the row times.
		if(!_importPathDialog.getFirstTime().isDefined())
		{
			HecTime time = _importTableModel.getFirstTime();
			if(time.isDefined())
			{
				_importPathDialog.setFirstTime(time);
				int[] times = this.getDateTimes();
				String ePart = HecTimeSeriesBase.getAppropriateEPart(times);
				_importPathDialog.setEPart(ePart);
			}
		}
	}

	/**
	 * Take displayed data and fill the TimeSeriesContainers for import operation.
	 */
	public boolean importData()
	{
		_importMessage = "";
		// This call must come first: it fills _times and _values, which getDateTimes and getValues
		// read below.
		this.runImport();  //_times and _values are now good
		int[] dateTimes = this.getDateTimes();
		HecTime firstTime = _importPathDialog.getFirstTime();
		if(!firstTime.isDefined())
		{
			JOptionPane.showMessageDialog(null, "No date/time defined, or date/time cannot be determined", "Import", JOptionPane.WARNING_MESSAGE);
			return false;
		}
		int tsIndex;
		
		//------------------------------------------------------------------------------
		// check date-times to see if they are unique, ascending and defined in any data
		//------------------------------------------------------------------------------
		boolean datesAscending = true;
		boolean undefinedDates = false;
		boolean definedDates = false;
		for(int i=0; i<dateTimes.length; i++)
		{
			if(dateTimes[i] == UNDEFINED_TIME)
				undefinedDates = true;
			else
				definedDates = true;
			if(i>0)
			{
				// Equal neighbours count as not ascending as well.
				if(dateTimes[i] <= dateTimes[i-1])
					datesAscending = false;
			}
		}
		
		//----------------------------------------------------
		// assign dates if the data has no defined date-times
		//----------------------------------------------------
		if(!definedDates)
		{
			// When no row has a time, times are made from the dialog start time stepped by the
			// pathname's interval, e.g. hourly rows 0,1,2 hours after the start.
			String ePart = new DSSPathname(_importPathDialog.getPathname()).ePart();
			int timeInterval = HecTimeSeries.getIntervalFromEPart(ePart);
			if(timeInterval > 0)
			{
				HecTime time = new HecTime(firstTime);
				for(int i=0; i<dateTimes.length; i++)
				{
					time.set(firstTime);
					time.increment(i, timeInterval);
					dateTimes[i] = time.value();
				}
				datesAscending = true;
				undefinedDates = false;
			}
		}

		//----------------------------------------------------------------
		// remove undefined dates and sort data if dates are not ascending
		//----------------------------------------------------------------
		for(tsIndex=0; tsIndex<_timeSeriesContainers.size(); tsIndex++)
		{
			TimeSeriesContainer tsc = (TimeSeriesContainer) _timeSeriesContainers.elementAt(tsIndex);
			double[] values = getValues(tsIndex);

			// Sorting happens on a copy; each value is then found by matching its time in the
			// unsorted array, a repeated time in the row after the one its last match took.
			int[] orderedDateTimes = dateTimes;
			// if not ascending, replace orderedDates with ascending values
			if(!datesAscending)
			{
				// sorted dates
				orderedDateTimes = Arrays.copyOf(dateTimes, dateTimes.length);
				Arrays.sort(orderedDateTimes);
			}
			// if not ascending or undefined dates, replace values and dates with
			// dates that are defined and in the same order as values
			if(!datesAscending || undefinedDates)
			{
				undefinedDates = false;
				for(int i : orderedDateTimes)
					if(i == UNDEFINED_TIME)
						undefinedDates = true;
				// now remove undefined from the orderedDateTimes array
				int numZeros = 0;
				if(undefinedDates)
				{
					for(int i : orderedDateTimes)
						if(i == UNDEFINED_TIME)
							numZeros++;
				}
				// if all dates are undefined, nothing to do
				int length = orderedDateTimes.length - numZeros;
				// Containers with no defined times are skipped and keep no values.
				if(length < 1)
					continue;
				// now remove undefined dates and values for undefined dates
				int noZero[] = new int[length];
				double noZeroValues[] = new double[length];
				int count = 0;
				int lastJ = -1;
				for(int i : orderedDateTimes)
				{
					if(i == UNDEFINED_TIME)
						continue;
					for(int j=(count > 0 && noZero[count-1] == i) ? lastJ+1 : 0; j<dateTimes.length; j++)
					{
						if(dateTimes[j] == i)  // if location within datesValues that corresponds to this time, add value to time
						{
							noZero[count] = i;
							noZeroValues[count++] = values[j];
							lastJ = j;
							break;
						}
					}
				}
				orderedDateTimes = Arrays.copyOf(noZero, count);
				values = Arrays.copyOf(noZeroValues, count);
			}
				
			tsc.values = values;
			tsc.numberValues = values.length;
			if(tsc.numberValues == 0)
			{
				_importMessage = "***** No data values for " + tsc.fullName;
				System.out.println(_importMessage);
				JOptionPane.showMessageDialog(null, _importMessage);
				return false;
			}
			else
			{
				// With no usable times, times come from the container's start time and the
				// pathname interval; without both the import fails.
				if(orderedDateTimes == null || orderedDateTimes.length <= 0 || orderedDateTimes[0] == 0)
				{
					DSSPathname dssPathname = new DSSPathname(tsc.fullName);
					String ePart = dssPathname.ePart();
					int timeInterval = HecTimeSeriesBase.getIntervalFromEPart(ePart);
					if(timeInterval > 0 && tsc.startTime != 0)
					{
						HecTime time = new HecTime();
						time.set(tsc.startTime);
						tsc.times = new int[tsc.numberValues];
						tsc.times[0] = time.value();
						for(int i=1; i<tsc.numberValues; i++)
						{
							time.increment(1, timeInterval);
							tsc.times[i] = time.value();
						}
						tsc.endTime  = tsc.times[tsc.times.length-1];
					}
					else
					{
						_importMessage = "***** No time interval or time array for " + tsc.fullName;
						System.out.println(_importMessage);
						return false;
					}
				}
				else
				{
					tsc.times = orderedDateTimes;
					tsc.startTime  = tsc.times[0];
					tsc.endTime  = tsc.times[tsc.times.length-1];
				}
			}
		}
		
		importComplete();
		return true;
	}

	/**
	 * Read the date/times of all rows; rows that are not data rows
	 * or have no defined time get an undefined time.
	 */
	protected boolean readTimes()
	{
		// Every row starts undefined; only data rows with a defined time get a value, and none do
		// when the table has no first time.
		boolean valuesSet = false;
		_rawTimes = new int[_table.getRowCount()];
		Arrays.fill(_rawTimes, UNDEFINED_TIME);
		int rowIndex;
		HecTime firstTime = _importTableModel.getFirstTime();
		if(firstTime.isDefined())
		{
			valuesSet = true;
			for(rowIndex=0; rowIndex<_table.getRowCount(); rowIndex++)
			{
				if(_importTableModel.isDataRow(rowIndex))
				{
					// firstTime is reused as the buffer for each row's time.
					_importTableModel.getTime(rowIndex, firstTime);
					if(firstTime.isDefined())
						_rawTimes[rowIndex] = firstTime.value();
					else
						_rawTimes[rowIndex] = UNDEFINED_TIME;
				}
				else
					_rawTimes[rowIndex] = UNDEFINED_TIME;
			}
		}
		return valuesSet;
	}
	
	/**
	 * Read the date/times and data values of the data rows.
	 * @return number of data sets
	 */
	protected int runImport()
	{
		// get dates
		int row, col, action;
		int rows = _table.getRowCount();
		int numberTimeSeries = _table.getNumberDataSets();
		// Raw times are read again each time, so changed date/time columns and skipped rows count.
		readTimes();
		
		_times = new int[rows];
		_values = new double[numberTimeSeries][rows];

		// put data rows into the time and value arrays
		_count = -1;
		for(row=0; row<rows; row++)
		{
			if(!_importTableModel.isDataRow(row))
				continue;
			_count++;
			_times[_count] = _rawTimes[row];
			for(col=1; col<_table.getColumnCount(); col++)
			{
				if(_importTableModel.isSkippedColumn(col))
					continue;
				action = _importTableModel.getCellAction(row, col);
				// actions from 100 up are data set indexes offset by 100
				if(action >= ImportTableModel.DATA_SET)
				 {
					String valueStr = _table.getValueAt(row, col).toString();
					try
					{
						if(valueStr.trim().length() > 0)
						{
							double value = Double.parseDouble(valueStr);
							_values[action-ImportTableModel.DATA_SET][_count] = value;                                          
						}
						else
							_values[action-ImportTableModel.DATA_SET][_count] = -Float.MAX_VALUE;   
					}
					catch(Exception ee2)
					{
						// cells that are not numbers are missing, like empty ones
						_values[action-ImportTableModel.DATA_SET][_count] = -Float.MAX_VALUE;
					}
				}
			}
		}
		_count++;
		_times = Arrays.copyOf(_times, _count);
		return numberTimeSeries;
	}

	/**
	 * Return date/times that are defined.
	 * @return defined date/times
	 */
	public int[] getDateTimes()
	{
		// Rebuilt only when neither times array exists, keeping only defined times, so its length
		// can differ from the value count.
		if(_times == null && _rawTimes == null)
		{
			readTimes();
			if(_rawTimes == null)
				return null;
			_times = new int[_rawTimes.length];
			int count = 0;
			for(int time : _rawTimes)
			{
				if(time != UNDEFINED_TIME)
					_times[count++] = time;
			}
			if(count != _rawTimes.length)
				_times = Arrays.copyOf(_times, count);
		}
		return _times;
	}

	/**
	 * Return date/times, defined and undefined.
	 * @return raw date/times
	 */
	public int[] getRawTimes()
	{
		if(_rawTimes == null)
			readTimes();
		return _rawTimes;
	}

	/**
	 * Get the values of one data set for the data rows read.
	 * @param index data set index
	 * @return values
	 */
	protected double[] getValues(int index)
	{
		// Values are cut to the data rows read by the last runImport.
		return Arrays.copyOf(_values[index], _count);
	}


	/**
	 * Finished with the import operation.
	 */
	protected void importComplete()
	{
		ActionEvent ae = new ActionEvent(this, 0, "importComplete");
		if(_observer != null)
			_observer.notifyObservers(ae);
	}
	
	public void addObserver(Observer observer)
	{
		if(_observer != null)
			_observer.addObserver(observer);
	}

	public void removeObserver(Observer observer)
	{
		if(_observer != null)
			_observer.deleteObserver(observer);
	}

	public void close()
	{
		_importPathDialog.dispose();
		_table.removeObserver(this);
		if(_observer != null)
			_observer.deleteObservers();
	}

	public void update(Observable o, Object arg)
	{
		if(arg instanceof ActionEvent)
		{
			ActionEvent ae = (ActionEvent) arg;
			String cmd = ae.getActionCommand();
			// "dataSet" carries a data set index in the event id; "setAllColumns" carries the column
			// count; "clearDataSet" carries the data set whose column the user cleared.
			if(cmd.compareTo("dataSet") == 0)
			{
				newDataSet(ae.getID());
			}
			else if(cmd.compareTo("setAllColumns") == 0)
			{
				setAllColumns(ae.getID());
			}
			else if(cmd.compareTo("clearDataSet") == 0)
			{
				_timeSeriesContainers.remove(ae.getID());
			}
		}
	}
}
