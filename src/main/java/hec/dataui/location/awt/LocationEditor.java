/*
 * Builds and drives the location editor window. The constructor reads the user's offices and the
 * location-group catalog over one pooled connection, then wires the list, form, alternatives
 * panel, buttons, Edit menu and filter menu. Picking a row loads that location through the
 * location DAO into both panels; create and update copy the panels into a Location, store and
 * commit it, then query the list again and select the location. The _checkingSave flag ties
 * checkSave, valueChanged and storeLocation together so that the save prompt neither repeats
 * itself nor reselects while it runs. Deletes run on a SwingWorker that keeps its own connection
 * until the worker is done.
 */
package hec.dataui.location.awt;

import hec.data.location.Location;
import hec.data.location.LocationCategoryMap;
import hec.data.location.LocationGroup;
import hec.data.location.LocationTemplate;
import hec.data.Office;
import hec.dataui.delete.CascadeDeleteOptionPane;
import hec.dataui.filter.SearchFilterMenu;
import hec.dataui.tx.awt.DescriptionEditor;
import hec.db.CatalogDao;
import hec.db.DataAccessFactory;
import hec.db.DbConnectionException;
import hec.db.DbIoException;
import hec.db.LocationDao;
import hec.db.SecurityDao;
import hec.heclib.util.HecTime;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ProgressMonitor;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import rma.swing.RmaJFrame;
import rma.swing.event.ReflectMultiListener;
import rma.util.RMAIO;

/**
 * Location Editor: the list of locations, the form and the alternatives of the selected one, and
 * the buttons that create, update, delete and cascade-delete locations.
 */
public class LocationEditor extends RmaJFrame implements ListSelectionListener
{
	private static final long serialVersionUID = 1L;
	/**
	 * Used as the cascade button's label, the cascade menu item's label and the title passed to
	 * the cascade confirmation dialog.
	 */
	static final String CASCADE_DELETE = "Delete Location, Time Series, and Data";

	final DataAccessFactory _dataAccessFactory;
	LocationTablePanel _locationTablePanel;
	LocationInformationPanel _locPanel;
	AlternativeInformationPanel _altPanel;
	/**
	 * The location shown in the panels, or null until one is shown; checkSave uses null to choose
	 * create over update.
	 */
	Location _currentLocation = null;
	JButton createButton = new JButton("Create Location");
	JButton updateButton = new JButton("Update Location");
	JButton deleteButton = new JButton("Delete Location");
	JButton cascadeDeleteButton = new JButton(CASCADE_DELETE);
	JButton refreshButton = new JButton("Refresh");
	private final JMenuItem _deleteMenuItem = new JMenuItem("Delete Location");
	private final JMenuItem _cascadeDeleteMenuItem = new JMenuItem(CASCADE_DELETE);
	SearchFilterMenu _searchFilterMenu;
	/**
	 * True only while checkSave shows its dialog and saves; valueChanged ignores selection events
	 * then, and storeLocation does not reselect.
	 */
	private boolean _checkingSave = false;
	/**
	 * The time window, time zone, title and user are only kept here to be passed on to the
	 * DescriptionEditor that editDescriptions opens.
	 */
	private HecTime _startTime;
	private HecTime _endTime;
	private TimeZone _timeZone;
	private String _titleName;
	private String _user;

