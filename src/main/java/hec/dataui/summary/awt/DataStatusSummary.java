package hec.dataui.summary.awt;

import hec.appInterface.AppDaddy;
import hec.appInterface.FileOpener;
import hec.csinterface.RmiFileDialog;
import hec.dataTable.HecDataTableFrame;
import hec.dataui.tx.DataVerificationLauncher;
import hec.db.DataAccessFactory;
import hec.db.DbConnectionException;
import hec.dssmapgui.client.QualityColorBar;
import hec.dssmapgui.client.QualityColorBarLegend;
import hec.dssmapgui.client.QualityColorBarLegendFrame;
import hec.gfx2d.G2dDialog;
import hec.heclib.dss.DSSPathAndFilename;
import hec.heclib.dss.HecDataManager;
import hec.heclib.dss.HecTimeSeries;
import hec.heclib.dss.IDataReference;
import hec.heclib.util.HecDouble;
import hec.heclib.util.HecTime;
import hec.heclib.util.booleanContainer;
import hec.io.DSSIdentifier;
import hec.io.DssManagerBridge;
import hec.io.HecFile;
import hec.io.Identifier;
import hec.io.TimeSeriesContainer;
import hec.io.PlotTimeZoneHelper;
import hec.map.vrt.SimpleFileOpeners;
import hec.ui.browser.IBrowseCallback;
import hec.ui.browser.IBrowserFactory;
import hec.util.TimeWindowDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import rma.swing.RmaFrame;
import rma.swing.RmaImage;
import rma.swing.RmaJTable;
import rma.util.RMAIO;
import rma.util.lookup.Lookups;

/**
 * A table Frame that contains a list of data sets. The location (or pathname)
 * and data dates and times are columns for each data set (or row).
 */
