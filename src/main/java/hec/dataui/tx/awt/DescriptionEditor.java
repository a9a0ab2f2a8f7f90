/*
 * A Swing window for browsing, creating, renaming and deleting time series descriptions, and for
 * deleting their data. The full constructor collects the offices from the user's privilege groups
 * and merges each office's time series group and location group catalogs for the search filter
 * menu. It then fills the layout built by the package-private constructor and runs the first
 * catalog query. Selecting rows in the table (valueChanged) first offers to save pending edits,
 * then loads the first selected description, its location and the permissions. _currentDescription
 * is the state shared by the save, delete and edit-data actions, and each database action borrows
 * a pooled connection and closes it in a finally block.
 */
package hec.dataui.tx.awt;

import hec.data.location.Location;
import hec.data.location.LocationCategoryMap;
import hec.data.location.LocationGroup;
import hec.data.location.LocationTemplate;
import hec.data.meta.Catalog;
import hec.data.meta.Conditional;
import hec.data.meta.ConditionalLeaf;
import hec.data.meta.ConditionalNode;
import hec.data.meta.DescriptionTxCatalogQuery;
import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.DescriptionTx;
import hec.data.tx.TsCategoryMap;
import hec.data.tx.TsGroup;
import hec.dataui.filter.SearchFilterMenu;
import hec.dataui.location.awt.AlternativeInformationPanel;
import hec.dataui.location.awt.LocationEditor;
import hec.dataui.location.awt.LocationInformationPanel;
import hec.dataui.tx.DataEditorSourceGroup;
import hec.dataui.tx.DescriptionEditorDataSource;
import hec.dataui.tx.QualityFilterDataSourceGroup;
import hec.db.CatalogDao;
import hec.db.DataAccessFactory;
import hec.db.DbConnectionException;
import hec.db.DbIoException;
import hec.db.LocationDao;
import hec.db.SecurityDao;
import hec.db.TimeSeriesDao;
import hec.heclib.util.HecTime;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import rma.swing.RmaJFrame;
import rma.swing.event.ReflectMultiListener;
import rma.util.RMAIO;