	public LocationEditor(DataAccessFactory dataAccessFactory) throws DbConnectionException, DbIoException
	{
		setTitle("Location Editor");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		_dataAccessFactory = dataAccessFactory;
		String[] officeIds;
		LocationCategoryMap categories;
		// The connection is released in finally with false even when a DAO call throws; those
		// exceptions then leave the constructor.
		Connection con = null;
		try {
			con = _dataAccessFactory.getPooledConnection();
			SecurityDao securityDao = _dataAccessFactory.getDao(SecurityDao.class, con);
			officeIds = securityDao.getAssignedUserPrivilegeGroups(null, null).getGroupOfficeIdSet().toArray(new String[0]);
			categories = new LocationCategoryMap(_dataAccessFactory.getDao(CatalogDao.class, con).getLocationGroupCatalog());
		}
		finally {
			_dataAccessFactory.closeConnection(con, false);
		}
		_locationTablePanel = new LocationTablePanel(_dataAccessFactory);
		_locationTablePanel.addListSelectionListener(this);
		_locationTablePanel.createPopupMenu(new ReflectMultiListener(), this, "editDescriptions");
		_locPanel = new LocationInformationPanel(_dataAccessFactory, _dataAccessFactory.getOfficeId(), true);
		List<Office> offices = new ArrayList<>();
		// The same office ids fill both the form's office list and the filter menu.
		for (String officeId : officeIds)
			offices.add(new Office(officeId));
		_locPanel.setOfficeList(offices);
		_altPanel = new AlternativeInformationPanel(AlternativeInformationPanel.EDITOR_MODE, categories);

		createButton.addActionListener(new CreateLocationListener(this));
		updateButton.addActionListener(new UpdateLocationListener(this));
		deleteButton.addActionListener(new DeleteLocationListener(this));
		// The button and the menu item each get their own listener instance but trigger the same
		// action.
		_deleteMenuItem.addActionListener(new DeleteLocationListener(this));
		cascadeDeleteButton.addActionListener(new CascadeDeleteLocationListener(this));
		_cascadeDeleteMenuItem.addActionListener(new CascadeDeleteLocationListener(this));
		refreshButton.addActionListener(new RefreshCatalogListener(this));
		// Delete controls start disabled; valueChanged enables them once a location has been
		// loaded from the list.
		setEnableDeleteButtons(false);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (JButton button : new JButton[] { createButton, updateButton, deleteButton, cascadeDeleteButton, refreshButton })
			buttons.add(button);
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(_altPanel, BorderLayout.CENTER);
		bottom.add(buttons, BorderLayout.SOUTH);
		getContentPane().add(_locationTablePanel, BorderLayout.NORTH);
		getContentPane().add(_locPanel, BorderLayout.CENTER);
		getContentPane().add(bottom, BorderLayout.SOUTH);

		JMenuBar menuBar = new JMenuBar();
		JMenu editMenu = new JMenu("Edit");
		editMenu.add(_deleteMenuItem);
		editMenu.add(_cascadeDeleteMenuItem);
		menuBar.add(editMenu);
		_searchFilterMenu = new SearchFilterMenu(new RefreshCatalogListener(this));
		_searchFilterMenu.setOfficeData(officeIds);
		_searchFilterMenu.setLocGroupData(categories.getLocationGroups());
		menuBar.add(_searchFilterMenu);
		setJMenuBar(menuBar);
		addWindowListener(_searchFilterMenu);
		addWindowListener(new CheckSaveOnCloseAdapter(this));
		// Starting unmodified makes checkSave return false at once, so no save prompt appears
		// before any edit.
		setModified(false);
	}

	/** Shows the edit and delete controls only when the office may write. */
	public void applyPermissions() throws DbConnectionException, DbIoException
	{
		boolean canWrite;
		Connection con = null;
		try {
			con = _dataAccessFactory.getPooledConnection();
			canWrite = _dataAccessFactory.getDao(SecurityDao.class, con).canWrite();
		}
		finally {
			_dataAccessFactory.closeConnection(con, false);
		}
		// Without write access these controls are hidden, not disabled; Refresh stays visible.
		for (JButton button : new JButton[] { createButton, updateButton, deleteButton, cascadeDeleteButton })
			button.setVisible(canWrite);
		_deleteMenuItem.setVisible(canWrite);
		_cascadeDeleteMenuItem.setVisible(canWrite);
		if (canWrite)
			_locPanel.setAsEditor();
		else
			_locPanel.setAsDisplay();
		_altPanel.setMode(canWrite ? AlternativeInformationPanel.EDITOR_MODE : AlternativeInformationPanel.DISPLAY_MODE);
	}

	public void setTimeWindow(HecTime startTime, HecTime endTime)
	{
		_startTime = startTime;
		_endTime = endTime;
	}

	public void setWorkspaceTimeZone(TimeZone timeZone)
	{
		_timeZone = timeZone;
	}

	public void setTitleName(String titleName)
	{
		_titleName = titleName;
	}

	public void setUser(String user)
	{
		_user = user;
	}

	/** Selects the location in the list, or shows it when the list does not hold it. */
	public void setCurrentLocation(Location location)
	{
		if (location == null)
			return;
		// The row is found by office and location id; when it is not in the list, no row is
		// selected and the location is shown directly, leaving the delete controls as they were.
		_locationTablePanel.selectLocationTemplate(new LocationTemplate(location.getOfficeId(), location.getLocationId()));
		if (_locationTablePanel.getSelectedRow() == null)
			showLocation(location);
	}