@SuppressWarnings({"UseOfObsoleteCollectionType", "serial"})
public class DataStatusSummary extends RmaFrame
	implements ActionListener,MouseListener,IBrowseCallback, Observer {

/**
 * File extension for the data status list files
 */
static final String _listExtension = ".dataStatus";

/**
 * Value that marks missing data
 */
private static final double UNDEFINED_VALUE = -3.4028234663852886E38;

/**
 * Boolean indicating if the retained time window button should be available
 * in the TimeWindowDialog
 */
private static boolean _showRetainTimeWindow = true;

protected RmaJTable table;
protected DataStatusTableModel tableModel;

/**
 * String for the name of the data status list file
 */
protected String _dataStatusListFileName = null;

/**
 * Identifier for the data status list file name
 */
protected Identifier _dataStatusListFileNameId = null;

/**
 * String for the icon quality information
 */
protected String _iconQualityInformation = null;

/**
 * HecTime start
 */
protected HecTime _startTime = new HecTime();

/**
 * HecTime end
 */
protected HecTime _endTime = new HecTime();

/**
 * TimeWindowDialog
 */
protected TimeWindowDialog _timeWindowDialog = null;

/**
 * Preferences
 */
protected Preferences _preferences = null;

/**
 * boolean indicating if the data status list is editable
 */
protected boolean _editable = true;

/**
 * boolean indicating that the data has been queried from the
 * database.
 */
protected boolean _statusUpdated = false;

/**
* boolean indicating that the data list has changed.
*/
protected boolean _dataListChanged = false;

/**
* boolean indicating that the current row is being edited.
*/
protected boolean _insertMode = false;

/**
 * boolean indicating the application is running on its own
 * not as part of CWMS.
 */
protected boolean _standalone = false;

/**
 * integer indicating US or SI units
 */
protected int _unitSystem;

/**
 * Vector of data sets.
 */
protected Vector _dataSetList = new Vector();

/**
 * Vector of TimeSeriesContainers read for the data sets.
 */
protected Vector _tsContainers = new Vector();

/**
 * Thread for reading information from the DB.
 */
protected DataStatusDatabaseReader _oracleDS = null;

/**
 * Parent frame
 */
protected Object _parent = null;

/**
 * Database connection details.
 */
protected DataAccessFactory _dataAccessFactory;

/**
 * String for the last file name used to Open or Save
 */
protected String _lastFileName = null;

JPanel jPanel1;
JPanel jPanel2;
JScrollPane scrollPane;

JLabel jLabelStartDate;
JLabel jLabelStartTime;
JLabel jLabelEndDate;
JLabel jLabelEndTime;
JLabel jTextFieldStartDate;
JLabel jTextFieldStartTime;
JLabel jTextFieldEndDate;
JLabel jTextFieldEndTime;
JLabel _timeZoneDisplay;
JLabel jLabelshowNoReport;
JTextField _noReportHoursText;

//file menu
JMenuItem _newMenu;
JMenuItem _openMenu;
JMenuItem _saveAsMenu;
JMenuItem _saveMenu;
JMenuItem _closeMenu;

// edit menu
JMenuItem _insertMenu;
JMenuItem _deleteMenu;

//view menu
JMenuItem _plotMenu;
JMenuItem _tabulateMenu;
JMenuItem _refreshMenu;
JMenuItem _missingSegmentsMenu;
JMenuItem _validationMenu;
JMenuItem _qualityColorLegend;

/**
 * shared directory
 */
private String _sharedDirectory = null;

/**
 * Connection to the DSS interface
 */
private DssManagerBridge _dssManager = null;

/**
 * Connection to a remote DSS interface
 */
private DssManagerBridge _dssRemoteManager = null;

/**
* Client TimeZone (if not null, then times are written in this timezone)
*/
private TimeZone _clientTimeZone = null;

/**
 * Used to open and create the data list files
 */
private FileOpener _fileOpener = new SimpleFileOpeners();

/**
 * The Legend for the icon quality colors - may be null
 */
private QualityColorBarLegendFrame _legend = null;


/**
 * is data list file local
 */
private boolean _localDataListFile = true;

/**
 * Use a BrowserFactory for getting browsers from CwmsVue
 */
private IBrowserFactory _cwmsBrowserFactory;

/**
 * Use a BrowserFactory for getting browsers from DssVue
 */
private IBrowserFactory _dssBrowserFactory;
	private JMenuItem _logoutMenu;

/**
 * Default Constructor
 * @param parent Parent Frame
 * @param clientTz -- the timezone to display times
 * @param dataAccessFactory -- database connection details
 * @param unitSystem -- US or SI
 * @param dssManager -- DSS system
 */
public DataStatusSummary(Object parent, TimeZone clientTz, DataAccessFactory dataAccessFactory, int unitSystem, DssManagerBridge dssManager)
	{
	super();
	_parent = parent;
	_dataAccessFactory = dataAccessFactory;
	_dssManager = dssManager;
    _clientTimeZone = clientTz;
	setTitle("Data Status Summary");
	_unitSystem = unitSystem;
	Image im = RmaImage.loadURLImage(this, "Images/rts32.gif");
	if(im != null)
		this.setIconImage(im);
	buildMenu();
	buildComponents();
	}

/**
 * Constructor that also specifies a remote DSS system
 *
 * @param parent Parent Frame
 * @param clientTz -- the timezone to display times
 * @param dataAccessFactory -- database connection details
 * @param unitSystem -- US or SI
 * @param dssManager -- DSS system
 * @param dssRemoteManager -- the connection to the DSS remote service
 */
public DataStatusSummary(Object parent,TimeZone clientTz, DataAccessFactory  dataAccessFactory, int unitSystem, DssManagerBridge dssManager, DssManagerBridge dssRemoteManager)
	{
	super();
	_parent = parent;
	_dataAccessFactory = dataAccessFactory;
	_dssManager = dssManager;
	_dssRemoteManager = dssRemoteManager;
	_clientTimeZone = clientTz;
	this.setTitle("Data Status Summary");
	_unitSystem = unitSystem;
	Image im = RmaImage.loadURLImage(this, "Images/rts32.gif");
	if(im != null)
		this.setIconImage(im);
	buildMenu();
	buildComponents();
	}



/**
* Allow the TimeWindows Dialog to hide the retain time window
* button.
* @param set
*/
public static void setShowRetainTimeWindow(boolean set)
{
    _showRetainTimeWindow = set;
}

/**
 * Set Preferences
 * @param p
 */
public void setPreferences(Preferences p)
	{
	_preferences = p;
	// Retained start and end times are restored only when the RetainSetting preference is on.
	if(_preferences.getBoolean("RetainSetting", false))
		{
		String st = _preferences.get("startTime","");
		String et = _preferences.get("endTime","");
		_startTime = new HecTime(st);
		_endTime = new HecTime(et);
		TimeWindowDialog.getTimeWindow(_startTime,_endTime,_preferences);
		setTimes(_startTime,_endTime);
		}
	}

/**
 * Set the shared directory.  If it is set, then the FileDialogs
 * will automatically go to this directory
 * @param s
 */
public void setSharedDirectory(String s)
	{
	_sharedDirectory = s;
	}

/**
 * Has no effect.
 * @param qcbl -- the legend
 */
public void setQualityColorBarLegend(QualityColorBarLegend qcbl) {

}

/**
 * Sets the visibility of the frame.  If visibility is true then the table
 * is reset from the last file name and the frame is moved to the location
 * from preferences.  Otherwise the browsers are closed.
 * @param bln - true to show frame with the last file opened and placed in the
 * last location.
 */
public void setVisible(boolean bln)
	{
	if(bln == true)
		{
		// set the file name
		if(_lastFileName == null)
			{
			if(_preferences != null)
				_lastFileName = _preferences.get("LastFileName", null);
			}
		if(_noReportHoursText.getText().trim().length() == 0)
			{
			if(_preferences != null)
				{
				String hrText = _preferences.get("noReportHours","");
				if(hrText.length() > 0)
					_noReportHoursText.setText(hrText);
				}
			}

		if(_lastFileName != null)
			{
			this.setTitle("Data Status Summary - " + RMAIO.getFileFromPath(_lastFileName));
			Vector names = readDataList(_lastFileName);
			// The last file is adopted only when it yields at least one name, so an empty or
			// unreadable file leaves the list as it was.
			if(names.size() > 0)
				{
				_dataStatusListFileName = _lastFileName;
				setDataSetList(names);
				}
          }
		if(_dataSetList.size() == 0)
			_insertMode = true;
		if(_standalone)
			_validationMenu.setEnabled(false);

		int x=50;
		int y=50;
		int xt=-1000;
		int yt=-1000;
		int wdefault = 600;
		int hdefault = 700;
		int wt=wdefault;
		int ht=hdefault;
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		Rectangle scrBounds = new Rectangle(scrSize);

		if(_preferences != null)
			{
			xt = _preferences.getInt("x",xt);
			yt = _preferences.getInt("y",yt);
			wt = _preferences.getInt("width",wdefault);
			ht = _preferences.getInt("height",hdefault);
			}
		// A saved position is used only when it lies on the screen. The -1000 default always falls
		// off screen, so the frame falls back to 50,50.
		if(scrBounds.contains(xt,yt))
			{
			x = xt;
			y = yt;
			}
		setLocation(x,y);

		Rectangle frmBounds = new Rectangle(wt,ht);
		// The saved size is checked only against the screen size from the origin. A width or
		// height of 100 or less falls back to 600x700.
		if((!scrBounds.contains(frmBounds)) || (frmBounds.width <= 100) || (frmBounds.height <= 100))
			{
			wt = wdefault;
			ht = hdefault;
			}
		setSize(wt,ht);
		}
	else
		{
		if(_cwmsBrowserFactory != null)
		    _cwmsBrowserFactory.closeBrowser();
		if(_dssBrowserFactory != null)
		    _dssBrowserFactory.closeBrowser();
		}


	super.setVisible(bln);
	}

/**
 * Set the last file name that is used by Open and Save
 */
public void setLastFileName(String s)
	{
	_lastFileName = s;
	}


/**
 * Method to control editing.
 * @param b True to allow editing.  False otherwise (defaults to true)
 */
public void setEditable(boolean b)
	{
	_editable = b;
	_insertMenu.setEnabled(_editable);
	_deleteMenu.setEnabled(_editable);
	_newMenu.setEnabled(_editable);
	_saveMenu.setEnabled(_editable);
	_saveAsMenu.setEnabled(_editable);
	}

/**
 * Set the cursor to wait mode and disable the refresh
 * and plot/tabulate menu items
 */
public void setWaitCursor()
	{
	_refreshMenu.setEnabled(false);
	_plotMenu.setEnabled(false);
	_tabulateMenu.setEnabled(false);
	_missingSegmentsMenu.setEnabled(false);
	_validationMenu.setEnabled(false);
	_insertMenu.setEnabled(false);
	_deleteMenu.setEnabled(false);
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

public void setIconQualityInformation(String s)
	{
	_iconQualityInformation = s;
	}

/** Set the hours for "No Report" data and update
 * the display.
 * @param hours no report hours
 */
public void setNoReportHours(double hours)
	{
	if(hours <= 0.)
		_noReportHoursText.setText("");
	else
		{
		HecDouble hd = new HecDouble(hours,1);
		String test = hd.toString();
		// A value printed with ".0", such as "6.0", is shown without decimals as "6"; 1.5 stays
		// "1.5". Zero or a negative value clears the field.
		if(test.indexOf(".0") > 0)
			{
			hd.setPrecision(0);
			_noReportHoursText.setText(hd.toString());
			}
		else
			_noReportHoursText.setText(test);
		}
	}


/** Set the start and end times and update
 * the display.
 * @param st Start time
 * @param et End time
 */
public void setTimes(HecTime st, HecTime et)
	{
	if(!st.isDefined())
		{
		jTextFieldStartDate.setText("");
		jTextFieldStartTime.setText("");
		}
	else
		{
		jTextFieldStartDate.setText(st.date(7));
		jTextFieldStartTime.setText(st.time());
		}
	if(!et.isDefined())
		{
		jTextFieldEndDate.setText("");
		jTextFieldEndTime.setText("");
		}
	else
		{
		jTextFieldEndDate.setText(et.date(7));
		jTextFieldEndTime.setText(et.time());
		}
	}

/**
 * Set the data set list. This calls the updateList method
 * to read information from the database.
 * @param v Vector of pathname strings
 */
public void setDataSetList(List v)
	{
	_dataSetList.removeAllElements();

	String s;
	for(int i=0; i<v.size(); i++)
		{

		if (v.get(i) instanceof IDataReference) {
			IDataReference ref = (IDataReference) v.get(i);

			DSSPathAndFilename dpf;
			dpf = new DSSPathAndFilename();
			dpf.setPathname(ref.getDSSPathname().pathname());
			dpf.setFilename(ref.getFilename());

			s = dpf.combinedPathAndFilename();
		} else {
			s = v.get(i).toString();
		}

		DataStatusRow dataSet = new DataStatusRow(this, s);
		_dataSetList.addElement(dataSet);
		}
	updateList();
	}

/**
 * Add to the current data set list. This calls the updateList method
 * to read information from the database.
 * @param v Vector of pathname strings
 */
public void addDataSetList(List v) {


	for(int i=0; i<v.size(); i++)
	{
		boolean found = false;
		String s = null;
		if (v.get(i) instanceof IDataReference) {

			IDataReference ref = (IDataReference) v.get(i);

			DSSPathAndFilename dpf;
			dpf = new DSSPathAndFilename();
			dpf.setPathname(ref.getDSSPathname().pathname());
			dpf.setFilename(ref.getFilename());

			s = dpf.combinedPathAndFilename();

			// For a reference whose pathname does not end in "/", the reference's own pathname
			// replaces the combined DSS path and file name.
			if (!ref.getPathname().endsWith("/")) {
				s = ref.getPathname();
			}
		} else {
			s = v.get(i).toString();
		}

		for(int j=0; j<_dataSetList.size(); j++)
		{
			Object o = _dataSetList.get(j);
			// Duplicates are found by exact string match, so names that differ only in case are
			// both added.
			if((o instanceof DataStatusRow) && (((DataStatusRow)o).name.equals(s)))
			{
				found = true;
				break;
			}
		}
		if (!found)
		{
			DataStatusRow dataSet = new DataStatusRow(this, s);
			_dataSetList.addElement(dataSet);
			_dataListChanged = true;
		}
	}
	updateList();
}

/**
 * Get the current start time
 * @return HecTime of the start time
 */
public HecTime getStartTime()
	{
	if(getTimeWindow() != -1)
		return new HecTime(_startTime);
	else
		return null;
	}

 /**
  * Get the current end time
  * @return HecTime of the end time
  */
public HecTime getEndTime()
	{
	if(getTimeWindow() != -1)
		return new HecTime(_endTime);
	else
		return null;
	}

/**
 * Get the number of minutes to use for no report filtering
 * @return number of minutes
 */
public int getMinutesNoReport()
	{
	int minutes=0;
	double hours = 0.;
	if(_noReportHoursText.getText().trim().length() > 0)
		{
		try {
			hours = Double.valueOf(_noReportHoursText.getText()).doubleValue();
			// Hours are turned into whole minutes and truncated, and negative values become 0. For
			// example, 1.5 hours gives 90 minutes.
			minutes = (int)(hours*60);
			if(minutes < 0) minutes = 0;
			}
		catch(Exception e)
			{
			String msg = "Invalid number: " + _noReportHoursText.getText();
			System.out.println(msg);
			JOptionPane.showMessageDialog(this, msg, "",JOptionPane.WARNING_MESSAGE);
			minutes=0;
			}
		}
	return minutes;
	}

/**
  * Get the data of the selected data sets that have been read
  * @return Vector of TimeSeriesContainers for the selected rows in the table
  */
public Vector getSelectedDataSets()
	{
	Vector v = new Vector();

	int[] index = table.getSelectedRows();
	if((index == null) || (index.length == 0))
		{
		JOptionPane.showMessageDialog(this,
			"Please select data sets from the table for this operation.",
			"No Data Selected",JOptionPane.WARNING_MESSAGE);
		return v;
		}
	for(int i=0; i<index.length; i++)
		{
		// Selected indices past the end of the list are ignored.
		if(_dataSetList.size() > index[i])
			{
			DataStatusRow ds = (DataStatusRow)_dataSetList.elementAt(index[i]);
			// Rows that have not been read are skipped silently.
			if(ds.dataRead)
				v.addElement(ds.data);
			}
	    }
	return v;
	}

/**
  * Get the data of the selected data sets that have been read, starting
  * at the start of the time window
  * @return Vector of TimeSeriesContainers for the selected rows in the table
  */
public Vector getSelectedDataForDisplay()
	{
	Vector v = new Vector();

	int[] index = table.getSelectedRows();
	if((index == null) || (index.length == 0))
		{
		JOptionPane.showMessageDialog(this,
			"Please select data sets from the table for this operation.",
			"No Data Selected",JOptionPane.WARNING_MESSAGE);
		return v;
		}
	Vector empty = new Vector();
	for(int i=0; i<index.length; i++)
		{
		if(_dataSetList.size() > index[i])
			{
			DataStatusRow ds = (DataStatusRow)_dataSetList.elementAt(index[i]);
			if(ds.dataRead)
				{
				// Data that begins before the window start is trimmed to the values from the
				// window start on, so plots begin at the window. The extra early data comes from
				// the widened no-report read.
				if((ds.data.numberValues > 0) && (ds.data.startTime < ds.windowStart))
					{
					TimeSeriesContainer tsc = (TimeSeriesContainer)ds.data.clone();
					int numValuesFound=0;
					int firstIndex=0;
					for(int j=0; j<tsc.numberValues; j++)
						{
						// The first time at or after the window start fixes where the trimmed copy
						// begins. If no time qualifies, the unmodified clone is added.
						if(ds.windowStart <= tsc.times[j])
							{
							firstIndex = j;
							numValuesFound = ds.data.numberValues - j;
							break;
							}
						}
					if(numValuesFound > 0)
						{
						tsc.numberValues = numValuesFound;
						tsc.values = new double[numValuesFound];
						tsc.times = new int[numValuesFound];
						if(ds.data.quality != null)
							tsc.quality = new int[numValuesFound];
						tsc.startTime = ds.windowStart;
						for(int j=0; j<numValuesFound; j++)
							{
							tsc.values[j] = ds.data.values[j+firstIndex];
							tsc.times[j] = ds.data.times[j+firstIndex];
							if(ds.data.quality != null)
								tsc.quality[j] = ds.data.quality[j+firstIndex];
							}
						}
					v.addElement(tsc);
					}
				else if(ds.data.numberValues > 0)
					v.addElement(ds.data);
				else
					{
					// Rows with no values are listed by container name, or by the row location
					// when that name is empty.
					if (ds.data.fullName.isEmpty()) {
						empty.add(ds.name);
					} else {
						empty.add(ds.data.fullName);
					}
					}
				}
			}
		}
	if(empty.size() > 0)
		{
		StringBuffer sb = new StringBuffer("No data for location(s):\n ");
		for(int i=0; i<empty.size(); i++)
			sb.append("\n\t").append((String)empty.elementAt(i));
		JOptionPane.showMessageDialog(this, sb.toString(),
		"No Data",JOptionPane.INFORMATION_MESSAGE);
		}
	return v;
	}

/**
 * Set cursor to default and enable the plot and tabulate menu items
 */
public void resetCursor()
	{
	_plotMenu.setEnabled(true);
	_tabulateMenu.setEnabled(true);
	_missingSegmentsMenu.setEnabled(true);
	if(!_standalone)
		_validationMenu.setEnabled(true);
	_refreshMenu.setEnabled(true);
	if(_editable)
		{
		_insertMenu.setEnabled(true);
		_deleteMenu.setEnabled(true);
		}
	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}


/**
 * Update a row with a TimeSeriesContainer data. The container
 * full name (full path) must be the same as the table row data
 * set pathname to substitute the container data.
 * @param tsc TimeSeriesContainer
 */
public void updateRowData(TimeSeriesContainer tsc)
	{
	int noReportMinutes = getMinutesNoReport();
	HecTime t = new HecTime();

	for(int i=0; i<_dataSetList.size(); i++)
		{
		DataStatusRow ds = (DataStatusRow)_dataSetList.elementAt(i);
        // match on the full name, or for file data on the name contained in the data set name
        String tsName = ds.name.toLowerCase();
        String tscName = tsc.fullName.toLowerCase();
        // A container matches a row on an equal name, ignoring case, or, when it comes from a
        // file, on its name appearing inside the row name; every matching row is updated.
        if (tscName.equals(tsName) || (tsc.fileName.length() > 0  && (tsName.indexOf(tscName) > -1)))
			{
			ds.data = (TimeSeriesContainer)tsc.clone();
            if(_iconQualityInformation != null)
                    ds.qualityBar.setColorSettings(_iconQualityInformation);
            ds.qualityBar.setData(ds.data);
            ds.qualityBar.setNoReportHours((double)noReportMinutes/60.);
			ds.dataRead = true;
			int numValues = ds.data.numberValues;
			if(numValues > 0)
				{
				// Trailing undefined values are not counted as data, matching processTsContainers.
				for(int j=ds.data.numberValues-1; j>=0; j--)
					{
					if(ds.data.values[j] == UNDEFINED_VALUE)
						--numValues;
					else
						break;
					}
				}
			if (numValues > 0)
				{
                ds.missingCount = 0;
                for(int j=0; j<numValues; j++)
                    {
                    if(ds.data.values[j] == UNDEFINED_VALUE)
                        ++ds.missingCount;
                    }
                // No-report gaps are counted only for irregular data (interval 0) and only when a
                // positive hour limit is set.
                if(ds.data.interval == 0 && noReportMinutes > 0)
                    checkForNoReportData(ds, noReportMinutes);
                t.set(ds.data.times[numValues-1]);
                convertToClientTimeZone(t, ds.data);
				ds.lastTime.set(t);

				}
			else
				ds.lastTime.setUndefined();
			tableModel.fireTableRowsUpdated(i,i);
			}
		}
	}

/**
 * Update status from a vector of TimeSeriesContainers. For each one
  * containers full name (full path) must be the same as the table
  * row data set pathname to substitute the container data.
 * @param v Vector of TimeSeriesContainers
 */
public void updateStatus(Vector v)
	{
	_tsContainers = v;
	processTsContainers();
	_statusUpdated = true;
	}

/**
 * Check for no data reports for irregular data using the times of the data to
 * determine the number of no report items.  Add that number to
 * the ds.missingCount value.
 * @param ds DataStatusRow
 * @param noReportMinutes  point in minutes on when to start counting undefined data as no report
 */
public void checkForNoReportData(DataStatusRow ds, int noReportMinutes)
	{
	int deltaMinutes = 0;
	int n = 0;
	for(int i=0; i<ds.data.numberValues; i++)
		{
		if(i == 0)
			{
			// The first gap is measured from the window start and never goes below zero; later
			// gaps are the time between samples plus 1.
			n = ds.data.times[0] - _startTime.value();
			if (n < 0) n = 0;
			}
		else
			n = ds.data.times[i] - ds.data.times[i-1] + 1;

		// Each gap adds one missing count per full no-report period it spans. For example, with 60
		// minutes, a gap of 150 minutes adds 2.
		deltaMinutes += n/noReportMinutes;
		}
	ds.missingCount += deltaMinutes;
	}

/**
 * Read status information for the ds dataSets from DSS
 * @param dataSets A Vector of DataStatusRow objects to read from DSS.
 */
public void readDssDataSets(Vector dataSets)
	{
	HecDataManager dssFile = null;
	if (_dssManager == null)
    {
        dssFile = new HecDataManager();
    }
	Vector tsContainers = new Vector();
	for(int i=0; i<dataSets.size(); i++)
		{
		DataStatusRow ds = (DataStatusRow)dataSets.elementAt(i);
		DSSPathAndFilename dpf = new DSSPathAndFilename(ds.name);
		DSSIdentifier dataSetId = new DSSIdentifier(dpf.filename(), dpf.pathname());
		// Irregular data is read from the widened no-report start; regular data is read from the
		// window start.
		if(ds.data.interval <= 0)
			dataSetId.setStartTime(new HecTime(ds.noReportWindowStart, 1));
		else
			dataSetId.setStartTime(new HecTime(ds.windowStart, 1));
		dataSetId.setEndTime(new HecTime(ds.windowEnd, 1));
		TimeSeriesContainer tsc = null;
        boolean timeSeries = false;
		String filename = dpf.filename();
        int recType=0;
        DssManagerBridge dssBridge = null;
		// A file name beginning with "//" is treated as a remote file. Everything up to the second
		// ':' is stripped off and the rest is read through the remote manager.
		if(filename.startsWith("//"))
			{
			dssBridge = _dssRemoteManager;
			int ndx = filename.indexOf(':');
			String recordPath = filename.substring(ndx+1);
			ndx = recordPath.indexOf(':');
			filename = recordPath.substring(ndx+1);
			dataSetId.setFileName(filename);
			}
		else
			dssBridge = _dssManager;

        // With no bridge, the local HecDataManager created above is used. That manager only exists
        // when _dssManager is null.
        if(dssBridge != null)
			recType = dssBridge.recordType(filename, dpf.pathname());
		else
			{
	        dssFile.setDSSFileName(filename);
	        dssFile.setPathname(dpf.pathname());
	        recType = dssFile.recordType();
	        }
        // Only record types from 100 to 199 are read as time series; other record types are
        // skipped and yield no container.
        timeSeries =  recType >= 100 && recType < 200;
		if (timeSeries)
			{
            if(dssBridge == null)
                {
			    HecTimeSeries ts = dssFile.createTimeSeriesObject(dpf.pathname());
			    if (ts != null) {
					if (dataSetId.getStartTime() != null
							&& dataSetId.getEndTime() != null) {
						ts.setStartTime(dataSetId.getStartTime());
						ts.setEndTime(dataSetId.getEndTime());
					} else if  (dataSetId.getTimeWindow() != null) {
						ts.setTimeWindow(dataSetId.getTimeWindow());
					} else {
						ts.setRetrieveAllTimes(true);
					}
					tsc = new TimeSeriesContainer();
					ts.read(tsc, false);
				}

	            }
			else
	            tsc = dssBridge.readTS(dataSetId, true);
			// Only containers that hold a values array are passed on; a row left unmatched keeps
			// its earlier container in processTsContainers.
			if(tsc != null && null != tsc.values)
				{
                TimeSeriesContainer tscClone = new TimeSeriesContainer();
				tsc.clone(tscClone);
                tsContainers.add(tscClone);
				}
			}
		}
	updateStatus(tsContainers);
	}

/**
* Process menu and text field actions
*/
public void actionPerformed(ActionEvent e)
	{
    Object source = e.getSource();
    String cmd = e.getActionCommand();

    if (source==_newMenu) {
		newAction();
	} else if(source == _openMenu) {
			openAction();
			} else if(source == _saveMenu) {
				saveAction();
				} else if(source == _saveAsMenu) {
					saveAsAction();
					} else if(cmd.equals("Plot")==true) {
						plotAction();
						} else if(cmd.equals("Tabulate")) {
							tabulateAction();
							} else if(cmd.equals("TimeWindow") == true) {
								setTimeWindow();
								} else if(source == _qualityColorLegend) {
									openQualityColorBarLegend();
									} else if(cmd.equals("Missing")) {
										missingSegmentsAction();
										} else if(cmd.equals("Validate")) {
											Vector data = getSelectedDataForDisplay();
											if(data.size() > 0) {
												DataVerificationLauncher.showDataVerify(this, this, null, AppDaddy.getApp(), _dataAccessFactory, _preferences, _dssManager, null);
												}
											} else if(source == _refreshMenu) {
												refreshAction();
												} else if(source == _logoutMenu) {
													logoutAction();
													} else if(source == _closeMenu) {
														closeAction();
														} else if(source == _insertMenu) {
															insertAction();
															} else if(source == _deleteMenu) {
																deleteAction();
																} else if(source == _noReportHoursText) {
																	updateNoReportTime();
																}
	}

public void update(Observable o, Object arg)
	{
	// Only the "timesUpdated" notification from the time window dialog triggers a re-read.
	if((arg instanceof ActionEvent) && (((ActionEvent)arg).getActionCommand().compareTo("timesUpdated") == 0))
		{
		if(_timeWindowDialog != null)
			{
			booleanContainer testLimitsChanged = new booleanContainer();
			_timeWindowDialog.getTimeWindow(_startTime, _endTime, testLimitsChanged);
			setTimes(_startTime, _endTime);
			updateList();
			}
		}
	}

/**
 * Pops up the right mouse menu
 */
public void mouseClicked(MouseEvent e)
	{
	if(SwingUtilities.isRightMouseButton(e))
		{
		int numberOfSelectedRows = table.getSelectedRowCount();
		// A right click with nothing selected selects the row under the pointer, so the popup acts
		// on that row.
		if(numberOfSelectedRows == 0)
			{
			int row = table.rowAtPoint(e.getPoint());
			if(row >= 0)
				{
				table.setRowSelectionInterval(row,row);
				numberOfSelectedRows = 1;
				}
			}

		JPopupMenu popup = new JPopupMenu();
		JMenuItem mi = new JMenuItem("Plot");
		mi.setActionCommand("Plot");
		if(numberOfSelectedRows == 0)
			mi.setEnabled(false);
		mi.addActionListener(this);
		popup.add(mi);
		mi = new JMenuItem("Tabulate");
		mi.setActionCommand("Tabulate");
		if(numberOfSelectedRows == 0)
			mi.setEnabled(false);
		mi.addActionListener(this);
		popup.add(mi);
		mi = new JMenuItem("Missing Segments");
		mi.setActionCommand("Missing");
		if(numberOfSelectedRows == 0)
			mi.setEnabled(false);
		mi.addActionListener(this);
		popup.add(mi);
		popup.addSeparator();
		mi = new JMenuItem("Validate");
		mi.setActionCommand("Validate");
		if(numberOfSelectedRows == 0)
			mi.setEnabled(false);
		mi.addActionListener(this);
		popup.add(mi);
		popup.show(e.getComponent(), e.getX(), e.getY());
		}
	}

public void mousePressed(MouseEvent e)
    {
    }

public void mouseReleased(MouseEvent e)
	{
    }

public void mouseEntered(MouseEvent e)
	{
    }

public void mouseExited(MouseEvent e)
	{
    }

/**
 * Reads the Time Window text fields and sets the HecTime objects.
 * If the time window text fields are blanks, then retrieve all
 * times.
 * <br>-1 is returned for non-valid dates
 * @return -1 = not a valid time window.  0 = valid time window.
 */
protected int getTimeWindow()
	{
	// A blank start date means "no time window" and returns -1 without a warning. Callers treat -1
	// as "do not read" or "return null".
	if(_startTime.set(jTextFieldStartDate.getText(),jTextFieldStartTime.getText()) != 0)
		{
		if(jTextFieldStartDate.getText().length()==0)
			{
			return -1;
			}
		else
			{
			JOptionPane.showMessageDialog(this, "Invalid start date / time: " +
				jTextFieldStartDate.getText() + "  " +
				jTextFieldStartTime.getText(),"",
				JOptionPane.WARNING_MESSAGE);
			return -1;
			}
		}

	if(_endTime.set(jTextFieldEndDate.getText(),jTextFieldEndTime.getText()) != 0)
		{
		JOptionPane.showMessageDialog(this, "Invalid end date / time: " +
			jTextFieldEndDate.getText() + "  " +
			jTextFieldEndTime.getText(),"",
			JOptionPane.WARNING_MESSAGE);
		return -1;
		}
	// An end time equal to the start time is also rejected.
	if(_endTime.lessThanEqualTo(_startTime))
		{
		JOptionPane.showMessageDialog(this, "End Date/Time preceeds Start Date/Time","",
			JOptionPane.WARNING_MESSAGE);
		return -1;
		}
	return 0;
	}

/**
 * Get a file name using a file chooser modal dialog.
 * @param saveFlag true if save (to set save title in dialog)
 * @return String fileName or null if cancel selected.
 */
protected String getChooserFileName(boolean saveFlag)
	{
	Vector filters = new Vector();
	filters.addElement(new String("*"+_listExtension));
	String s;
	if(_sharedDirectory != null)
		s = _sharedDirectory;
	else
		{
		if(_preferences != null)
			s = _preferences.get("defaultDir","/");
		else
			s = "/";
		if(s.endsWith("/") == false)
			s += "/";
		}
    RmiFileDialog chooser = new RmiFileDialog(this, true, s, filters, false);
    chooser.setFileOpener(_fileOpener);
    chooser.setLocal(isLocalDataListFile());
    if(saveFlag == true)
		chooser.setSaveTitle();
	else
		chooser.setOpenTitle();

    if(_dataStatusListFileName != null)
		chooser.setDefaultFilename(RMAIO.getFileFromPath(_dataStatusListFileName));
	else
		chooser.setDefaultFilename("CriticalData.dataStatus");

	chooser.setVisible(true);
	if(chooser.isCanceled())
		return null;

	Identifier fileId = chooser.getIdentifier();
	String path = fileId.getPath();

	if(_preferences != null)
		_preferences.put("defaultDir", RMAIO.getDirectoryFromPath(path));

	return path;
	}

/**
 * Open a SWING FileDialog
 * @param title dialog title
 * @param path directory to use
 * @param forSave true if dialog will be used for save
 * @return the selected file path or null
 */
public String openFileDialog(String title, String path, boolean forSave)
	{
	JFileChooser chooser;
	if(path != null)
		chooser = new JFileChooser(path);
	else
		chooser = new JFileChooser();
	chooser.setAcceptAllFileFilterUsed(false);
	chooser.setDialogTitle(title);
	String extension = ".dataStatus";
	if(forSave == true)
		chooser.setApproveButtonText("Create");
	chooser.addChoosableFileFilter(new FileNameExtensionFilter("*"+extension, extension) );
	int returnVal = chooser.showSaveDialog(this);
	if(returnVal == JFileChooser.APPROVE_OPTION)
		{
		File file = chooser.getSelectedFile();
		if(file != null)
			{
			return file.getAbsolutePath();
			}
		}
	return null;
	}

/**
 * Set the interface for opening a file
 * @param fo
 */
public void setFileOpener(FileOpener fo)
	{
	_fileOpener = fo;
	}

/**
 * Get the current list of pathnames from the table
 * @return Vector of Strings of the pathnames.
 */
protected Vector getCurrentList()
	{
	stopEditing();
	Vector v = new Vector();
	for(int i=0; i<_dataSetList.size(); i++)
		{
		String s = ((DataStatusRow)_dataSetList.elementAt(i)).name.trim();
		if(s.length() > 0)
			v.add(s);
		}
    return v;
	}

 /**
  * Build the menu
  */
protected void buildMenu()
	{
	JMenu menu;
	JMenuBar menuBar = new JMenuBar();
	menu = new JMenu ("File");
	menu.setMnemonic('F');
	menuBar.add(menu);
	_newMenu = new JMenuItem("New");
	_newMenu.setMnemonic('N');
	_newMenu.addActionListener(this);
	_newMenu.setEnabled(_editable);
	menu.add(_newMenu);
	_openMenu = new JMenuItem("Open...");
	_openMenu.setMnemonic('O');
	_openMenu.addActionListener(this);
	_openMenu.setEnabled(true);
	menu.add(_openMenu);
	_saveMenu = new JMenuItem("Save");
	_saveMenu.setMnemonic('S');
	_saveMenu.addActionListener(this);
	_saveMenu.setEnabled(false);
	menu.add(_saveMenu);
	_saveAsMenu = new JMenuItem("Save As...");
	_saveAsMenu.setMnemonic('A');
	_saveAsMenu.addActionListener(this);
	_saveAsMenu.setEnabled(true);
	menu.add(_saveAsMenu);
	menu.addSeparator();
	_logoutMenu = new JMenuItem ("Logout...");
	_logoutMenu.setMnemonic('L');
	_logoutMenu.addActionListener(this);
	_logoutMenu.setEnabled(true);
	menu.add(_logoutMenu);
	_closeMenu = new JMenuItem("Close");
	_closeMenu.setMnemonic('C');
	_closeMenu.addActionListener(this);
	_closeMenu.setEnabled(true);
	menu.add(_closeMenu);

	menu = new JMenu ("Edit");
	menu.setMnemonic('E');
	menuBar.add(menu);
	_insertMenu = new JMenuItem("Insert Row(s)");
	_insertMenu.setMnemonic('I');
	_insertMenu.addActionListener(this);
	_insertMenu.setEnabled(_editable);
	menu.add(_insertMenu);
	_deleteMenu = new JMenuItem("Delete Row(s)");
	_deleteMenu.setMnemonic('D');
	_deleteMenu.addActionListener(this);
	_deleteMenu.setEnabled(_editable);
	menu.add(_deleteMenu);

	if(_dataAccessFactory != null)
		{
		menu.addSeparator();
		JMenuItem menuItem = new JMenuItem ("Browse CWMS Database...", KeyEvent.VK_B);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				browseOracle();
				}
			});
		menu.add(menuItem);
		}

	JMenuItem menuItem = new JMenuItem ("Browse DSS...", KeyEvent.VK_D);
	menuItem.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			browseDss();
			}
		});
	menu.add(menuItem);


	menu = new JMenu ("View");
	menu.setMnemonic('V');
	menuBar.add(menu);
	_plotMenu = new JMenuItem("Plot");
	_plotMenu.setMnemonic('P');
	_plotMenu.addActionListener(this);
	_plotMenu.setActionCommand("Plot");
	_plotMenu.setEnabled(false);
	menu.add(_plotMenu);
	_tabulateMenu = new JMenuItem("Tabulate");
	_tabulateMenu.setMnemonic('T');
	_tabulateMenu.addActionListener(this);
	_tabulateMenu.setActionCommand("Tabulate");
	_tabulateMenu.setEnabled(false);
	menu.add(_tabulateMenu);
	_missingSegmentsMenu = new JMenuItem("Missing Segments");
	_missingSegmentsMenu.setMnemonic('M');
	_missingSegmentsMenu.addActionListener(this);
	_missingSegmentsMenu.setActionCommand("Missing");
	_missingSegmentsMenu.setEnabled(false);
	menu.add(_missingSegmentsMenu);
	menu.addSeparator();
	_validationMenu = new JMenuItem("Validate");
	_validationMenu.setMnemonic('V');
	_validationMenu.addActionListener(this);
	_validationMenu.setActionCommand("Validate");
	menu.add(_validationMenu);
	menu.addSeparator();
	_qualityColorLegend = new JMenuItem ("Quality Color Legend",
		KeyEvent.VK_Q);
	_qualityColorLegend.addActionListener(this);
	menu.add(_qualityColorLegend);
        menu.addSeparator();
	JMenuItem tw = new JMenuItem("Time Window...");
	tw.addActionListener(this);
	tw.setActionCommand("TimeWindow");
	menu.add(tw);
	_refreshMenu = new JMenuItem("Refresh");
	_refreshMenu.setMnemonic('R');
	_refreshMenu.addActionListener(this);
	_refreshMenu.setEnabled(true);
	menu.add(_refreshMenu);
	setJMenuBar(menuBar);
	}