public class DescriptionEditor extends RmaJFrame
  implements ListSelectionListener
{
  private static final long serialVersionUID = 3434224045803839929L;
  /**
   * One Insets instance that all five button constraints share.
   */
  static Insets INSETS5555 = new Insets(5, 5, 5, 5);

  /**
   * Supplies the pooled connections and DAOs. Only the public constructors set it, so a frame
   * built with the package-private constructor alone has none.
   */
  DataAccessFactory _dataAccessFactory = null;
  /**
   * The rows last taken from the table selection. It is null before any selection and after a
   * delete. Element 0 is the description shown in the description panel and the one that rename
   * and edit-data act on.
   */
  DescriptionTx[] _currentDescription = null;
  DescriptionDisplay _descPanel = null;
  LocationInformationPanel _locPanel = null;
  AlternativeInformationPanel _altPanel = null;
  DescriptionTablePanel _descTablePanel = null;
  int _exitId;
  /**
   * True while checkSave is showing a confirm dialog. storeNewDescription and renameDescription
   * then skip their own reselection, because valueChanged reselects the clicked row.
   */
  boolean _checkingSave = false;
  JPanel jPanelBody;
  JPanel jPanelDescription;
  JPanel jPanelDescriptionTable;
  JPanel jPanelLocation;
  JPanel jPanelAlternative;
  JPanel jPanelBottom;
  JButton _insertDesc;
  JButton _updateDesc;
  JButton _deleteDescription;
  JButton _deleteData;
  JButton _deleteAll;
  JMenuItem _editTxDataMenuItem;
  /**
   * Binds menu and popup items to methods of this class that are named by strings such as
   * "closeDialog". A renamed method must be renamed in those strings too.
   */
  ReflectMultiListener _listener = new ReflectMultiListener();
  /**
   * Offices taken from the user's privilege groups. refreshCatalog queries them when the search
   * filter has no selection.
   */
  private String[] _officeIdList;
  /**
   * Merged across all offices in _officeIdList, and used only to fill the search filter menu.
   */
  private Catalog _tsGroupCatalog;
  private Catalog _locGroupCatalog;
  private SearchFilterMenu _searchFilterMenu;
  private TimeZone _timeZone;
  private String _user;
  private String _titleName;

  /**
   * The time window is set through setTimeWindow and read by editTxData and by both
   * location-editor actions.
   */
  private HecTime _startTime;
  private HecTime _endTime;

  public DescriptionEditor(DataAccessFactory dataAccessFactory)
    throws DbConnectionException, DbIoException
  {
    // Builds the editor without a location, so the table panel is created from the factory alone.
    this(dataAccessFactory, null);
  }

  /**
   * Runs the layout constructor first so that the host panels exist before the content panels are
   * added to them. Catalog or connection failures propagate to the caller, but the connection is
   * still returned in the finally block.
   */
  public DescriptionEditor(DataAccessFactory dataAccessFactory, Location location)
    throws DbConnectionException, DbIoException
  {
    this();
    _dataAccessFactory = dataAccessFactory;

    Connection con = null;
    try {
      con = _dataAccessFactory.getPooledConnection();
      CatalogDao catDao = _dataAccessFactory
        .getDao(CatalogDao.class, con);
      String mosaicOfficeId = _dataAccessFactory.getOfficeId();
      // Must run after _dataAccessFactory is assigned, because it borrows a second pooled
      // connection of its own through that field.
      loadOfficeIdList();
      if (_officeIdList != null)
      {
        // For offices A then B, the first pass assigns A's catalogs and the second merges B's into
        // them. Both fields therefore end up as A's catalog objects holding both offices.
        for (String officeId : _officeIdList)
        {
          if (_tsGroupCatalog == null)
          {
            _tsGroupCatalog = catDao.getTsGroupCatalog(officeId);
          }
          else
          {
            _tsGroupCatalog.merge(catDao.getTsGroupCatalog(officeId));
          }
          if (_locGroupCatalog == null)
          {
            _locGroupCatalog = catDao.getLocationGroupCatalog(officeId);
          }
          else
          {
            _locGroupCatalog.merge(catDao.getLocationGroupCatalog(officeId));
          }
        }
      }
      if (location != null) {
        this._descTablePanel = new DescriptionTablePanel(dataAccessFactory, location);
      } else {
        this._descTablePanel = new DescriptionTablePanel(dataAccessFactory);
      }

      // Registering this frame is what makes table selections drive valueChanged and, through it,
      // the lower panels.
      this._descTablePanel.addListSelectionListener(this);

      // The popup items call editSelectedLocation and editTxData by name through _listener.
      this._descTablePanel.createPopupMenu(this._listener, this, "editSelectedLocation", this, "editTxData");

      this.jPanelDescriptionTable.add(this._descTablePanel);

      // The panel starts in editor mode, and applyPermissions switches it to display mode when the
      // user cannot write data.
      this._descPanel = new DescriptionDisplay(dataAccessFactory, DescriptionDisplay.EDITOR_MODE);

      this.jPanelDescription.add(this._descPanel);

      // The location panel is given the factory's own office id rather than the merged office
      // list.
      this._locPanel = new LocationInformationPanel(dataAccessFactory, mosaicOfficeId, false);

      this.jPanelLocation.add(this._locPanel);

      // A separate no-argument catalog fetch, independent of the merged _locGroupCatalog, builds
      // the category map for the alternative panel.
      Catalog locGroupCatalog = catDao.getLocationGroupCatalog();
      LocationCategoryMap locCategoryMap = new LocationCategoryMap(locGroupCatalog);

      this._altPanel = new AlternativeInformationPanel(0, locCategoryMap);

      this.jPanelAlternative.add(this._altPanel);
    }
    finally {
      this._dataAccessFactory.closeConnection(con, false);
    }

    JMenuBar menuBar = new JMenuBar();
    setJMenuBar(menuBar);

    JMenu fileMenu = new JMenu("File");
    fileMenu.setMnemonic('f');
    menuBar.add(fileMenu);
    JMenuItem closeMenuItem = new JMenuItem("Exit");
    closeMenuItem.setMnemonic('x');
    // Exit goes through closeDialog, which offers to save and then hides the frame.
    closeMenuItem.addActionListener(this._listener.add(this, closeMenuItem, "closeDialog"));

    fileMenu.add(closeMenuItem);

    JMenu editMenu = new JMenu("Edit");
    editMenu.setMnemonic('e');
    menuBar.add(editMenu);
    JMenuItem editAllLocationsMenuItem = new JMenuItem("Edit All Locations");
    editAllLocationsMenuItem.setMnemonic('A');
    JMenuItem editSelectedLocationMenuItem = new JMenuItem("Edit Selected Location");
    editSelectedLocationMenuItem.setMnemonic('S');
    this._editTxDataMenuItem = new JMenuItem("Edit Data for Current Time Series");
    this._editTxDataMenuItem.setMnemonic('C');

    editAllLocationsMenuItem.addActionListener(this._listener.add(this, editAllLocationsMenuItem, "editAllLocations"));

    editSelectedLocationMenuItem.addActionListener(this._listener.add(this, editSelectedLocationMenuItem, "editSelectedLocation"));

    this._editTxDataMenuItem.addActionListener(this._listener.add(this, this._editTxDataMenuItem, "editTxData"));

    editMenu.add(editAllLocationsMenuItem);
    editMenu.add(editSelectedLocationMenuItem);
    editMenu.add(this._editTxDataMenuItem);

    setLocation();
    addWindowListener(new DescriptionEditorWindowListener(this));

    this._searchFilterMenu = new SearchFilterMenu(new SearchFilterMenuListener(this));
    addWindowListener(this._searchFilterMenu);
    menuBar.add(this._searchFilterMenu);

    // The menu is filled before refreshCatalog runs, so the first query reads the filter menu's
    // selections.
    this._searchFilterMenu.setOfficeData(_officeIdList);
    TsCategoryMap tsCategories = new TsCategoryMap(_tsGroupCatalog);
    LocationCategoryMap locCategories = new LocationCategoryMap(_locGroupCatalog);
    this._searchFilterMenu.setLocGroupData(locCategories.getLocationGroups());
    this._searchFilterMenu.setTsGroupData(tsCategories.getTsGroupList());
    refreshCatalog();
  }
  /**
   * Builds only the layout: a body panel with the table, description, location and alternative
   * hosts stacked in rows, and five disabled buttons. The public constructor fills the hosts.
   */
  DescriptionEditor() {
    setTitle("Time Series Definition Editor");

    GridBagLayout thisLayout = new GridBagLayout();
    getContentPane().setLayout(thisLayout);
    setSize(600, 800);

    this.jPanelBody = new JPanel();
    GridBagLayout jPanelBodyLayout = new GridBagLayout();
    this.jPanelBody.setLayout(jPanelBodyLayout);
    GridBagConstraints jPanelBodyConstraints = new GridBagConstraints();
    // Each body panel takes a full row.
    jPanelBodyConstraints.gridwidth = GridBagConstraints.REMAINDER;
    jPanelBodyConstraints.weightx = 1.0D;
    // Only the body and the table host get a vertical weight. Extra height therefore goes to the
    // table, while the description, location and alternative rows keep their preferred height.
    jPanelBodyConstraints.weighty = 1.0D;
    jPanelBodyConstraints.anchor = GridBagConstraints.EAST;
    jPanelBodyConstraints.fill = GridBagConstraints.BOTH;
    jPanelBodyConstraints.insets = new Insets(0, 0, 0, 0);
    ((GridBagLayout)getContentPane().getLayout()).setConstraints(this.jPanelBody, jPanelBodyConstraints);
    getContentPane().add(this.jPanelBody);

    this.jPanelDescriptionTable = new JPanel();
    BorderLayout jPanelDescriptionTableLayout = new BorderLayout(0, 0);
    this.jPanelDescriptionTable.setLayout(jPanelDescriptionTableLayout);
    GridBagConstraints jPanelDescriptionTableConstraints = new GridBagConstraints();
    jPanelDescriptionTableConstraints.gridwidth = GridBagConstraints.REMAINDER;
    jPanelDescriptionTableConstraints.weightx = 1.0D;
    jPanelDescriptionTableConstraints.weighty = 1.0D;
    jPanelDescriptionTableConstraints.anchor = GridBagConstraints.EAST;
    jPanelDescriptionTableConstraints.fill = GridBagConstraints.BOTH;
    jPanelDescriptionTableConstraints.insets = new Insets(0, 0, 0, 0);
    ((GridBagLayout)this.jPanelBody.getLayout()).setConstraints(this.jPanelDescriptionTable, jPanelDescriptionTableConstraints);
    this.jPanelBody.add(this.jPanelDescriptionTable);

    this.jPanelDescription = new JPanel();
    GridBagLayout jPanelDescriptionLayout = new GridBagLayout();
    BorderLayout jPanelDescriptionLayoutBorder = new BorderLayout(0, 0);
    this.jPanelDescription.setLayout(jPanelDescriptionLayoutBorder);
    GridBagConstraints jPanelDescriptionConstraints = new GridBagConstraints();
    jPanelDescriptionConstraints.gridwidth = GridBagConstraints.REMAINDER;
    jPanelDescriptionConstraints.weightx = 1.0D;
    jPanelDescriptionConstraints.anchor = GridBagConstraints.EAST;
    jPanelDescriptionConstraints.fill = GridBagConstraints.BOTH;
    jPanelDescriptionConstraints.insets = new Insets(0, 0, 0, 0);
    ((GridBagLayout)this.jPanelBody.getLayout()).setConstraints(this.jPanelDescription, jPanelDescriptionConstraints);
    this.jPanelBody.add(this.jPanelDescription);

    this.jPanelLocation = new JPanel();
    BorderLayout jPanelLocationLayout = new BorderLayout(0, 0);
    this.jPanelLocation.setLayout(jPanelLocationLayout);
    GridBagConstraints jPanelLocationConstraints = new GridBagConstraints();
    jPanelLocationConstraints.gridwidth = GridBagConstraints.REMAINDER;
    jPanelLocationConstraints.weightx = 1.0D;
    jPanelLocationConstraints.anchor = GridBagConstraints.EAST;
    jPanelLocationConstraints.fill = GridBagConstraints.BOTH;
    jPanelLocationConstraints.insets = new Insets(0, 0, 0, 0);
    ((GridBagLayout)this.jPanelBody.getLayout()).setConstraints(this.jPanelLocation, jPanelLocationConstraints);
    this.jPanelBody.add(this.jPanelLocation);

    this.jPanelAlternative = new JPanel();
    BorderLayout jPanelAlternativeLayout = new BorderLayout(0, 0);
    this.jPanelAlternative.setLayout(jPanelAlternativeLayout);
    GridBagConstraints jPanelAlternativeConstraints = new GridBagConstraints();
    jPanelAlternativeConstraints.gridwidth = GridBagConstraints.REMAINDER;
    jPanelAlternativeConstraints.weightx = 1.0D;
    jPanelAlternativeConstraints.anchor = GridBagConstraints.EAST;
    jPanelAlternativeConstraints.fill = GridBagConstraints.BOTH;
    jPanelAlternativeConstraints.insets = new Insets(0, 0, 0, 0);
    ((GridBagLayout)this.jPanelBody.getLayout()).setConstraints(this.jPanelAlternative, jPanelAlternativeConstraints);
    this.jPanelBody.add(this.jPanelAlternative);

    this._insertDesc = new JButton("New Description");
    // All five buttons start disabled. valueChanged enables the three delete buttons, and
    // setModified enables New and Save.
    this._insertDesc.setEnabled(false);
    this._insertDesc.addActionListener(new NewDescriptionButtonListener(this));
    GridBagConstraints gsInsert = new GridBagConstraints();
    gsInsert.gridx = 0;
    gsInsert.weightx = 1.0D;
    // The five buttons occupy gridx 0 to 4 on one row below the body.
    gsInsert.anchor = GridBagConstraints.WEST;
    gsInsert.fill = GridBagConstraints.NONE;
    gsInsert.insets = INSETS5555;
    getContentPane().add(this._insertDesc, gsInsert);

    this._updateDesc = new JButton("Save Description");
    this._updateDesc.setEnabled(false);
    this._updateDesc.addActionListener(new SaveDescriptionButtonListener(this));
    GridBagConstraints gsUpdate = new GridBagConstraints();
    gsUpdate.gridx = 1;
    gsUpdate.weightx = 1.0D;
    gsUpdate.anchor = GridBagConstraints.WEST;
    gsUpdate.fill = GridBagConstraints.NONE;
    gsUpdate.insets = INSETS5555;
    getContentPane().add(this._updateDesc, gsUpdate);

    this._deleteDescription = new JButton("Delete Description");
    this._deleteDescription.setEnabled(false);
    this._deleteDescription.addActionListener(new DeleteDescriptionButtonListener(this));
    GridBagConstraints gsDeleteDesc = new GridBagConstraints();
    gsDeleteDesc.gridx = 2;
    gsDeleteDesc.weightx = 1.0D;
    gsDeleteDesc.anchor = GridBagConstraints.WEST;
    gsDeleteDesc.fill = GridBagConstraints.NONE;
    gsDeleteDesc.insets = INSETS5555;
    getContentPane().add(this._deleteDescription, gsDeleteDesc);

    this._deleteData = new JButton("Delete Data");
    this._deleteData.setEnabled(false);
    this._deleteData.addActionListener(new DeleteDataButtonListener(this));
    GridBagConstraints gsDeleteData = new GridBagConstraints();
    gsDeleteData.gridx = 3;
    gsDeleteData.weightx = 1.0D;
    gsDeleteData.anchor = GridBagConstraints.WEST;
    gsDeleteData.fill = GridBagConstraints.NONE;
    gsDeleteData.insets = INSETS5555;
    getContentPane().add(this._deleteData, gsDeleteData);

    this._deleteAll = new JButton("Delete All");
    this._deleteAll.setEnabled(false);
    this._deleteAll.addActionListener(new DeleteAllButtonListener(this));
    GridBagConstraints gsDeleteAll = new GridBagConstraints();
    gsDeleteAll.gridx = 4;
    gsDeleteAll.weightx = 1.0D;
    gsDeleteAll.anchor = GridBagConstraints.WEST;
    gsDeleteAll.fill = GridBagConstraints.NONE;
    gsDeleteAll.insets = INSETS5555;
    getContentPane().add(this._deleteAll, gsDeleteAll);
  }

  /**
   * The filter choices are tried in a fixed order: selected offices, then time series groups, then
   * location groups, then every office in _officeIdList. For example, with both offices and groups
   * selected, only the offices are queried. A DbIoException is shown to the user rather than
   * thrown.
   */
  private void refreshCatalog()
  {
    String[] offices = this._searchFilterMenu.getSelectedOfficeList();
    TsGroup[] tsGroups = this._searchFilterMenu.getSelectedTsGroups();
    LocationGroup[] locGroups = this._searchFilterMenu.getSelectedLocGroups();
    try {
      if (offices != null) {
        this._descTablePanel.queryCatalog(offices);
      } else if (tsGroups != null) {
        this._descTablePanel.queryCatalog(tsGroups);
      } else if (locGroups != null) {
        this._descTablePanel.queryCatalog(locGroups);
      } else
        this._descTablePanel.queryCatalog(this._officeIdList);
    }
    catch (DbIoException e)
    {
      RMAIO.postError(this, e.getMessage());
    }
  }

  /**
   * The user stays null for the privilege-group lookup. The set of office ids is copied into
   * _officeIdList in the set's iteration order, after the connection has been closed.
   */
  private void loadOfficeIdList()
    throws DbIoException, DbConnectionException
  {
    String user = null;
    Set groupOfficeIds = null;
    Connection con = null;
    try {
      con = this._dataAccessFactory.getPooledConnection();
      SecurityDao securityDao = this._dataAccessFactory
        .getDao(SecurityDao.class, con);
      groupOfficeIds = securityDao
        .getAssignedUserPrivilegeGroups(user, null).getGroupOfficeIdSet();
    }
    finally {
      this._dataAccessFactory.closeConnection(con, false);
    }
    this._officeIdList = new String[groupOfficeIds.size()];
    groupOfficeIds.toArray(this._officeIdList);
  }

  /**
   * The result of checkSave is not used, so the frame hides whether the user saved, ignored or
   * failed to save. The method always returns true.
   */
  public boolean closeDialog()
  {
    checkSave();
    setVisible(false);
    return true;
  }

  /**
   * Returns true only when a store or rename succeeds. It asks only when the form is modified,
   * visible and passes savePanel(false). The choice of dialog depends on the selection: with no
   * selection, New or Ignore. When the panel's description equals the first selected one, Save or
   * Ignore. Otherwise, for example after the name of the selected row was edited, New, Save or
   * Ignore.
   */
  protected boolean checkSave()
  {
    if ((isModified()) && (isVisible())) {
      if (this._descPanel.savePanel(false)) {
        try {
          // Set before the confirm dialogs and cleared in finally, so it is reset even when a
          // store or rename throws.
          this._checkingSave = true;
          if (this._currentDescription == null)
            return confirmNewOrIgnore();
          if ((this._currentDescription.length > 0)
            && this._descPanel.getCurrentDescription().equals(this._currentDescription[0])) {
            return confirmSaveOrIgnore();
          }

          return confirmNewSaveOrIgnore();
        } finally {
          this._checkingSave = false;
        }
      }
      return false;
    }

    return false;
  }

  private boolean confirmNewSaveOrIgnore() {
    String message = "Data has changed. Do you want Save Changes?";
    // The answer is an index into the options array, and closing the dialog returns -1, which is
    // treated as Ignore.
    int answer = JOptionPane.showOptionDialog(this, message, "Confirm Changes", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, new Object[] { "New Description", "Save Description", "Ignore Changes" }, "Ignore Changes");

    // Index 0 is New Description (store), 1 is Save Description (rename), and 2 or -1 return
    // false.
    if (answer == 0) {
      return storeNewDescription();
    }
    if (answer == 1) {
      return renameDescription();
    }
    return false;
  }

  private boolean confirmSaveOrIgnore()
  {
    String message = "Data has changed. Do you want Save Changes?";
    int answer = JOptionPane.showOptionDialog(this, message, "Confirm Changes", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, new Object[] { "Save Description", "Ignore Changes" }, "Ignore Changes");

    // Here index 0 is Save Description, and anything else, including -1, is Ignore.
    if (answer == 0) {
      return renameDescription();
    }
    return false;
  }

  private boolean confirmNewOrIgnore()
  {
    String message = "Data has changed. Do you want Save Changes?";
    int answer = JOptionPane.showOptionDialog(this, message, "Confirm Changes", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, new Object[] { "New Description", "Ignore Changes" }, "Ignore Changes");

    // Here index 0 is New Description, and anything else is Ignore.
    if (answer == 0) {
      return storeNewDescription();
    }
    return false;
  }

  public void pack()
  {
    super.pack();
    Dimension dim = getPreferredSize();
    // Records the packed preferred size as the frame's default size.
    setDefaultSize(dim.width, dim.height);
  }

  /**
   * Enables Save and New from the selection and the panel's contents. When the panel's description
   * matches a table row, New is disabled and Save enabled. With no match, New is enabled and Save
   * stays enabled only if there is a selection. If savePanel(false) fails, both are disabled. A
   * null description returns after Save is set and leaves New as it was.
   */
  public void setModified(boolean modified)
  {
    super.setModified(modified);
    if (!modified) {
      this._updateDesc.setEnabled(false);
      this._insertDesc.setEnabled(false);
    } else {
      if (this._currentDescription != null) {
        this._updateDesc.setEnabled(true);
      }
      else this._updateDesc.setEnabled(false);

      if (this._descPanel.savePanel(false)) {
        DescriptionTx tempDesc = this._descPanel.getCurrentDescription();
        List tempFilters = DescriptionTxCatalogQuery.convertToList(tempDesc);

        if (tempDesc == null) {
          return;
        }

        if (this._descTablePanel.contains(tempFilters, false)) {
          this._insertDesc.setEnabled(false);
          this._updateDesc.setEnabled(true);
        } else {
          this._insertDesc.setEnabled(true);
        }
      }
      else {
        this._updateDesc.setEnabled(false);
        this._insertDesc.setEnabled(false);
      }
    }
  }

  public void setVisible(boolean b)
  {
    if (b)
      setLocation(50, 50);
    super.setVisible(b);
  }

  public void editSelectedLocation()
  {
    // The location comes from the location panel, not from _currentDescription. A new
    // LocationEditor window opens on each call and gets the stored time window, time zone, title
    // name and user.
    Location currentLocation = this._locPanel.getCurrentLocation();
    if (currentLocation == null) {
      RMAIO.postError(this, "Please select a time series description");
      return;
    }
    // Ignoring modified events keeps the LocationEditor setup from flagging this form as changed.
    // A DbConnectionException or DbIoException turns them back on before it returns.
    setIgnoreModifiedEvents(true);
    LocationEditor locationEditor;
    try {
      locationEditor = new LocationEditor(this._dataAccessFactory);
      locationEditor.applyPermissions();
      locationEditor.setTimeWindow(this._startTime, this._endTime);
      locationEditor.setWorkspaceTimeZone(this._timeZone);
      locationEditor.setTitleName(this._titleName);
      locationEditor.setUser(this._user);
    }
    catch (DbConnectionException e)
    {
      RMAIO.postError(this, e.getMessage());
      setIgnoreModifiedEvents(false);
      return;
    }
    catch (DbIoException e)
    {
      RMAIO.postError(this, e.getMessage());
      setIgnoreModifiedEvents(false);
      return;
    }
    // The location is set while modified events are still ignored, and they are turned back on
    // before the editor is shown.
    locationEditor.setCurrentLocation(currentLocation);
    setIgnoreModifiedEvents(false);
    locationEditor.pack();
    locationEditor.setVisible(true);
  }

  public void editAllLocations()
  {
    // As in editSelectedLocation, if the editor cannot be built, modified events are turned back
    // on before the return.
    setIgnoreModifiedEvents(true);
    LocationEditor locationEditor;
    try {
      // Opens a new LocationEditor with no location preselected, set up the same way as in
      // editSelectedLocation.
      locationEditor = new LocationEditor(this._dataAccessFactory);
      locationEditor.applyPermissions();
      locationEditor.setTimeWindow(this._startTime, this._endTime);
      locationEditor.setWorkspaceTimeZone(this._timeZone);
      locationEditor.setTitleName(this._titleName);
      locationEditor.setUser(this._user);
    }
    catch (DbConnectionException e)
    {
      RMAIO.postError(this, e.getMessage());
      setIgnoreModifiedEvents(false);
      return;
    }
    catch (DbIoException e)
    {
      RMAIO.postError(this, e.getMessage());
      setIgnoreModifiedEvents(false);
      return;
    }
    setIgnoreModifiedEvents(false);
    locationEditor.pack();
    locationEditor.setVisible(true);
  }

  public void editTxData()
  {
    // Runs only with exactly one selected description whose user privilege allows writing. An
    // empty selection returns without a message.
    if ((this._currentDescription == null) || (this._currentDescription.length == 0)) {
      return;
    }
    if (this._currentDescription.length > 1) {
      RMAIO.postError(this, "Please select a single (instead of multiple) time series description");

      return;
    }

    boolean canEdit = DescriptionTxCatalogQuery.canWrite(this._currentDescription[0].getUserPrivilege());

    if (!canEdit) {
      RMAIO.postWarning(this, "You do not have permissions to perform this operation");

      return;
    }

    TimeZone timeZone = this._timeZone;

    // The window title joins a fixed prefix, the title name and the user, separated by dashes.
    StringBuffer titleBuffer = new StringBuffer("cavi");
    titleBuffer.append("-Time Series Editor-");
    titleBuffer.append(this._titleName);
    titleBuffer.append("-");
    titleBuffer.append(this._user);

    String title = titleBuffer.toString();

    DataEditorSourceGroup multiTx = new QualityFilterDataSourceGroup(this._startTime, this._endTime, timeZone, title);

    // The raw offset in milliseconds is divided by 60000 to give minutes. For example, -28,800,000
    // ms becomes -480 minutes. The raw offset takes no account of daylight saving. _timeZone,
    // _startTime and _endTime must all be set before this point.
    long startTime = this._startTime.getTimeInMillis(timeZone
      .getRawOffset() / 60000);
    long endTime = this._endTime.getTimeInMillis(timeZone
      .getRawOffset() / 60000);
    try
    {
      DataSetTxTemplate template = new DataSetTxTemplate(this._currentDescription[0], startTime, endTime);

      DescriptionEditorDataSource tx = new DescriptionEditorDataSource(template, this._dataAccessFactory);

      multiTx.add(tx);
      // The dialog is built with modified events ignored, so loading its data does not mark this
      // form as changed.
      setIgnoreModifiedEvents(true);
      VerifyDataDlg dlg = new VerifyDataDlg(multiTx);
      setIgnoreModifiedEvents(false);
      dlg.setVisible(true);
    }
    catch (Exception e)
    {
      RMAIO.postError(this, e.getMessage());
    }
  }

  public void valueChanged(ListSelectionEvent event)
  {
    // Events in the middle of a selection change are skipped, so the work runs once per finished
    // selection.
    if (event.getValueIsAdjusting()) {
      return;
    }

    // Pending edits are offered for saving before _currentDescription is replaced, since the
    // confirm dialogs compare against and rename the old selection. A save reads the list again
    // and so drops the selection: the clicked row is selected again.
    DescriptionTx[] descArray = this._descTablePanel.getSelectedDescriptions();
    if (checkSave() && descArray != null) {
      this._descTablePanel.selectDescription(descArray[0]);
      return;
    }
    if (descArray == null) {
      return;
    }

    // _currentDescription is replaced only after checkSave, because the confirm dialogs compare
    // against and rename the previous selection.
    this._currentDescription = descArray;

    this._deleteDescription.setEnabled(true);
    this._deleteData.setEnabled(true);
    this._deleteAll.setEnabled(true);
    this._descPanel.setDescription(descArray[0]);
    this._descPanel.refresh();

    // The location and office of the first selected description are used to look up its Location.
    String location = this._currentDescription[0].getLocationID()
      .getLocation();
    String office = this._currentDescription[0].getOfficeId();
    Location currentLocation = null;
    Connection con = null;
    try {
      con = this._dataAccessFactory.getPooledConnection();
      LocationDao locationDao = this._dataAccessFactory
        .getDao(LocationDao.class, con);
      currentLocation = locationDao
        .retrieveLocation(new LocationTemplate(office, location));
    }
    catch (DbConnectionException e) {
      RMAIO.postError(this, e.getMessage());
      // A connection failure returns before the location panels, the modified flag and the
      // permissions are updated, so the previous location stays shown.
      return;
    } catch (DbIoException e) {
      // A lookup failure clears the location panels by passing null, and the method then carries
      // on.
      currentLocation = null;
      RMAIO.postError(this, e.getMessage());
    }
    finally {
      this._dataAccessFactory.closeConnection(con, false);
    }
    this._locPanel.setCurrentLocation(currentLocation);
    this._altPanel.setCurrentLocation(currentLocation);
    // Loading a selection is not an edit, so Save and New are disabled again.
    setModified(false);
    try {
      // Permissions are reapplied for each new selection, because the visible buttons and the
      // panel mode depend on the selected descriptions.
      applyPermissions();
    } catch (DbConnectionException | DbIoException e) {
      RMAIO.postError(this, e.getMessage());
    }
  }

  void hidePanel()
  {
    setVisible(false);
  }

  /**
   * Renames _currentDescription[0] to the panel's description. It is called only from the confirm
   * dialogs and the Save button, so it expects a selection. savePanel() must succeed first. The
   * rename and the update are made through one DAO and committed together by a single
   * commitConnection call.
   */
  boolean renameDescription()
  {
    if (this._currentDescription.length > 1) {
      RMAIO.postError(this, "Select only one description");
      return false;
    }
    if (!this._descPanel.savePanel()) {
      return false;
    }

    DescriptionTx updateIdentifier = this._descPanel.getCurrentDescription();
    Connection con = null;
    try {
      con = this._dataAccessFactory.getPooledConnection();
      TimeSeriesDao tsDao = this._dataAccessFactory
        .getDao(TimeSeriesDao.class, con);
      tsDao.renameTimeSeriesIdentifier(this._currentDescription[0], updateIdentifier);

      tsDao.updateTimeSeriesIdentifier(updateIdentifier);
      tsDao.commitConnection();
      setModified(false);
      // The refresh runs after the commit so that the table shows the new identifier, and
      // reloadLists refreshes the description panel's own choice lists.
      refreshCatalog();
      this._descPanel.reloadLists(this._dataAccessFactory);

      // Outside checkSave, the renamed row is selected here. During checkSave, valueChanged
      // reselects the row that was clicked.
      if (!this._checkingSave) {
        this._descTablePanel.clearSelection();
        this._descTablePanel.selectDescription(updateIdentifier);
      }
      return true;
    } catch (DbConnectionException e) {
      RMAIO.postError(this, e.getMessage());
      return false;
    } catch (DbIoException e) {
      // A DbIoException whose message contains "is already in use" after its first character gets
      // a short duplicate message. Other DbIoExceptions show their own message and fall through to
      // return false.
      if (e.getMessage().indexOf("is already in use") > 0) {
        RMAIO.postError(this, "Time Series Already exists");
        return false;
      }
      RMAIO.postError(this, e.getMessage());
    } finally {
      this._dataAccessFactory.closeConnection(con, false);
    }
    return false;
  }

  /**
   * Stores the panel's description as a new identifier, commits, refreshes and reselects it in the
   * same way as renameDescription. The same duplicate-name handling applies.
   */
  boolean storeNewDescription()
  {
    if (!this._descPanel.savePanel()) {
      return false;
    }

    DescriptionTx newIdentifier = this._descPanel.getCurrentDescription();

    Catalog catalog = this._descTablePanel.getCatalog();
    Conditional conditional = catalog.getConditional();
    String filterOnLocationColumn = "base_location_id";
    // The catalog filter is widened before the store so the new identifier's base location falls
    // inside the query that refreshCatalog runs afterwards; when the existing conditional already
    // holds this leaf, or there is none, it admits the new identifier as it is.
    ConditionalLeaf leaf = new ConditionalLeaf(filterOnLocationColumn, "=", newIdentifier
      .getLocationID().getBaseLocation());

    // For example, with the conditional base_location_id = A and a new base location B, the
    // catalog's conditional becomes (A) OR base_location_id = B.
    if ((conditional != null) && (!conditional.contains(leaf)))
      catalog.setConditional(new ConditionalNode(conditional, "OR", leaf));

    Connection con = null;
    try {
      con = this._dataAccessFactory.getPooledConnection();
      TimeSeriesDao tsDao = this._dataAccessFactory
        .getDao(TimeSeriesDao.class, con);
      tsDao.storeTimeSeriesIdentifier(newIdentifier);
      tsDao.commitConnection();
      setModified(false);
      refreshCatalog();
      this._descPanel.reloadLists(this._dataAccessFactory);

      if (!this._checkingSave) {
        this._descTablePanel.clearSelection();
        this._descTablePanel.selectDescription(newIdentifier);
      }
      return true;
    } catch (DbConnectionException e) {
      RMAIO.postError(this, e.getMessage());
      return false;
    } catch (DbIoException e) {
      if (e.getMessage().indexOf("is already in use") > 0) {
        RMAIO.postError(this, "Time Series Already exists");
        return false;
      }
      RMAIO.postError(this, e.getMessage());
    } finally {
      this._dataAccessFactory.closeConnection(con, false);
    }
    return false;
  }

  /**
   * Deletes every selected identifier, each committed on its own. A failure on one is shown and
   * the loop goes on to the rest. With more than one selected, the user must confirm first.
   */
  void deleteDescriptions()
  {
    if ((this._currentDescription == null) || (this._currentDescription.length <= 0)) {
      RMAIO.postError(this, "Please select a time series(s) description");

      return;
    }

    if (this._currentDescription.length > 1) {
      // No cancels; any other answer goes ahead with the delete.
      int answer = RMAIO.postYesNoWarning(this, "You have selected " + this._currentDescription.length + " time series descriptions. Are you sure you want delete all of them?"); if (answer == JOptionPane.NO_OPTION)
        return;
    }
    // The row to select afterwards is read before the deletes and the refresh change the table.
    List tempFilters = this._descTablePanel.getPreviousRow();
    Connection con = null;
    try {
      con = this._dataAccessFactory.getPooledConnection();
      TimeSeriesDao tsDao = this._dataAccessFactory
        .getDao(TimeSeriesDao.class, con);
      for (int i = 0; i < this._currentDescription.length; i++)
        try {
          tsDao.deleteTimeSeriesIdentifier(this._currentDescription[i]);
          tsDao.commitConnection();
        } catch (DbIoException e) {
          RMAIO.postError(this, e.getMessage());
        }
    }
    catch (DbConnectionException e) {
      RMAIO.postError(this, e.getMessage());
      return;
    } finally {
      this._dataAccessFactory.closeConnection(con, false);
    }
    try {
      // The modified flag is cleared before _currentDescription is nulled and a row selected. If
      // that selection reaches valueChanged, checkSave then has no edits to offer.
      setModified(false);
      refreshCatalog();
      this._descPanel.reloadLists(this._dataAccessFactory);
      this._currentDescription = null;
      // With no previous row, all three panels are cleared and the delete buttons disabled,
      // because nothing stays selected.
      if (tempFilters != null) {
        this._descTablePanel.selectRow(tempFilters);
      }
      else {
        this._descPanel.clear();
        this._locPanel.clear();
        this._altPanel.clear();
        this._deleteDescription.setEnabled(false);
        this._deleteData.setEnabled(false);
        this._deleteAll.setEnabled(false);
      }
      setModified(false);
    } catch (DbIoException e) {
      RMAIO.postError(this, e.getMessage());
    }
  }

  /**
   * Deletes only the data of each selected description. Write permission is checked per
   * description. The first denial, or a failed check, stops the loop, while the data of earlier
   * descriptions has already been deleted and committed. For example, with three selected and the
   * second denied, only the first loses its data. The denial message lists the whole selection.
   * The table is not refreshed, because the descriptions remain.
   */
  void deleteDescriptionData()
  {
    if ((this._currentDescription == null) || (this._currentDescription.length <= 0)) {
      RMAIO.postError(this, "Please select a time series(s) description");

      return;
    }

    if (this._currentDescription.length > 1) {
      int answer = RMAIO.postYesNoWarning(this, "You have selected " + this._currentDescription.length + " time series descriptions. Are you sure you want delete all data associated with them?"); if (answer == JOptionPane.NO_OPTION)
        return;
    }
    Connection con = null;
    try {
      con = this._dataAccessFactory.getPooledConnection();
      SecurityDao securityDao = this._dataAccessFactory
        .getDao(SecurityDao.class, con);
      TimeSeriesDao tsDao = this._dataAccessFactory
        .getDao(TimeSeriesDao.class, con);
      for (int i = 0; i < this._currentDescription.length; i++) {
        try {
          if (!securityDao.canWriteTimeSeries(this._currentDescription[i])) {
            RMAIO.postError(this, "User not permitted to delete data for, " + Arrays.toString(this._currentDescription) + ".");

            return;
          }
        }
        catch (DbIoException e)
        {
          RMAIO.postError(this, e.getMessage());

          return;
        }
        try {
          tsDao.deleteTimeSeriesData(this._currentDescription[i]);
          tsDao.commitConnection();
          setModified(false);
        } catch (DbIoException e) {
          RMAIO.postError(this, e.getMessage());
        }
      }
    }
    catch (DbConnectionException e) {
      RMAIO.postError(this, e.getMessage());
      return;
    } finally {
      this._dataAccessFactory.closeConnection(con, false);
    }
  }

  /**
   * Deletes each selected description together with its data through a cascade delete. Each is
   * committed on its own and printed to standard output. The table is then refreshed and
   * reselected as in deleteDescriptions.
   */
  void deleteDescriptionsAndData()
  {
    if ((this._currentDescription == null) || (this._currentDescription.length <= 0)) {
      RMAIO.postError(this, "Please select a time series(s) description");

      return;
    }

    if (this._currentDescription.length > 1) {
      int answer = RMAIO.postYesNoWarning(this, "You have selected " + this._currentDescription.length + " time series descriptions. Are you sure you want delete all data and the descriptions?"); if (answer == JOptionPane.NO_OPTION)
        return;
    }
    Connection con = null;
    List tempFilters;
    try {
      con = this._dataAccessFactory.getPooledConnection();
      TimeSeriesDao tsDao = this._dataAccessFactory
        .getDao(TimeSeriesDao.class, con);
      // The previous row is read once the connection is open and before any delete. A connection
      // failure returns before tempFilters is used.
      tempFilters = this._descTablePanel.getPreviousRow();
      for (int i = 0; i < this._currentDescription.length; i++)
        try {
          System.out.println("Deleting " + this._currentDescription[i].toString());

          tsDao.deleteTimeSeriesCascade(this._currentDescription[i]);
          tsDao.commitConnection();
        } catch (DbIoException ex) {
          // a failed delete is reported and the remaining descriptions are still processed
          RMAIO.postError(this, ex.getMessage());
        }
    }
    catch (DbConnectionException e) {
      RMAIO.postError(this, e.getMessage());
      return;
    } finally {
      this._dataAccessFactory.closeConnection(con, false);
    }
    setModified(false);
    try {
      refreshCatalog();
      this._descPanel.reloadLists(this._dataAccessFactory);
      this._currentDescription = null;
      if (tempFilters != null) {
        this._descTablePanel.selectRow(tempFilters);
      }
      else {
        this._descPanel.clear();
        this._locPanel.clear();
        this._altPanel.clear();
        this._deleteDescription.setEnabled(false);
        this._deleteData.setEnabled(false);
        this._deleteAll.setEnabled(false);
      }
      setModified(false);
    } catch (DbIoException e) {
      RMAIO.postError(this, e.getMessage());
    }
  }

  /**
   * Sets the visibility of the buttons, the edit-data menu item and the panel mode. Each pass over
   * the descriptions overwrites the same components, so the last description decides. For example,
   * with two selected, _deleteData follows the second one's time series permission. The
   * description-privilege check at the start of each pass is then replaced by true whenever the
   * user can write data.
   */
  public void applyPermissions() throws DbConnectionException, DbIoException
  {
    // With nothing selected, the office's write permission alone decides.
    DescriptionTx[] descriptions = this._currentDescription != null ? this._currentDescription : new DescriptionTx[1];
    Connection con = null;
    try
    {
      con = this._dataAccessFactory.getPooledConnection();
      SecurityDao securityDao = this._dataAccessFactory
        .getDao(SecurityDao.class, con);
      for (int i = 0; i < descriptions.length; i++) {
        boolean descCanWrite = false;
        if (descriptions[i] != null) {
          descCanWrite = DescriptionTxCatalogQuery.canWrite(descriptions[i].getUserPrivilege());
        }

        boolean dataCanWrite = securityDao.canWrite();
        // _deleteData shows only when the data and this description's time series can be written.
        this._deleteData.setVisible(dataCanWrite
          && ((descriptions[i] == null) || securityDao.canWriteTimeSeries(descriptions[i])));

        if (dataCanWrite) {
          // Write permission for data also permits creating descriptions and editing data, so New
          // and the edit-data menu item show whenever dataCanWrite is true.
          descCanWrite = true;
        }
        this._insertDesc.setVisible(descCanWrite);
        this._updateDesc.setVisible(dataCanWrite);
        this._deleteDescription.setVisible(dataCanWrite);
        this._deleteAll.setVisible(dataCanWrite);
        // The editor mode is used when the user can write data and the display mode otherwise.
        this._descPanel.setMode(dataCanWrite ? DescriptionDisplay.EDITOR_MODE : DescriptionDisplay.DISPLAY_MODE);

        this._editTxDataMenuItem.setVisible(descCanWrite);
      }
    }
    finally
    {
      this._dataAccessFactory.closeConnection(con, false);
    }
  }

  public void setTitleName(String titleName) {
    this._titleName = titleName;
  }

  public void setWorkspaceTimeZone(TimeZone timeZone) {
    // editTxData calls getRawOffset on this value, so it must be set before data is edited.
    this._timeZone = timeZone;
  }

  public void setUser(String user) {
    this._user = user;
  }

  /**
   * Both times are read by editTxData and passed to the location editors, so this must be called
   * before those actions are used.
   */
  public void setTimeWindow(HecTime startTime, HecTime endTime) {
    this._startTime = startTime;
    this._endTime = endTime;
  }

  // Re-runs the catalog query for the given editor.
  static void refreshCatalog(DescriptionEditor editor) {
    editor.refreshCatalog();
  }
}