	private void showLocation(Location location)
	{
		_currentLocation = location;
		_locPanel.setCurrentLocation(location);
		_altPanel.setCurrentLocation(location);
		setModified(false);
	}

	@Override
	public void valueChanged(ListSelectionEvent event)
	{
		// Adjusting events are skipped so that one selection loads once; the _checkingSave guard
		// stops the dialog or the save's list refresh from re-entering this method.
		if (event.getValueIsAdjusting() || _checkingSave)
			return;
		LocationTemplate[] templates = _locationTablePanel.getSelectedLocationTemplates();
		// A save refreshes the list and so drops the selection: the chosen row is selected again.
		if (checkSave() && templates != null) {
			_locationTablePanel.selectLocationTemplate(templates[0]);
			return;
		}
		if (templates == null)
			return;
		Connection con = null;
		try {
			con = _dataAccessFactory.getPooledConnection();
			// Only the first of the selected templates is loaded, even when several rows are
			// selected.
			showLocation(_dataAccessFactory.getDao(LocationDao.class, con).retrieveLocation(templates[0]));
			setEnableDeleteButtons(true);
		}
		catch (DbConnectionException | DbIoException e) {
			// On a database error the panels keep the previously shown location.
			RMAIO.postError(this, e.getMessage());
		}
		finally {
			_dataAccessFactory.closeConnection(con, false);
		}
	}

	/** Stores the form and alternatives as a new location. */
	boolean createLocation()
	{
		// A false result from the form's savePanel stops the create with nothing stored.
		if (!_locPanel.savePanel(true, false))
			return false;
		return storeLocation(_locPanel.getCurrentLocation(), true);
	}

	/** Stores the form and alternatives into the selected location. */
	boolean updateLocation()
	{
		if (_currentLocation == null) {
			RMAIO.postError(this, "Please select a location.");
			return false;
		}
		if (!_locPanel.savePanel(_currentLocation))
			return false;
		return storeLocation(_currentLocation, false);
	}

	private boolean storeLocation(Location location, boolean create)
	{
		// The map is emptied before the panel refills it, so alternatives removed in the panel do
		// not survive; if the refill fails, the in-memory location keeps an emptied or partial
		// map.
		location.getAlternativeMap().clear();
		if (!_altPanel.saveAlternativesInto(location)) {
			RMAIO.postError(this, "Every alternative needs a Category-Group.");
			return false;
		}
		Connection con = null;
		try {
			con = _dataAccessFactory.getPooledConnection();
			LocationDao dao = _dataAccessFactory.getDao(LocationDao.class, con);
			if (create)
				dao.createLocation(location);
			else
				dao.updateLocation(location);
			// The commit runs only after the create or update succeeded; on an exception nothing
			// is committed.
			dao.commitConnection();
		}
		catch (DbConnectionException | DbIoException e) {
			RMAIO.postError(this, e.getMessage());
			return false;
		}
		finally {
			_dataAccessFactory.closeConnection(con, false);
		}
		setModified(false);
		refreshCatalog();
		// Inside checkSave the saved location is not reselected, because valueChanged then selects
		// the row the user actually picked.
		if (!_checkingSave)
			setCurrentLocation(location);
		return true;
	}

	void deleteLocation()
	{
		deleteLocations(false);
	}

	void cascadeDeleteLocation()
	{
		deleteLocations(true);
	}