/**
 * Build the components
 */
protected void buildComponents()
	{
	int currentRow = 0;
	GridBagConstraints c = null;
	this.getContentPane().setLayout(new GridBagLayout());

	jPanel1 = new JPanel();
	jPanel1.setLayout(new GridBagLayout());
	c = new GridBagConstraints();
	c.gridx = 0;
	c.gridy = currentRow++;
	c.weightx = 1;
	c.insets = new Insets(20, 50, 0, 50);
	c.fill = GridBagConstraints.HORIZONTAL;
	((GridBagLayout)this.getContentPane().getLayout()).setConstraints(jPanel1, c);
	this.getContentPane().add(jPanel1);

	jLabelStartDate = new JLabel();
	jLabelStartDate.setText("Start Date:");
	jLabelStartDate.setFont(new java.awt.Font("Dialog", 0,
		12));
	jLabelStartDate.setForeground(Color.black);
	c = new GridBagConstraints();
	c.gridx = 0;
	c.gridy = 0;
	c.fill = GridBagConstraints.NONE;
	((GridBagLayout)jPanel1.getLayout()).setConstraints(jLabelStartDate, c);
	jPanel1.add(jLabelStartDate);

	jTextFieldStartDate = new JLabel();
	jTextFieldStartDate.setFont(new java.awt.Font("Dialog", 0, 12));
	c = new GridBagConstraints();
	c.gridx = 1;
	c.gridy = 0;
	c.weightx = 1;
	c.insets = new Insets(0, 5, 0, 0);
	c.fill = GridBagConstraints.HORIZONTAL;
	((GridBagLayout)jPanel1.getLayout()).setConstraints(jTextFieldStartDate, c);
	jPanel1.add(jTextFieldStartDate);

	jLabelStartTime = new JLabel();
	jLabelStartTime.setText("Start Time:");
	jLabelStartTime.setFont(new java.awt.Font("Dialog", 0,
		12));
	jLabelStartTime.setForeground(Color.black);
	c = new GridBagConstraints();
	c.gridx = 2;
	c.gridy = 0;
	c.insets = new Insets(0, 10, 0, 0);
	c.fill = GridBagConstraints.NONE;
	((GridBagLayout)jPanel1.getLayout()).setConstraints(jLabelStartTime, c);
	jPanel1.add(jLabelStartTime);

	jTextFieldStartTime = new JLabel();
	jTextFieldStartTime.setFont(new java.awt.Font("Dialog", 0, 12));
	c = new GridBagConstraints();
	c.gridx = 3;
	c.gridy = 0;
	c.weightx = 1;
	c.insets = new Insets(0, 5, 0, 0);
	c.fill = GridBagConstraints.HORIZONTAL;
	((GridBagLayout)jPanel1.getLayout()).setConstraints(jTextFieldStartTime, c);
	jPanel1.add(jTextFieldStartTime);
	c = new GridBagConstraints();
	c.gridx = 4;
	c.gridy = 0;
	c.weightx = 1;
	c.fill = GridBagConstraints.HORIZONTAL;
	jPanel1.add(new JLabel(" "),c);
	// second line
	jLabelEndDate = new JLabel();
	jLabelEndDate.setText("End Date:");
	jLabelEndDate.setFont(new java.awt.Font("Dialog", 0, 12));
	jLabelEndDate.setForeground(Color.black);
	c = new GridBagConstraints();
	c.gridx = 0;
	c.gridy = 1;
	c.insets = new Insets(10, 0, 0, 0);
	c.fill = GridBagConstraints.NONE;
	((GridBagLayout)jPanel1.getLayout()).setConstraints(jLabelEndDate, c);
	jPanel1.add(jLabelEndDate);

	jTextFieldEndDate = new JLabel();
	jTextFieldEndDate.setBounds(new Rectangle(96, 80, 108, 24));
	jTextFieldEndDate.setFont(new java.awt.Font("Dialog", 0, 12));
	c = new GridBagConstraints();
	c.gridx = 1;
	c.gridy = 1;
	c.weightx = 1;
	c.insets = new Insets(10, 5, 0, 0);
	c.fill = GridBagConstraints.HORIZONTAL;
	((GridBagLayout)jPanel1.getLayout()).setConstraints(jTextFieldEndDate, c);
	jPanel1.add(jTextFieldEndDate);

	jLabelEndTime = new JLabel();
	jLabelEndTime.setText("End Time:");
	jLabelEndTime.setFont(new java.awt.Font("Dialog", 0,
		12));
	jLabelEndTime.setForeground(Color.black);
	c = new GridBagConstraints();
	c.gridx = 2;
	c.gridy = 1;
	c.insets = new Insets(10, 10, 0, 0);
	c.fill = GridBagConstraints.NONE;
	((GridBagLayout)jPanel1.getLayout()).setConstraints(jLabelEndTime, c);
	jPanel1.add(jLabelEndTime);

	jTextFieldEndTime = new JLabel();
	jTextFieldEndTime.setFont(new java.awt.Font("Dialog", 0, 12));
	c = new GridBagConstraints();
	c.gridx = 3;
	c.gridy = 1;
	c.weightx = 1;
	c.insets = new Insets(10, 5, 0, 0);
	c.fill = GridBagConstraints.HORIZONTAL;
	((GridBagLayout)jPanel1.getLayout()).setConstraints(jTextFieldEndTime, c);
	jPanel1.add(jTextFieldEndTime);
	c = new GridBagConstraints();
	c.gridx = 4;
	c.gridy = 1;
	c.weightx = 1;
	c.fill = GridBagConstraints.HORIZONTAL;
	jPanel1.add(new JLabel(" "),c);

	//TZ
	JLabel tzl = new JLabel("Time Zone:");
	tzl.setFont(new java.awt.Font("Dialog", 0, 12));
	tzl.setForeground(Color.black);
	c = new GridBagConstraints();
	c.gridx = 0;
	c.gridy = 2;
	c.insets = new Insets(10, 0, 0, 0);
	c.fill = GridBagConstraints.NONE;
	jPanel1.add(tzl,c);


	_timeZoneDisplay = new JLabel();
	if(_clientTimeZone != null)
		{
		_timeZoneDisplay.setText(getClientTimeZone().getID());
		}

	_timeZoneDisplay.setFont(new java.awt.Font("Dialog", 0,
		12));
	_timeZoneDisplay.setForeground(Color.black);
	c = new GridBagConstraints();
	c.gridx = 1;
	c.gridy = 2;
	c.gridwidth = 2;
	c.insets = new Insets(10, 10, 0, 0);
	c.fill = GridBagConstraints.HORIZONTAL;
	jPanel1.add(_timeZoneDisplay, c);


	jPanel2 = new JPanel();
	jPanel2.setLayout(new GridBagLayout());
	c = new GridBagConstraints();
	c.gridx = 0;
	c.gridy = currentRow++;
	c.weightx = 1;
	c.insets = new Insets(15, 50, 0, 50);
	c.fill = GridBagConstraints.HORIZONTAL;
	((GridBagLayout)this.getContentPane().getLayout()).setConstraints(jPanel2, c);
	this.getContentPane().add(jPanel2);


	jLabelshowNoReport = new JLabel();
	jLabelshowNoReport.setText("Consider missing when no report after  ");
	jLabelshowNoReport.setFont(new java.awt.Font("Dialog", 0,
		12));
	jLabelshowNoReport.setForeground(Color.black);
	c = new GridBagConstraints();
	c.insets = new Insets(0, 0, 0, 0);
	c.fill = GridBagConstraints.NONE;
	((GridBagLayout)jPanel2.getLayout()).setConstraints(jLabelshowNoReport, c);
	jPanel2.add(jLabelshowNoReport);

	_noReportHoursText = new JTextField();
	_noReportHoursText.addActionListener(this);
	_noReportHoursText.setFont(new java.awt.Font("Dialog", 0,
		12));
	_noReportHoursText.setForeground(new Color(0));
	_noReportHoursText.setColumns(4);
	_noReportHoursText.setHorizontalAlignment(SwingConstants.RIGHT);
	c = new GridBagConstraints();
	c.gridx = 1;
	c.fill = GridBagConstraints.NONE;
	((GridBagLayout)jPanel2.getLayout()).setConstraints(_noReportHoursText, c);
	jPanel2.add(_noReportHoursText);

	JLabel lbl2 = new JLabel("   hours");
	lbl2.setLabelFor(_noReportHoursText);
	lbl2.setFont(new java.awt.Font("Dialog", 0, 12));
	lbl2.setForeground(new Color(0));
	c = new GridBagConstraints();
	c.gridx = 2;
	c.fill = GridBagConstraints.NONE;
	((GridBagLayout)jPanel2.getLayout()).setConstraints(lbl2, c);
	jPanel2.add(lbl2);

	c = new GridBagConstraints();
	c.gridx = 3;
	c.weightx = 1;
	c.fill = GridBagConstraints.HORIZONTAL;
	jPanel2.add(new JLabel(" "),c);

	tableModel = new DataStatusTableModel();
    table = new RmaJTable(this);
    table.setToolTipText(null);
	table.setModel(tableModel);
	LabelRenderer r = new LabelRenderer();
	table.setDefaultRenderer(JLabel.class, r);
	table.setDefaultEditor(JLabel.class, new DefaultCellEditor(new JTextField()) {
		public Component getTableCellEditorComponent(JTable t, Object value, boolean isSelected, int row, int column) {
			return super.getTableCellEditorComponent(t, ((JLabel)value).getText().trim(), isSelected, row, column);
			}
		});
	scrollPane = new JScrollPane(table);
	c = new GridBagConstraints();
	c.gridx = 0;
	c.gridy = currentRow++;
	c.weightx = 1;
	c.weighty = 1;
	c.insets = new Insets(20, 15, 20, 15);
	c.fill = GridBagConstraints.BOTH;
	((GridBagLayout)this.getContentPane().getLayout()).setConstraints(scrollPane, c);
	this.getContentPane().add(scrollPane);

	// set column widths
	TableColumn col = null;
	col = table.getColumnModel().getColumn(0);
	col.setPreferredWidth(220);
	col = table.getColumnModel().getColumn(1);
	col.setPreferredWidth(160);
	col = table.getColumnModel().getColumn(2);
	col.setPreferredWidth(50);
	col = table.getColumnModel().getColumn(3);
	col.setPreferredWidth(112);

	// closing is left to closeAction, which keeps the window open when the save is cancelled
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	addWindowListener(
		new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				DataStatusSummary_WindowClosing(e);
				}
			});

	table.addMouseListener(this);
	}

/**
 * Table model class
 */
protected class DataStatusTableModel extends AbstractTableModel
	{
	/**
	 * The four columns are the location, the last time, the missing count and the icon; getValueAt
	 * returns labels for the first three and the row's own icon for the last.
	 */
	private final int _columns = 4;
	public DataStatusTableModel()
		{
		super();
		}
	public int getColumnCount()
		{
		return _columns;
		}
	public String getColumnName(int column)
		{
		if(column == 0)
			return "1. Data Set Location";
		else if(column == 1)
			return "2. Last Time";
		else if(column == 2)
			return "3. Missing";
		else
			return "4. Time Series Icon";
		}
	public Class getColumnClass(int column)
		{
		return JLabel.class;
		}
	public int getRowCount()
		{
		return _dataSetList.size();
		}
	public Object getValueAt(int rowIndex, int columnIndex)
		{
		DataStatusRow ds = (DataStatusRow)_dataSetList.elementAt(rowIndex);
		JLabel label = new JLabel();
		label.setFont(new java.awt.Font("Dialog", 0, 12));

		if(columnIndex == 0)
			label.setText(ds.name);

		else if(columnIndex == 1)
			{
			String s = "";
			if((ds.dataRead) && (ds.lastTime.isDefined()))
				{
				s = ds.lastTime.dateAndTime(104);
                // Irregular times that print without a ':' get " 2400" appended, which keeps the
                // end-of-day style.
                if(ds.data.interval == 0 && s.indexOf(":") < 0)
                    s += " 2400";
                // A last time at or before the window start is shown as the window start with "(no
                // data)". The row is then flagged so it stays red.
                if(ds.lastTime.lessThanEqualTo(_startTime)){
                    ds.stalest = true;
                    s = (new HecTime(_startTime)).dateAndTime(104) + " (no data)";
                    }
                }
			label.setText(s);
			label.setHorizontalAlignment(JLabel.CENTER);
			}
		else if(columnIndex == 2)
			{
			if((ds.dataRead) && (ds.missingCount > 0))
				label.setText(Integer.toString(ds.missingCount));
			label.setHorizontalAlignment(JLabel.CENTER);
			}
		else
			return ds.qualityBar;
		if(ds.stalest)
			{
  		  	label.setForeground(Color.red);
			}
		else
			{
			label.setForeground(Color.black);
			}
		return label;
		}

    public boolean isCellEditable(int row, int column)
		{
		if(!_editable)
			return false;

		if((column == 1) || (column == 2) || (column == 3))
			return false;
		else
			{
			// The last row's location cell is editable, and so is any blank inserted row; asking
			// about any other row leaves insert mode as a side effect.
			if(row == _dataSetList.size() - 1 || ((DataStatusRow)_dataSetList.elementAt(row)).name.trim().length() == 0)
				return true;
            else if(_insertMode)
                _insertMode = false;
            return false;
			}
        }

	public void setValueAt(Object obj, int row, int col)
		{
		if(col != 0)
			return;
		DataStatusRow ds;
		if(row >= _dataSetList.size())
			{
			// An edit past the end of the list appends a new data set and re-reads everything, so
			// typing into a blank last row grows the list by one.
			ds = new DataStatusRow(DataStatusSummary.this, (String) obj);
			_dataSetList.add(ds);
			_dataListChanged = true;
			SwingUtilities.invokeLater(DataStatusSummary.this::updateList);
			}
		else
			{
			ds = (DataStatusRow)_dataSetList.elementAt(row);
			if(ds != null)
				{
				ds.name = (String) obj;
				_dataListChanged = true;
				// Read after the editor is removed; updateList stops editing, which would set the value again.
				SwingUtilities.invokeLater(DataStatusSummary.this::updateList);
				}
			}
		}

	protected void insertRows(final int[] items)
		{
		if(items == null || items.length == 0)
			{
			_dataSetList.add(new DataStatusRow(DataStatusSummary.this, " "));
			_dataListChanged = true;
			fireTableDataChanged();
			return;
			}
		// insert a blank row before each selected row, last first so the indices stay valid
		for(int i=items.length-1; i >= 0; i--)
			{
			// A selected index equal to the list size is still accepted and appends at the end;
			// larger indices are skipped.
			if(items[i] <= _dataSetList.size())
				_dataSetList.add(items[i], new DataStatusRow(DataStatusSummary.this, " "));
			}
		_dataListChanged = true;
		fireTableDataChanged();
		}

	protected int deleteRows(final int[] items)
		{
		// A return of -1 means nothing was selected; the caller shows a "select data sets" warning
		// for it.
		if(items == null || items.length == 0)
			return -1;
		// remove the last rows first so the indices stay valid
		for(int i=items.length-1; i >= 0; i--)
			{
			if(items[i] < _dataSetList.size())
				_dataSetList.remove(items[i]);
			}
		_dataListChanged = true;
		updateList();
		return 0;
		}
	}