	/** Deletes the selected locations on a worker; each delete is committed on its own. */
	private void deleteLocations(boolean cascade)
	{
		LocationTemplate[] templates = _locationTablePanel.getSelectedLocationTemplates();
		if (templates == null) {
			RMAIO.postError(this, "Please select a location.");
			return;
		}
		// Only the cascade delete asks for confirmation; a plain delete runs at once.
		if (cascade && CascadeDeleteOptionPane.showCascadeDeleteDialog(this, CASCADE_DELETE) != JOptionPane.OK_OPTION)
			return;
		// This connection is not closed here, because the worker still uses it after this method
		// returns; the DONE listener below closes it.
		Connection con;
		try {
			con = _dataAccessFactory.getPooledConnection();
		}
		catch (DbConnectionException e) {
			RMAIO.postError(this, e.getMessage());
			return;
		}
		LocationDao dao = _dataAccessFactory.getDao(LocationDao.class, con);
		// A plain delete uses the DAO's deleteLocation directly; a cascade wraps the DAO in
		// DaoLocationDeleter.
		LocationDeleter deleter = cascade ? new DaoLocationDeleter(this, dao) : dao::deleteLocation;
		ProgressMonitor monitor = new ProgressMonitor(this, "Deleting locations", null, 0, 100);
		DeleteLocationsTask task = new DeleteLocationsTask(this, template -> {
			deleter.delete(template);
			dao.commitConnection();
		}, templates);
		task.addPropertyChangeListener(new ProgressPropertyListener(this, monitor));
		task.addPropertyChangeListener(event -> {
			// The worker reaches DONE whether its work finished normally or threw, so the monitor
			// and connection are closed in both cases.
			if (event.getNewValue() == SwingWorker.StateValue.DONE) {
				monitor.close();
				_dataAccessFactory.closeConnection(con, false);
			}
		});
		task.execute();
	}

	/** Queries the list again under the filter chosen in the menu. */
	void refreshCatalog()
	{
		String[] offices = _searchFilterMenu.getSelectedOfficeList();
		LocationGroup[] groups = _searchFilterMenu.getSelectedLocGroups();
		try {
			// The office filter takes precedence over the group filter; with neither, the whole
			// catalog is queried.
			if (offices != null)
				_locationTablePanel.queryCatalog(offices);
			else if (groups != null)
				_locationTablePanel.queryCatalog(groups);
			else
				_locationTablePanel.queryCatalog();
		}
		catch (DbIoException e) {
			RMAIO.postError(this, e.getMessage());
		}
	}

	/** Offers to save a modified location; true when it was saved. */
	boolean checkSave()
	{
		// No prompt when nothing changed, the window is hidden, or a prompt is already open.
		if (!isModified() || !isVisible() || _checkingSave)
			return false;
		_checkingSave = true;
		try {
			String save = _currentLocation == null ? "Create Location" : "Update Location";
			// Index 0 is the save choice and the default is Ignore Changes; closing the dialog
			// returns -1, which is handled like Ignore and clears the modified flag.
			int answer = JOptionPane.showOptionDialog(this, "Location has changed. Do you want to save the changes?",
				"Confirm Changes", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
				new Object[] { save, "Ignore Changes" }, "Ignore Changes");
			if (answer != 0) {
				setModified(false);
				return false;
			}
			return _currentLocation == null ? createLocation() : updateLocation();
		}
		finally {
			// Reset in finally so that an exception during the save does not leave selection
			// events ignored for good.
			_checkingSave = false;
		}
	}

	void setEnableDeleteButtons(boolean enabled)
	{
		deleteButton.setEnabled(enabled);
		_deleteMenuItem.setEnabled(enabled);
		cascadeDeleteButton.setEnabled(enabled);
		_cascadeDeleteMenuItem.setEnabled(enabled);
	}

	/** Opens the time-series definition editor on the first selected location. */
	void editDescriptions()
	{
		LocationTemplate[] templates = _locationTablePanel.getSelectedLocationTemplates();
		if (templates == null) {
			RMAIO.postError(this, "Please select a location.");
			return;
		}
		try {
			// The editor gets a Location built from the template alone, not one read from the
			// database.
			DescriptionEditor editor = new DescriptionEditor(_dataAccessFactory, new Location(templates[0]));
			editor.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			// These values stay null when their setters were never called.
			editor.setTimeWindow(_startTime, _endTime);
			editor.setWorkspaceTimeZone(_timeZone);
			editor.setTitleName(_titleName);
			editor.setUser(_user);
			editor.applyPermissions();
			editor.pack();
			editor.setVisible(true);
		}
		catch (DbConnectionException | DbIoException e) {
			RMAIO.postError(this, e.getMessage());
		}
	}

	/**
	 * Gives other classes of the package access to the private Edit menu items.
	 */
	static JMenuItem deleteMenuItem(LocationEditor editor)
	{
		return editor._deleteMenuItem;
	}

	static JMenuItem cascadeDeleteMenuItem(LocationEditor editor)
	{
		return editor._cascadeDeleteMenuItem;
	}
}