/**
 * Renderer for table cells that hold their own components
 */
protected class LabelRenderer implements TableCellRenderer
	{
	public Component getTableCellRendererComponent(JTable table, Object value,
		boolean isSelected, boolean hasFocus, int row, int column)
		{
		if(value instanceof JLabel)
			{
			JLabel label = (JLabel)value;
			// Labels are opaque only while selected, so unselected cells show the table
			// background.
			label.setOpaque(isSelected);
			label.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			return label;
			}
		if(value instanceof Component)
			return (Component)value;
		return new JLabel(value == null ? "" : value.toString());
		}
	}

/**
 * Update the table and read the data of the data sets for the current
 * time window from the database and DSS.
 */
public void updateList()
  	{
	stopEditing();
	table.clearSelection();
	if(_insertMode)
    	_insertMode = false;

    if(_dataSetList.size() == 0)
		{
		_insertMode = true;
		tableModel.fireTableDataChanged();
        return;
		}

	tableModel.fireTableDataChanged();

	// When the time window is blank or invalid the table is only refreshed and no data is read;
	// the row flags above are not reset in that case.
	if(getTimeWindow() != 0)
		return;

	// The no-report window starts earlier than the display window by the no-report minutes, so a
	// gap that began before the start time is still visible. For example, a start of 0800 with 6
	// hours gives a query start of 0200.
	HecTime t = new HecTime(_startTime);
	t.subtract(getMinutesNoReport());
	String sql = _startTime.date(104)
			+ " " + _startTime.time()
			+ ";" + _endTime.date(104)
			+ " " + _endTime.time();
	String noReportSql = t.date(104)
			+ " " + t.time()
			+ ";" + _endTime.date(104)
			+ " " + _endTime.time();

	Vector refs = new Vector();
	Vector dssList = new Vector();
	Vector removeList = new Vector();
	for(int i=0; i<_dataSetList.size(); i++)
		{
		DataStatusRow ds = (DataStatusRow)_dataSetList.elementAt(i);
		ds.dataRead = false;
		ds.stalest = false;
		ds.missingCount = -1;
		ds.lastTime.setUndefined();
		ds.noReportWindowStart = t.value();
		ds.windowStart = _startTime.value();
		ds.windowEnd = _endTime.value();
		ds.qualityBar.clearData();
		ds.qualityBar.setXLimits(ds.windowStart, ds.windowEnd);
        String pathname = ds.name.trim();
        if(pathname.length() > 0)
            {
            // A trailing "/" marks a DSS pathname. Those are read from DSS, and all other names go
            // to the database as "name;start;end" references.
            if(pathname.endsWith("/"))
                dssList.add(ds);
            else
                {
                String dataRef;
                // Irregular series, with an interval of zero or less, are queried over the widened
                // no-report window; regular series use the plain time window.
                if(ds.data.interval <= 0)
                    dataRef = new String(ds.name + ";" + noReportSql);
                else
                    dataRef = new String(ds.name + ";" + sql);
                refs.add(dataRef);
                }
            }
        else
            {
            removeList.add(ds);
            }
		}

	// if there are blanks in the list, then remove them from the list
	if(removeList.size() > 0)
		{
		// Blank rows are removed after the loop rather than during it, so the loop index over
		// _dataSetList stays valid.
		for(int i=0; i<removeList.size(); i++)
			_dataSetList.remove(removeList.elementAt(i));
		tableModel.fireTableDataChanged();
		}

	if(_statusUpdated)
		{
		_statusUpdated = false;
		tableModel.fireTableDataChanged();
		}

    if(refs.size() == 0 && dssList.size() == 0)
   		return;

    // read the data from the database
    if((_dataAccessFactory != null) && (refs.size() > 0))
        {
        // A previous database read still in progress is cancelled first, so results from an older
        // time window cannot overwrite the new one.
        if(_oracleDS != null)
            {
	    	_oracleDS.cancel();
			_oracleDS = null;
            }
		try {
		_dataAccessFactory.connect();
		_oracleDS = new DataStatusDatabaseReader(this, _dataAccessFactory, refs, _unitSystem);
		if(_clientTimeZone != null)
            _oracleDS.setTimeZone(_clientTimeZone);
		// Menus stay disabled until processTsContainers calls resetCursor when the read finishes.
		setWaitCursor();
		_oracleDS.start();
		}
		catch(DbConnectionException e)
			{
			if(e.getCause() != null)
				RMAIO.postError(this, e.getCause().getMessage());
			else
				RMAIO.postError(this, e.getMessage());
			// On a connection failure the DSS read below is skipped as well.
			return;
			}
        }
    // read the data from DSS
    if(dssList.size() > 0)
        readDssDataSets(dssList);
	}

/**
 * Process the TimeSeriesContainers that have been read
 */
protected void processTsContainers()
	{
	int noReportMinutes = getMinutesNoReport();
	for(int i=0; i<_dataSetList.size(); i++)
		{
		// find the data for the row
		for(int j=0; j<_tsContainers.size(); j++)
			{
			DataStatusRow ds = (DataStatusRow)_dataSetList.elementAt(i);
			TimeSeriesContainer tsc = (TimeSeriesContainer)_tsContainers.elementAt(j);
            // match on the full name, or for file data on the name contained in the data set name
            String tsName = ds.name.toLowerCase();
            String tscName = tsc.fullName.toLowerCase();
            if (tscName.equals(tsName) || (tsc.fileName.length() > 0  && (tsName.indexOf(tscName) > -1)))
				{
				ds.data = (TimeSeriesContainer)tsc.clone();
                if(_iconQualityInformation != null)
                    ds.qualityBar.setColorSettings(_iconQualityInformation);
                ds.qualityBar.setData(ds.data);
                ds.qualityBar.setNoReportHours((double)noReportMinutes/60.);
				break;
				}
			}
		}

    HecTime start = new HecTime();
	HecTime tempTime = new HecTime();

	for(int i=0; i<_dataSetList.size(); i++)
		{
		DataStatusRow ds = (DataStatusRow)_dataSetList.elementAt(i);
		// Every row is marked as read, including rows with no matching container; those keep
		// whatever container they held before.
		ds.dataRead = true;
		int numValues = ds.data.numberValues;
		if(numValues > 0)
			{
			// Trailing undefined values are dropped, so the last time shown is that of the last
			// real value. For example, values 1, 2, UNDEF, UNDEF give numValues 2.
			for(int j=ds.data.numberValues-1; j>=0; j--)
				{
				if(ds.data.values[j] == UNDEFINED_VALUE)
					--numValues;
				else
					break;
				}
			}
		if (numValues > 0)
			{
			ds.missingCount = 0;
			// Only undefined values before the last real value count as missing; irregular series
			// also add the no-report gaps.
			for(int j=0; j<numValues; j++)
				{
				if(ds.data.values[j] == UNDEFINED_VALUE)
					++ds.missingCount;
				}
			if(ds.data.interval == 0 && noReportMinutes > 0)
				checkForNoReportData(ds, noReportMinutes);
			tempTime.set(ds.data.times[numValues-1]);
			convertToClientTimeZone(tempTime, ds.data);
			ds.lastTime.set(tempTime);
            // The start variable ends up holding the earliest last-time among all rows; every row
            // with that time is then flagged and drawn in red as the most out of date.
            if(!start.isDefined())
				start.set(ds.lastTime);
			else if(start.greaterThan(ds.lastTime))
				start.set(ds.lastTime);
			}
		else
			ds.lastTime.setUndefined();
	    }

	for(int i=0; i<_dataSetList.size(); i++)
		{
		DataStatusRow ds = (DataStatusRow)_dataSetList.elementAt(i);
		ds.stalest = start.equalTo(ds.lastTime);
		}
	// The last index passed equals the row count, one past the final row; AbstractTableModel uses
	// it only as a range bound.
	tableModel.fireTableRowsUpdated(0,tableModel.getRowCount());
	resetCursor();
	table.invalidate();
    table.validate();
	}

/** Read the list of data sets from a text file, one per line.
  * Lines starting with # are skipped.
  * @param fileName Name of file
  * @return Vector of the data set names
  */
protected Vector readDataList(String fileName)
	{
	Vector v = new Vector();

    if(_fileOpener != null)
        {
        Identifier ident = new Identifier(fileName);
        ident = _fileOpener.openFile(ident,false);
        if(ident != null)
            {
            HecFile file = ident.getFile();
            String line;
            try (BufferedReader reader = file.getBufferedReader()) {
            while((line = reader.readLine()) != null)
                {
                if(line.startsWith("#") == false)
                    v.add(line.trim());
                }
            }
            catch (IOException e)
                {
                Logger.getLogger(DataStatusSummary.class.getName()).log(Level.SEVERE, "Error while reading file " + fileName + ".", e);
                }
		}
		else
	        Logger.getLogger(DataStatusSummary.class.getName()).log(Level.SEVERE, "Failed to open file {0}.", fileName);
        }
    else
        Logger.getLogger(DataStatusSummary.class.getName()).log(Level.SEVERE, "Unable to open file {0}. No FileOpener specified.", fileName);
	return v;
	}


/**
 * Write data set location/pathnames to a file.
 * @param dataStatusListFileId file id identifier for the file
 * @param v Vector of location/pathname data sets
 * @return status. 0 = ok.  -1 = cannot open file.  -2 = file already exists
 * but user does not want to overwrite.  -3 = does not have write access to file
 */
protected int saveDataStatusList(Identifier dataStatusListFileId, Vector v)
	{
	if(dataStatusListFileId != null)
		{
		HecFile fileId = dataStatusListFileId.getFile();
		// A file that exists but cannot be written gives -3. A refused overwrite gives -2, and any
		// write failure gives -1.
		if((fileId.canWrite() == false) && (fileId.exists() == true))
			{
			JOptionPane.showMessageDialog(this,
				fileId.getName() + " is not writable.",
				"Error on Write",JOptionPane.ERROR_MESSAGE);
			return -3;
			}
		if(fileId.exists() == true)
			if(JOptionPane.showConfirmDialog(this,
				fileId.getName() + " already exists.\nDo you want to replace it?",
				"Save",JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
				{
				try {
					fileId.close();
					}
				catch(Exception e2)
					{
					;
					}
				return -2;
				}
		try {
			BufferedWriter writer = fileId.getBufferedWriter();
			for(int j=0; j<v.size(); j++)
            	{
                String s = (String)v.elementAt(j);
                writer.write(s);
                writer.newLine();
                }
			writer.close();
			}
		catch (Exception e)
			{
			try {
				fileId.close();
				}
			catch(Exception e2)
				{
				;
				}
			return -1;
			}
		return 0;
		}
	else
		return -1;
	}

protected void openQualityColorBarLegend() {
	QualityColorBar bar = new QualityColorBar();

	if (_iconQualityInformation != null) {
		bar.setColorSettings(_iconQualityInformation);
	} else {
		bar.setColorSettings("");
	}

	bar.setNoReportHours((double) getMinutesNoReport() / 60.);

	String parameters = bar.getAllColorSettings();

	if (_legend == null) {
		_legend = new QualityColorBarLegendFrame(parameters);
	} else {
		_legend.setParameterString(parameters);
	}

	_legend.setVisible(true);
}

/**
 * Update the No Report Time
 */
protected void updateNoReportTime()
	{
	if(_statusUpdated)
		processTsContainers();
	}

/**
* Create a new data status list
*/
protected void newAction() {
	_dataStatusListFileName = null;
	this.setTitle("Data Status Summary");
 	Vector v = new Vector();
 	resetCursor();

	// set table
 	setDataSetList(v);
    }

	/**
 * Open and read a critical data list
 */
protected void openAction() {
	String fileName = getChooserFileName(false);
	if(fileName != null)
		{
		if(_oracleDS != null)
			{
			_oracleDS.cancel();
			_oracleDS = null;
			}
		_dataStatusListFileName = fileName;
		_lastFileName = _dataStatusListFileName;
		Vector v = readDataList(_dataStatusListFileName);
		setDataSetList(v);
		if((v.size() > 0) && (_preferences != null))
			{
			String fn = RMAIO.getFileFromPath(_dataStatusListFileName);
			_preferences.put("LastFileName", _dataStatusListFileName);
			this.setTitle("Data Status Summary - " + fn);
            }
		}
    }

/**
 * Save the data status list
 * @return 0 = success. -1 = unable to save. -2 = file already exists but user does not want to overwrite.
 * -3 = does not have write access to file.
 */
protected int saveAction() {
	// With no file name yet, Save falls through to Save As.
	if(_dataStatusListFileName == null)
		return saveAsAction();
    Vector v = getCurrentList();
	int ret = -1;
	if(_fileOpener != null)
		{
		Identifier ident = _fileOpener.openFile(new Identifier(_dataStatusListFileName), false);
		// A file that cannot be opened is created instead.
		if(ident == null)
			ident = _fileOpener.createFile(new Identifier(_dataStatusListFileName));

		ret = saveDataStatusList(ident, v);
		if(ret == 0)
			{
			String fn = RMAIO.getFileFromPath(_dataStatusListFileName);
			JOptionPane.showMessageDialog(this,
				"Data status summary list " + fn + " saved.",
				"",JOptionPane.INFORMATION_MESSAGE);
			_dataListChanged = false;
			}
		else if(ret == -1)
			JOptionPane.showMessageDialog(this,
				"Unable to save data status summary list to " + _dataStatusListFileName,
				"",JOptionPane.WARNING_MESSAGE);
		}

	return ret;
    }

/**
* Save the data status list to a file chosen by the user
*/
protected int saveAsAction() {
	int ret = -1;
	if(getCurrentList().size() == 0)
		{
		JOptionPane.showMessageDialog(this,
			"Nothing in the list.","",JOptionPane.WARNING_MESSAGE);
		return ret;
		}

	String fileName = getChooserFileName(true);
	if(fileName != null)
		{
		// The ".dataStatus" extension is added when it is missing.
		if(fileName.endsWith(_listExtension))
			_dataStatusListFileName = fileName;
		else
			_dataStatusListFileName = fileName + _listExtension;
		_lastFileName = _dataStatusListFileName;
		ret = saveAction();
		if((ret == 0) && (_preferences != null))
			_preferences.put("LastFileName", _dataStatusListFileName);
		}
	return ret;
    }

/**
* Set the time window and rebrowse
*/
protected void setTimeWindow() {
	createTimeWindowDialog();
	_timeWindowDialog.toFront();
	_timeWindowDialog.setVisible(true);
    }

/**
 * Create the time window dialog
 */
protected void createTimeWindowDialog() {
	if(_preferences == null)
		_preferences = Preferences.userNodeForPackage(this.getClass());
	if(_timeWindowDialog == null) {
		if(_showRetainTimeWindow) {
			_timeWindowDialog = new TimeWindowDialog(this, "Set Time Window", _preferences, false, false);
			}
		else {
			// When the retain button is hidden, every save forces retain on, so the chosen times
			// always persist.
			_timeWindowDialog = new TimeWindowDialog(this, "Set Time Window", _preferences, false, false) {
				/**
				 * Overriden to always save times on setting.
				 */
				@Override
				public void saveTimes(int timezoneOffset, int beginDate, int beginTime, int endDate, int endTime) {
					_retainCheckBox.setEnabled(true);
					_retainCheckBox.setSelected(true);
					super.saveTimes(timezoneOffset, beginDate, beginTime, endDate, endTime);
					}
				};
			}
		_timeWindowDialog.addObserver(this);
		_timeWindowDialog.setLocation( 100, 100 );
		}
	}

/**
 * Plot the selected location/pathnames
 */
protected void plotAction() {
	Vector v;
	v = getSelectedDataForDisplay();
	if(v.size() > 0) {
		// PlotTimeZoneHelper.checkTimezone is called on the data before it is plotted.
		PlotTimeZoneHelper.checkTimezone(v);
		G2dDialog dlg = new G2dDialog(this, ((TimeSeriesContainer)v.firstElement()).fullName,false, v);
		dlg.setLocation(75,75);
		dlg.setVisible(true);
	    }
    }

/**
 * Tabulate the selected location/pathnames
 */
protected void tabulateAction() {
	Vector v;
	v = getSelectedDataForDisplay();
	if(v.size() > 0) {
		HecDataTableFrame frame = new HecDataTableFrame(this);
		if(frame.setData(v) == 0) {
			if( (v.get(0) instanceof TimeSeriesContainer) && (_clientTimeZone != null) ) {
				String tz = _clientTimeZone.getDisplayName(false, TimeZone.SHORT);
				// The short zone name is used as the title only when it is longer than two
				// characters.
				if(tz != null && tz.length() > 2) {
					frame.setTableTitleText(tz);
					}
				}
			frame.allowEditing( false );
			frame.setLocation(50,50);
			frame.setVisible(true);
			}
		}
	}

/**
 * Report the missing segments for each pathname.
 */
protected void missingSegmentsAction() {
	// get pathnames and data
	int noReportMinutes = getMinutesNoReport();
	Vector v = getSelectedDataSets();
	if(v.size() == 0)
		return;
	JFrame frame = new JFrame("Missing Data Segments");

	frame.getContentPane().setLayout(new BorderLayout());
	MissScrollPanel sp = new MissScrollPanel(frame);
	sp.setLayout(new GridBagLayout());
	JScrollPane scrollPane = new JScrollPane(sp);
	frame.getContentPane().add(scrollPane, BorderLayout.NORTH);

	for(int i=0; i<v.size(); i++)
		{
		TimeSeriesContainer tsc = (TimeSeriesContainer)v.elementAt(i);
		Vector missingData = processMissingSegments(tsc, noReportMinutes);
		MissingDataTableModel model = new MissingDataTableModel(missingData);
		JTable mTable = new JTable(model);
		mTable.setDefaultRenderer(JLabel.class, new LabelRenderer());
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBorder(new EtchedBorder());
		JLabel label = new JLabel(" " + tsc.fullName);
		panel.add(label, BorderLayout.NORTH);
		if(missingData.size() > 0)
			{
			panel.add(mTable.getTableHeader(), BorderLayout.CENTER);
			panel.add(mTable, BorderLayout.SOUTH);
			}
		else
			{
			if(tsc.numberValues == 0)
				panel.add(new JLabel(" -- No Data -- "), BorderLayout.CENTER);
			else
				panel.add(new JLabel(" -- No Missing Data -- "), BorderLayout.CENTER);
			}
		GridBagConstraints cons = new GridBagConstraints();
		cons.gridx = 0;
		cons.gridy = i;
		cons.weightx = 1.;
		cons.fill = GridBagConstraints.HORIZONTAL;
		cons.insets = new Insets(0, 0, 10, 0);
		((GridBagLayout)sp.getLayout()).setConstraints(panel, cons);
		sp.add(panel);
		}
	frame.setSize(500, 300);
	frame.setLocation(75,75);
	frame.setVisible(true);
    }

/**
 * Scroll panel used with missing data report
 */
protected class MissScrollPanel extends JPanel {
    protected JFrame panelFrame;
	MissScrollPanel(JFrame frame) {
    super();
    panelFrame = frame;
	}
}

/**
 * Table model used for missing segment information
 */
protected class MissingDataTableModel extends AbstractTableModel
	{
	private final int _columns = 4;
	private Vector _v;
	public MissingDataTableModel(Vector v)
		{
		super();
        _v = v;
		}
	public int getColumnCount()
		{
		return _columns;
		}
	public String getColumnName(int column)
		{
		if(column == 0)
			return "Count";
		else if(column == 1)
			return "Hours";
		else if(column == 2)
			return "Start";
		else
			return "End";
		}
	public Class getColumnClass(int column)
		{
		return JLabel.class;
		}
	public int getRowCount()
		{
		return _v.size();
		}
	public Object getValueAt(int rowIndex, int columnIndex) {
		return ((JLabel[])_v.elementAt(rowIndex))[columnIndex];
		}
	public boolean isCellEditable(int row, int column) { return false; }
	}


/**
 * This method is called by the action performed method for
 * the refresh action.
 */
protected void refreshAction() {
	// get the data information for each data set
	updateList();
	}

 public void setStandalone(boolean standalone)
    {
    _standalone = standalone;
    }

protected void logoutAction() {
     ;
	}

 /**
  * Close action
  */
protected void closeAction() {
	closeAction(true);
	}

protected void closeAction(boolean endTheApp) {
	stopEditing();
	if(_dataListChanged) {
	    // Choosing Yes saves through Save As, and a failed or cancelled save keeps the frame open.
	    int saveCancel = JOptionPane.showConfirmDialog(this, "Save changes?", "", JOptionPane.YES_NO_CANCEL_OPTION);
		if(saveCancel == JOptionPane.YES_OPTION)
			{
			int ret = saveAsAction();
			if(ret != 0)
				return;
			}
		else if(saveCancel == JOptionPane.CANCEL_OPTION)
			return;
		}
	if(_oracleDS != null)
		{
		_oracleDS.cancel();
		_oracleDS = null;
		}
	Point loc = getLocation();
	Dimension dim = getSize();
	// Both branches save the same preferences. Only a standalone frame ends the application, after
	// it has been hidden.
	if(_standalone) {
		if((_lastFileName != null) && (_preferences != null))
			_preferences.put("LastFileName", _lastFileName);
        if(_preferences != null)
			{
			_preferences.putInt("x", loc.x);
			_preferences.putInt("y", loc.y);
			_preferences.putInt("width", dim.width);
			_preferences.putInt("height", dim.height);
			_preferences.put("noReportHours", _noReportHoursText.getText().trim());
			}
		}
	else {
		if((_lastFileName != null) && (_preferences != null))
			_preferences.put("LastFileName", _lastFileName);
		if(_preferences != null)
			{
			_preferences.putInt("x", loc.x);
			_preferences.putInt("y", loc.y);
			_preferences.putInt("width", dim.width);
			_preferences.putInt("height", dim.height);
			_preferences.put("noReportHours", _noReportHoursText.getText().trim());
			}
		}

	DataStatusSummary.this.setVisible(false);
	if(_standalone && endTheApp)
	    System.exit(0);
	this.dispose();
	}

/**
 * Insert rows
 */
protected void insertAction() {
	stopEditing();
	int[] items = table.getSelectedRows();
	tableModel.insertRows(items);
	table.clearSelection();
	}

/**
 * Delete rows
 */
protected void deleteAction() {
	stopEditing();
	int[] items = table.getSelectedRows();
	int ret = tableModel.deleteRows(items);
	if(ret != 0)
		{
		JOptionPane.showMessageDialog(this, "Please select data sets from the table for this operation.",
			"No Data Selected",JOptionPane.WARNING_MESSAGE);
		}
	table.clearSelection();
	}

/**
 * Stop editing the table
 */
protected void stopEditing()
	{
	TableCellEditor editor = table.getCellEditor();
	AbstractCellEditor abs;
	if(editor != null)
		{
		// The editor is assumed to be an AbstractCellEditor; any other editor type throws
		// ClassCastException.
		abs = (AbstractCellEditor) editor;
		abs.stopCellEditing();
		}
	}

/**
 * Process the missing segment information from a TimeSeriesContainer
 * @param tsc
 * @param noReportMinutes
 * @return Vector of JLabel[] objects for the different missing segment values
 */
protected Vector processMissingSegments(TimeSeriesContainer tsc, int noReportMinutes)
	{
	Vector v = new Vector();
	HecDouble hrs = new HecDouble();
	HecTime startTime = new HecTime();
	HecTime endTime = new HecTime();
	int count = 0;
	for(int i=0; i<tsc.numberValues; i++)
		{
		// A run of undefined values ends at the next defined value, and its hours are measured
		// from the first undefined time to that value. A run still open at the end of the data is
		// not reported.
		if(tsc.values[i] == UNDEFINED_VALUE)
			{
			if(count == 0)
				startTime.set(tsc.times[i]);
			++count;
			}
		else if(count > 0)
			{
			endTime.set(tsc.times[i]);
			hrs.set((double)(endTime.value()-startTime.value())/60., 1);
			JLabel []label = new JLabel[4];
			// Times are converted to the client zone only after the hours are computed, so the
			// duration is not affected by the conversion.
			convertToClientTimeZone(startTime, tsc);
			convertToClientTimeZone(endTime, tsc);
			label[0] = new JLabel(Integer.toString(count));
			label[1] = new JLabel(hrs.toString());
			label[2] = new JLabel(startTime.toString(14));
			label[3] = new JLabel(endTime.toString(14));
			v.add(label);
			count = 0;
			}
		}

	// check for no report data
	// use tsc times to this check is within the time window of the data
	if(tsc.interval == 0 && noReportMinutes > 0)
		{
		int n = 0;
		for(int i=0; i<tsc.numberValues; i++)
			{
			if(i == 0)
				n = tsc.times[i] - _startTime.value();
			else
				n = tsc.times[i] - tsc.times[i-1] + 1;

			// Irregular gaps are reported with the number of whole no-report periods they span, in
			// the same way as checkForNoReportData.
			count = n/noReportMinutes;
			if(count > 0)
				{
				double value=0.;
				if(i == 0)
					{
					value = (double)(tsc.times[0] - _startTime.value())/60.;
					startTime.set(_startTime);
					}
				else
					{
					value = (double)(tsc.times[i] - tsc.times[i-1])/60.;
					startTime.set(tsc.times[i-1]);
					}

				hrs.set(value, 1);
				endTime.set(tsc.times[i]);
				JLabel []label = new JLabel[4];
				convertToClientTimeZone(startTime, tsc);
				convertToClientTimeZone(endTime, tsc);
				label[0] = new JLabel(Integer.toString(count));
				label[1] = new JLabel(hrs.toString());
				label[2] = new JLabel(startTime.toString(14));
				label[3] = new JLabel(endTime.toString(14));
				v.add(label);
				}
			}
		}

	return v;
	}

protected void browseOracle() {
	// get only rmanames
	table.commitEdit(true);
	table.setModified(false);
	Vector rmaNames = new Vector();
	Vector dssNames = new Vector();
	for(int i=0; i<_dataSetList.size(); i++) {
		String p = ((DataStatusRow)_dataSetList.elementAt(i)).name.trim();
		if(p.length() > 0) {
            if(p.endsWith("/"))
                dssNames.add(((DataStatusRow)_dataSetList.elementAt(i)).name);
            else
                rmaNames.add(((DataStatusRow)_dataSetList.elementAt(i)).name);
            }
		}

	if(!_dataAccessFactory.isConnected()) {
			try {
				_dataAccessFactory.connect();
			} catch (DbConnectionException ex) {
				Logger.getLogger(DataStatusSummary.class.getName()).log(Level.SEVERE, "Unable to connect to database.", ex);
				return;
			}
	}

	if(_cwmsBrowserFactory == null) {
		_cwmsBrowserFactory = (IBrowserFactory) Lookups.forPath("hec.cwmsVue.BrowserFactory/DataStatusSummary").lookup(IBrowserFactory.class);
	}

	if(_cwmsBrowserFactory == null) {
		return ;
	}

	Map initializer = _cwmsBrowserFactory.getInitializer();
	// Only keys the factory already supplies are filled in; no new keys are added.
	if(initializer.containsKey("selected_records")) {
		initializer.put("selected_records", rmaNames);
	}

	if(initializer.containsKey("title")) {
			initializer.put("title", "Select Time Series Identifiers");
	}

	if(initializer.containsKey("networked")) {
		initializer.put("networked", true);
	}
	_cwmsBrowserFactory.setInitializer(initializer);

	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	_cwmsBrowserFactory.openBrowser(this);
	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	}

   /**
    * Browse DSS
    */
protected void browseDss()
    {
	table.commitEdit(true);
	table.setModified(false);
	Vector dssNames = new Vector();
	for(int i=0; i<_dataSetList.size(); i++) {
		String p = ((DataStatusRow)_dataSetList.elementAt(i)).name.trim();
		if((p.length() > 0) && (p.endsWith("/")))
                dssNames.add(((DataStatusRow)_dataSetList.elementAt(i)).name);
	}

          if(_dssBrowserFactory == null) {
		_dssBrowserFactory = (IBrowserFactory) Lookups.forPath("hec.dssVue/BrowseDSS").lookup(IBrowserFactory.class);
	}

	if(_dssBrowserFactory == null) {
		return ;
	}

	Map initializer = _dssBrowserFactory.getInitializer();

	if(initializer.containsKey("title")) {
			initializer.put("title", "Select Pathnames");
	}
	_dssBrowserFactory.setInitializer(initializer);

	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	_dssBrowserFactory.openBrowser(this);
	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
     }




/**
* Add the pathnames chosen in a browser to the list.
* This is the call back method for the IBrowseCallback interface
* @param pathnames -- pathnames to add/append to the list
*/
public void replacePathnames(Vector pathnames) {
	// Chosen names are appended without duplicates, not used to replace the list.
	addPathnames(pathnames);
	}

/**
* Window is closing ask to save before disposing of the object
*/
protected void DataStatusSummary_WindowClosing(WindowEvent e) {
    closeAction(true);
}

private void convertToClientTimeZone(HecTime time, TimeSeriesContainer tsc)
	{
	String loadedTimeZoneId = tsc.timeZoneID;
	int loadedTimeZoneOffSet = tsc.timeZoneRawOffset;
	TimeZone loadedTimeZone = null;
	if (loadedTimeZoneId != null) {
		loadedTimeZone = TimeZone.getTimeZone(loadedTimeZoneId);
	}
	if (loadedTimeZone != null) {
		// The container's stored raw offset overrides the zone's own offset. The id is set again
		// in case getTimeZone returned a fallback zone.
		loadedTimeZone.setRawOffset(loadedTimeZoneOffSet);
		if (!loadedTimeZoneId.equals(loadedTimeZone.getID())) {
			loadedTimeZone.setID(loadedTimeZoneId);
		}
	}

	// Times are converted only when a client zone is set; otherwise they stay in the loaded zone.
	if(_clientTimeZone != null)
		{
		HecTime.convertTimeZone(time, loadedTimeZone, _clientTimeZone);
		}
	}

private TimeZone getClientTimeZone()
{
    return _clientTimeZone;
}

public void addPathnames(Vector pathnames)
{
	addDataSetList( pathnames );
}

public boolean isLocalDataListFile() {
	return _localDataListFile;
}

public void setLocalDataListFile(boolean _localDataListFile) {
	this._localDataListFile = _localDataListFile;
}

public void showLogoutMenu( boolean show, boolean enabled ) {
    if ( _logoutMenu != null ) {
        _logoutMenu.setVisible( show );
        _logoutMenu.setEnabled( enabled );
    }
}
}
