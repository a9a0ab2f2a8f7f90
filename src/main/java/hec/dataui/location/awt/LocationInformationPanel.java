/*
 * Shows a geographic location's attributes in a Swing form and lets the user view or edit them.
 * setCurrentLocation copies a Location into the widgets and turns null or undefined coordinates
 * and elevation into the -Float.MAX_VALUE marker. savePanel reads the widgets back, checks that
 * office and id are present, joins base and sub id, and writes into _currentLocation, which is
 * either a new or an existing Location. The factory constructor loads the state and time zone
 * lists from the database and keeps the county catalog, which changes of state selection query
 * later. applyEditable switches between edit and display mode, and clear resets every field to its
 * default.
 */
package hec.dataui.location.awt;

import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.data.Units;
import hec.data.location.Location;
import hec.data.location.LocationTemplate;
import hec.data.meta.Catalog;
import hec.data.meta.CatalogTemplate;
import hec.data.meta.Conditional;
import hec.data.meta.ConditionalLeaf;
import hec.data.meta.ConditionalNode;
import hec.data.meta.CountyCatalogQuery;
import hec.data.Office;
import hec.dataui.meta.CatalogComboBoxModel;
import hec.db.CatalogDao;
import hec.db.DataAccessFactory;
import hec.db.DbConnectionException;
import hec.db.DbIoException;
import hec.gui.AbstractEditorPanel;
import hec.lang.Const;
import hec.lang.NamedType;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

import rma.swing.RmaJCheckBox;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDecimalField;
import rma.swing.RmaJDescriptionField;
import rma.swing.RmaJLabel;
import rma.swing.RmaJLatitudeComponent;
import rma.swing.RmaJLongitudeComponent;
import rma.swing.RmaJTextField;
import rma.swing.event.ReflectMultiListener;
import rma.util.RMAIO;

/**
 * Widgets go into one GridBagLayout in the order they are added, and a component whose gridwidth
 * is REMAINDER closes its row. Moving or removing an add call therefore shifts every later row.
 */
public class LocationInformationPanel extends AbstractEditorPanel {
	/**
	 * Serves as both blank text and the "nothing chosen" combo entry. updateCounties and savePanel
	 * compare against this exact value.
	 */
	final static String UNDEFINED = "";
	/**
	 * Default kind set by the no-arg constructor and by clear. Only code changes the kind, because
	 * its field is read-only and applyEditable leaves it alone.
	 */
	final static String SITE = "SITE";

	/**
	 * Sentinel elevation shown when a location has no elevation. The value equals
	 * -Float.MAX_VALUE, the same number used for undefined latitude and longitude
	 * below, so all three share one "undefined" marker.
	 */
	final static ParamDouble UNDEF_ELEV_PARAM_DOUBLE = new ParamDouble( -Float.MAX_VALUE, Parameter.PARAMID_ELEV, Units.SI, 0 );

	private static final long serialVersionUID = -8455847188568060831L;

	/**
	 * Set by setCurrentLocation and savePanel(NamedType), and reset to null by clearKey. When it
	 * is null, savePanel builds a fresh Location instead of updating one.
	 */
	Location _currentLocation = null;

	/**
	 * Assigned only in the factory constructor, which is also the only place the state listener
	 * that triggers updateCounties is attached.
	 */
	Catalog _countyCatalog;

	JLabel jLabelBaseLocationId;
	JLabel jLabelSubLocationId;
	RmaJTextField jTextFieldBaseLocationId;
	RmaJTextField jTextFieldSubLocationId;
	JLabel jLabelOffice;
	RmaJTextField jTextFieldOffice;
	JLabel jLabelTimeZone;

	RmaJComboBox jComboBoxTimeZone;

	RmaJComboBox jComboBoxBoundingOffice;

	JLabel jLabelLatitude;
	RmaJLatitudeComponent rmaJLatitude;

	JLabel jLabelLongitude;
	RmaJLongitudeComponent rmaJLongitude;

	RmaJLabel jLabelElevation;
	RmaJDecimalField jTextFieldElevation;

	JLabel jLabelType;
	RmaJTextField jTextFieldType;

	JLabel jLabelState;
	RmaJComboBox jComboBoxState;

	JLabel jLabelCounty;
	RmaJComboBox jComboBoxCounty;

	JLabel jLabelVerticalDatum;
	RmaJTextField jTextFieldVerticalDatum;
	JLabel jLabelPublicName;
	RmaJTextField jTextFieldPublicName;
	JLabel jLabelLongName;
	RmaJTextField jTextFieldLongName;
	JLabel jLabelDescription;
	RmaJDescriptionField jDescription;

	/**
	 * Holds the last mode given to applyEditable: true for edit, false for display.
	 */
	boolean _editor = false;
	/**
	 * Builds the item listener that calls a method named by a string, so renaming updateCounties
	 * also requires changing that string.
	 */
	ReflectMultiListener _listener = new ReflectMultiListener();
	/**
	 * Text that clearKey puts into the office field. It is null when only the no-arg constructor
	 * ran and no setter was called.
	 */
	private String _defaultOfficeId;
	/**
	 * Only stored and returned through getTabname and setTabname.
	 */
	private String _tabName;
	private JLabel jLabelKind;

	private RmaJTextField jTextFieldKind;

	private RmaJTextField jTextFieldHorizontalDatum;

	private RmaJLongitudeComponent rmaJPubLongitude;

	private JLabel jLabelPubLongitude;

	private RmaJLatitudeComponent rmaJPubLatitude;

	private JLabel jLabelPubLatitude;

	private RmaJComboBox jComboNation;

	private RmaJTextField jTextFieldNearestCity;

	private JToggleButton jToggleActive;

	private RmaJTextField jTextFieldMapLabel;

	/**
	 * Builds the widgets first, then reads all three catalogs through one pooled connection.
	 * DbConnectionException is rethrown as DbIoException. Any exception leaves the connection
	 * closed by the finally block. A null catalog leaves its combo with the empty model created in
	 * the no-arg constructor.
	 */
	public LocationInformationPanel( DataAccessFactory factory, String defaultOfficeId, boolean editor ) throws DbIoException
	{
		// The no-arg constructor must run first so the combos below exist before models are
		// installed on them.
		this();
		_defaultOfficeId = defaultOfficeId;

		Connection conn = null;
		try
		{
			conn = factory.getPooledConnection();

			CatalogDao catalogDao = factory.getDao( CatalogDao.class, conn );

			Catalog catalog = catalogDao.getStateCatalog();
			if( catalog != null ) {
				// The model shows the column found by name, so the state entries are the
				// state_initial values.
				int column = catalog.getColumnIndex( "state_initial" );
				CatalogComboBoxModel model = new CatalogComboBoxModel( catalog, column, false, true, false );
				jComboBoxState.setModel( model );
			}
			// The county catalog is not shown directly. It is kept as the source that
			// updateCounties queries once a state is chosen.
			_countyCatalog = catalogDao.getCountyCatalog();
			// The state listener is attached only after the state model has been installed, so
			// setting the model does not fire updateCounties before _countyCatalog is assigned on
			// the line above.
			jComboBoxState.addItemListener( _listener.add(this, jComboBoxState, "updateCounties"));

			catalog = catalogDao.getTimeZoneCatalog();
			if( catalog != null) {
				int column = catalog.getColumnIndex( "time_zone_name" );
				CatalogComboBoxModel model = new CatalogComboBoxModel( catalog, column, false, true, false );
				jComboBoxTimeZone.setModel( model );
			}
		}
		catch( DbConnectionException ex)
		{
			 // Wrapping keeps the constructor's declared failure type to DbIoException only.
			 throw toDbIoException(ex);
		}
		finally
		{
			// Runs on success and on every exception. conn is still null here if
			// getPooledConnection itself failed.
			factory.closeConnection( conn, false );
		}

		// An empty list gets index -1, meaning no selection; otherwise the first entry is
		// preselected. clear() below then tries to select "Unknown or Not Applicable".
		if( jComboBoxTimeZone.getItemCount()==0)
			jComboBoxTimeZone.setSelectedIndex( -1 );
		else
			jComboBoxTimeZone.setSelectedIndex( 0);

		// The mode is applied before clear. clear ends with setModified(true), so a freshly built
		// panel starts out marked modified.
		applyEditable( editor );
		clear();
	}

	private static DbIoException toDbIoException( DbConnectionException ex) {
		return new DbIoException( ex );
	}

	/**
	 * Builds the layout without any database access. The state, county, time zone and bounding
	 * office combos start empty, and no state listener is attached.
	 */
	LocationInformationPanel()
	{
		super();

		setLayout( new GridBagLayout() );

		GridBagConstraints gbc;

		// Only an initial size; a parent container's layout manager may resize the panel.
		setSize( 650, 150 );

		jLabelBaseLocationId = new JLabel();
		jLabelBaseLocationId.setText("Base Location ID:");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add( jLabelBaseLocationId, gbc);

		// Base id is capped at 16 characters and sub id at 32, so a combined id "base-sub" written
		// by savePanel is at most 16 + 1 + 32 = 49 characters.
		jTextFieldBaseLocationId = new RmaJTextField( 16 );
		jTextFieldBaseLocationId.setMaxLength(16);
		jTextFieldBaseLocationId.setText(UNDEFINED);
		jTextFieldBaseLocationId.setMargin(new Insets(0, 0, 0, 0));
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 10;
		gbc.insets = new Insets(3,3,3,3);

		add(jTextFieldBaseLocationId, gbc);

		jLabelSubLocationId = new JLabel();
		jLabelSubLocationId.setText("Sub Location ID:");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jLabelSubLocationId, gbc);

		jTextFieldSubLocationId = new RmaJTextField( 32 );
		jTextFieldSubLocationId.setMaxLength( 32 );
		jTextFieldSubLocationId.setMargin(new Insets(0, 0, 0, 0));

		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 15;
		gbc.insets = new Insets(3,3,3,3);
		add(jTextFieldSubLocationId, gbc);

		jLabelOffice = new JLabel();
		jLabelOffice.setText("Office:");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(3,3,3,3);
		add(jLabelOffice, gbc);

		jTextFieldOffice = new RmaJTextField(5);
		jTextFieldOffice.setText(UNDEFINED);
		jTextFieldOffice.setMargin(new Insets(0, 0, 0, 0));
		gbc = new GridBagConstraints();
		// REMAINDER ends the first row: base id label and field, sub id label and field, office
		// label and field.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 0;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(3,3,3,3);
		add(jTextFieldOffice, gbc);

		jLabelPublicName = new JLabel();
		jLabelPublicName.setText("Public Name:");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jLabelPublicName, gbc);

		jTextFieldPublicName = new RmaJTextField();
		jTextFieldPublicName.setText(UNDEFINED);
		jTextFieldPublicName.setMargin(new Insets(0, 0, 0, 0));
		gbc = new GridBagConstraints();
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jTextFieldPublicName, gbc);

		jLabelLongName = new JLabel();
		jLabelLongName.setText("Long Name:");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		( (GridBagLayout) getLayout() ).setConstraints( jLabelLongName, gbc );
		add(jLabelLongName);

		jTextFieldLongName = new RmaJTextField();
		jTextFieldLongName.setText(UNDEFINED);
		jTextFieldLongName.setMargin(new Insets(0, 0, 0, 0));
		gbc = new GridBagConstraints();
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jTextFieldLongName, gbc);

		jLabelDescription = new JLabel();
		jLabelDescription.setText("Description:");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jLabelDescription, gbc);

		jDescription = new RmaJDescriptionField();
		jDescription.setMargin(new Insets(0, 0, 0, 0));
		gbc = new GridBagConstraints();
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jDescription, gbc);


		
		JLabel jLabelNation = new JLabel();
		jLabelNation.setText("Nation:");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jLabelNation, gbc);
		
		// The blank entry is inserted at index 0 so "no nation" can be selected. clear and
		// setCurrentLocation select it when there is no nation.
		jComboNation = new RmaJComboBox(Location.NATION_LIST);
		jComboNation.insertItemAt(UNDEFINED, 0);
		gbc = new GridBagConstraints();
		gbc.weightx = 10;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jComboNation, gbc);		
		
		jLabelState = new JLabel();
		jLabelState.setText("State:");
		jComboBoxState = new RmaJComboBox();
		jComboBoxState.setModifiable(true);
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jLabelState, gbc);
		gbc = new GridBagConstraints();
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		// The state combo closes its row, so county and nearest city start the next one.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		add(jComboBoxState, gbc);

		jLabelCounty = new JLabel();
		jLabelCounty.setText("County:");
		jComboBoxCounty = new RmaJComboBox();
		jComboBoxCounty.setModifiable(true);
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jLabelCounty, gbc);
		gbc = new GridBagConstraints();
		gbc.weightx = 10;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jComboBoxCounty, gbc);
		
		JLabel jLabelNearestCity = new JLabel();
		jLabelNearestCity.setText("Nearest City:");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jLabelNearestCity, gbc);

		jTextFieldNearestCity = new RmaJTextField();
		jTextFieldNearestCity.setText(UNDEFINED);
		jTextFieldNearestCity.setMargin(new Insets(0, 0, 0, 0));
		gbc = new GridBagConstraints();
		gbc.weightx = 10;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		add(jTextFieldNearestCity, gbc);
	

		jLabelLatitude = new JLabel();
		jLabelLatitude.setText("Latitude:");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jLabelLatitude, gbc);

		rmaJLatitude = new RmaJLatitudeComponent();
		rmaJLatitude.showExtended( true );

		gbc = new GridBagConstraints();
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(rmaJLatitude, gbc);

		jLabelLongitude = new JLabel();
		jLabelLongitude.setText("Longitude:");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jLabelLongitude, gbc);

		rmaJLongitude = new RmaJLongitudeComponent();
		rmaJLongitude.showExtended( true );

		gbc = new GridBagConstraints();
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add( rmaJLongitude, gbc );

		jLabelPubLatitude = new JLabel();
		jLabelPubLatitude.setText("Published Latitude:");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jLabelPubLatitude, gbc);

		rmaJPubLatitude = new RmaJLatitudeComponent();
		rmaJPubLatitude.showExtended( true );

		gbc = new GridBagConstraints();
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(rmaJPubLatitude, gbc);

		jLabelPubLongitude = new JLabel();
		jLabelPubLongitude.setText("Published Longitude:");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jLabelPubLongitude, gbc);

		rmaJPubLongitude = new RmaJLongitudeComponent();
		rmaJPubLongitude.showExtended( true );

		gbc = new GridBagConstraints();
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add( rmaJPubLongitude, gbc );

		jLabelTimeZone = new JLabel();
		jLabelTimeZone.setText("Time Zone:");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jLabelTimeZone, gbc);

		jComboBoxTimeZone = new RmaJComboBox();
		jComboBoxTimeZone.setModifiable(true);
		gbc = new GridBagConstraints();
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jComboBoxTimeZone, gbc);

		jLabelType = new JLabel();
		jLabelType.setText("Location Type:");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jLabelType, gbc);

		jTextFieldType = new RmaJTextField();
		jTextFieldType.setMargin(new Insets(0, 0, 0, 0));
		gbc = new GridBagConstraints();
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jTextFieldType, gbc);

		// The field is created before its label so setLabelFor can point at it. The label text
		// carries a %S placeholder, and setDisplayUnitSystem passes the unit system to this label.
		jTextFieldElevation = new RmaJDecimalField();
		jLabelElevation = new RmaJLabel();
		jLabelElevation.setText("Elevation (%S):");
		jLabelElevation.setLabelFor( jTextFieldElevation );
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jLabelElevation, gbc);
		// Starts at the undefined marker, the same value clear and setCurrentLocation use when
		// there is no elevation.
		jTextFieldElevation.setValue( UNDEF_ELEV_PARAM_DOUBLE );
		jTextFieldElevation.setMargin(new Insets(0, 0, 0, 0));
		gbc = new GridBagConstraints();
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jTextFieldElevation, gbc);

		jLabelKind = new JLabel();
		jLabelKind.setText("Kind:");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jLabelKind, gbc);

		jTextFieldKind = new RmaJTextField();
		jTextFieldKind.setText(SITE);
		// Read-only from the start. applyEditable does not touch it, so only clear and
		// setCurrentLocation change the kind.
		jTextFieldKind.setEditable(false);
		jTextFieldKind.setMargin(new Insets(0, 0, 0, 0));
		gbc = new GridBagConstraints();
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jTextFieldKind, gbc);

		JLabel jLabelHorizontalDatum = new JLabel();
		jLabelHorizontalDatum.setText("Horizontal Datum:");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jLabelHorizontalDatum, gbc);

		jTextFieldHorizontalDatum = new RmaJTextField();
		jTextFieldHorizontalDatum.setText(UNDEFINED);
		jTextFieldHorizontalDatum.setMargin(new Insets(0, 0, 0, 0));
		gbc = new GridBagConstraints();
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jTextFieldHorizontalDatum, gbc);

		jLabelVerticalDatum = new JLabel();
		jLabelVerticalDatum.setText("Vertical Datum:");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jLabelVerticalDatum, gbc);

		jTextFieldVerticalDatum = new RmaJTextField();
		jTextFieldVerticalDatum.setText(UNDEFINED);
		jTextFieldVerticalDatum.setMargin(new Insets(0, 0, 0, 0));
		gbc = new GridBagConstraints();
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jTextFieldVerticalDatum, gbc);
	

		JLabel jLabelBoundingOffice = new JLabel();
		jLabelBoundingOffice.setText("Bounding Office:");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jLabelBoundingOffice, gbc);

		jComboBoxBoundingOffice = new RmaJComboBox();
		jComboBoxBoundingOffice.setModifiable(true);
		gbc = new GridBagConstraints();
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jComboBoxBoundingOffice, gbc);
		
		
		
		JLabel jLabelMapLabel = new JLabel();
		jLabelMapLabel.setText("Map Label:");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jLabelMapLabel, gbc);

		jTextFieldMapLabel = new RmaJTextField();
		jTextFieldMapLabel.setText(UNDEFINED);
		jTextFieldMapLabel.setMargin(new Insets(0, 0, 0, 0));
		gbc = new GridBagConstraints();
		gbc.weightx = 10;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jTextFieldMapLabel, gbc);
		
		
		
		
		// Declared as JToggleButton, and only its selection and enabled state are used, so any
		// toggle component would fit here.
		jToggleActive = new RmaJCheckBox("Active");
		jTextFieldVerticalDatum.setMargin(new Insets(0, 0, 0, 0));
		gbc = new GridBagConstraints();
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3,3,3,3);
		add(jToggleActive, gbc);

		
		
		// filler that takes up the remaining vertical space
		gbc = new GridBagConstraints();
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = GridBagConstraints.REMAINDER;
	    gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
		add(new JLabel(), gbc);
		
		// The titled border frames the whole grid, including the vertical filler.
		setBorder(new TitledBorder("Location Information"));
	}

	/**
	 * Changes only the two id fields. A later applyEditable call overrides this setting.
	 */
	public void setLocationIdEditable( boolean editable )
	{
		jTextFieldBaseLocationId.setEditable(editable);
		jTextFieldSubLocationId.setEditable( editable );

	}

	/**
	 * Changes only the office field. A later applyEditable call overrides this setting.
	 */
	public void setOfficeIdEditable( boolean editable )
	{
		jTextFieldOffice.setEditable( editable );
	}

	public void setDescriptionEditable( boolean editable )
	{
		jDescription.setEditable( editable );
	}

	/**
	 * Hides or shows only the description field; its label stays visible.
	 */
	public void setDescriptionVisible( boolean editable )
	{
		jDescription.setVisible( editable );
	}

	public void setAsEditor()
	{
		applyEditable( true );
	}

	public void setAsDisplay()
	{
		applyEditable( false );
	}

	/**
	 * Text fields are toggled with setEditable, while combos, coordinate components, the active
	 * box and the nearest city field are toggled with setEnabled. The kind field is left out and
	 * stays read-only in both modes.
	 */
	void applyEditable( boolean editable )
	{
		_editor = editable;
		jTextFieldBaseLocationId.setEditable(editable);
		jTextFieldSubLocationId.setEditable(editable);
		jTextFieldOffice.setEditable(editable);
		jComboBoxTimeZone.setEnabled(editable);
		rmaJLatitude.setEnabled(editable);
		rmaJLongitude.setEnabled(editable);
		rmaJPubLatitude.setEnabled(editable);
		rmaJPubLongitude.setEnabled(editable);
		jTextFieldElevation.setEditable(editable);
		jTextFieldType.setEditable(editable);
		jComboNation.setEnabled(editable);
		jComboBoxState.setEnabled(editable);
		jComboBoxCounty.setEnabled(editable);
		jTextFieldNearestCity.setEnabled(editable);
		jTextFieldVerticalDatum.setEditable(editable);
		jTextFieldHorizontalDatum.setEditable(editable);
		jTextFieldPublicName.setEditable(editable);
		jTextFieldLongName.setEditable(editable);
		jDescription.setEditable(editable);
		jComboBoxBoundingOffice.setEnabled(editable);
		jTextFieldMapLabel.setEditable(editable);
		jToggleActive.setEnabled(editable);
	}

	/**
	 * Rebuilds the county list for the selected state. Nothing happens for the empty entry, so the
	 * county list keeps whatever it showed before. A query failure is shown and empties the county
	 * list. No selection counts as the empty entry.
	 */
	void updateCounties() {
		// With nothing selected, getSelectedItem returns null, which is mapped to the blank entry
		// here.
		Object o = jComboBoxState.getSelectedItem();
		String state = o == null ? UNDEFINED : o.toString();

		if( !state.equals(UNDEFINED)) {
			// Any condition the county template already has is combined with the state filter
			// using AND. For example, choosing "CA" adds state_initial = CA to the template's own
			// filter; with no prior condition, the state filter stands alone.
			CatalogTemplate ct = CountyCatalogQuery.getCountyCatalogTemplate();
			Conditional c = ct.getConditional();
			ConditionalLeaf stateCondition = new ConditionalLeaf( "state_initial", "=", state );
			if( c!=null)
				ct.setConditional( new ConditionalNode( c, "AND", stateCondition));
			else
				ct.setConditional( stateCondition );
			try {
				// The query runs against the stored county catalog. The new model shows the
				// county_name column, replacing whatever the county combo listed before.
				Catalog catalog = _countyCatalog.executeQuery( ct );
				int column = catalog.getColumnIndex( "county_name" );
				CatalogComboBoxModel model = new CatalogComboBoxModel( catalog, column, false, true, false );
				jComboBoxCounty.setModel( model );
			}
			catch( SQLException ex) {
				// An empty model is installed before the error is shown, so the county combo never
				// keeps counties from the previously selected state.
				jComboBoxCounty.setModel( new DefaultComboBoxModel() );
				RMAIO.postError(this, "Counties of " + state + " could not be read: " + ex.getMessage());
			}
		}

	}


	/**
	 * Resets only the identity fields. Dropping _currentLocation makes the next savePanel build a
	 * new Location. The office field gets the default office id.
	 */
	public void clearKey()
	{
		_currentLocation = null;
		jTextFieldBaseLocationId.setText( UNDEFINED);
		jTextFieldSubLocationId.setText(UNDEFINED );
		jTextFieldOffice.setText( _defaultOfficeId);
	}
	/**
	 * Resets identity first, then every other field. State defaults to "00" and time zone to
	 * "Unknown or Not Applicable". When the factory constructor attached the state listener, this
	 * state selection may trigger updateCounties, because "00" is not the blank entry.
	 */
	public void clear()
	{
		clearKey();

		jTextFieldElevation.setValue( UNDEF_ELEV_PARAM_DOUBLE);
		jTextFieldKind.setText( SITE );
		jComboBoxTimeZone.setSelectedItem( "Unknown or Not Applicable" );
		jTextFieldVerticalDatum.setText( UNDEFINED);
		jComboBoxState.setSelectedItem( "00" );
		jComboBoxCounty.setSelectedItem( UNDEFINED );
		jTextFieldPublicName.setText( UNDEFINED);
		jTextFieldLongName.setText( UNDEFINED );
		jDescription.setText( UNDEFINED);

		// All four coordinate components take the same -Float.MAX_VALUE marker that
		// setCurrentLocation uses for missing values.
		rmaJLatitude.setValue( -Float.MAX_VALUE );

		rmaJLongitude.setValue( -Float.MAX_VALUE );
		rmaJPubLatitude.setValue( -Float.MAX_VALUE );
		rmaJPubLongitude.setValue( -Float.MAX_VALUE );
		jTextFieldType.setText( UNDEFINED );
		jTextFieldHorizontalDatum.setText( UNDEFINED );
		jTextFieldNearestCity.setText( UNDEFINED );
		jTextFieldMapLabel.setText( UNDEFINED );
		jComboNation.setSelectedItem( UNDEFINED );
		jComboBoxBoundingOffice.setSelectedItem( UNDEFINED );
		jToggleActive.setSelected( false );

		// The panel is marked modified even though it now holds only defaults.
		setModified( true );
	}


	public Location getCurrentLocation() {
		return _currentLocation;
	}

	/**
	 * A null location is treated as a request to clear the panel. Otherwise every widget is filled
	 * from the location and the location becomes _currentLocation. Nothing is marked modified
	 * here.
	 */
	public void setCurrentLocation( Location location )
	{


		if( location==null) {
			clear();
			return;
		}

		_currentLocation = location;


		Double elevation = location.getElevation();
		Double latitude = location.getLatitude();
		Double longitude = location.getLongitude();

		Double pubLatitude = location.getPublishedLatitude();
		Double pubLongitude = location.getPublishedLongitude();

		// Null and undefined both become the marker. For example, null shows as -Float.MAX_VALUE,
		// while 38.5 is shown as given. The same rule is applied to the next three coordinates.
		if( latitude!=null && !Const.isUndefined( latitude.doubleValue())) {
			rmaJLatitude.setValue( latitude );
		}
		else
			rmaJLatitude.setValue( -Float.MAX_VALUE );

		if( longitude!=null && !Const.isUndefined( longitude.doubleValue())) {
			rmaJLongitude.setValue( longitude );
		}
		else
			rmaJLongitude.setValue( -Float.MAX_VALUE );

		if( pubLatitude!=null && !Const.isUndefined( pubLatitude.doubleValue())) {
			rmaJPubLatitude.setValue( pubLatitude );
		}
		else
			rmaJPubLatitude.setValue( -Float.MAX_VALUE );

		if( pubLongitude!=null && !Const.isUndefined( pubLongitude.doubleValue())) {
			rmaJPubLongitude.setValue( pubLongitude );
		}
		else
			rmaJPubLongitude.setValue( -Float.MAX_VALUE );

		if( elevation!=null && !Const.isUndefined( elevation.doubleValue())) {
			// Elevation is wrapped with the SI unit system, matching the sentinel's unit system, so
			// defined and undefined values go through the same unit handling in the field.
			ParamDouble pd = new ParamDouble( elevation.doubleValue(), Parameter.PARAMID_ELEV );
			pd.setUnitSystem( Units.SI );
			jTextFieldElevation.setValue( pd );
		}
		else
			jTextFieldElevation.setValue( UNDEF_ELEV_PARAM_DOUBLE);

		jTextFieldType.setText(location.getLocationType());
		jTextFieldKind.setText(location.getLocationKind());

		// The stored time zone id is selected as given, without checking that it is in the loaded
		// catalog.
		jComboBoxTimeZone.setSelectedItem( location.getTimezoneId());

		jTextFieldHorizontalDatum.setText(location.getHorizontalDatum());

		jTextFieldVerticalDatum.setText(location.getVerticalDatum());

		jTextFieldOffice.setText(location.getOfficeId() );
		jTextFieldBaseLocationId.setText( location.getBaseLocationId() );
		jTextFieldSubLocationId.setText( location.getSubLocationId() );

		String nation = location.getNation();
		if( nation!=null ) {
			// The nation is added to the combo's items before it is selected, so a value outside
			// Location.NATION_LIST can still be shown.
			jComboNation.addItemExclusive( nation );
			jComboNation.setSelectedItem( nation);
		}
		else
			jComboNation.setSelectedItem( UNDEFINED );
		
		
		String boundingOffice = location.getBoundingOfficeId();

		if(boundingOffice!=null){
			// The bounding office is added to the combo's items before it is selected, so an
			// office not loaded by setOfficeList can still be shown.
			jComboBoxBoundingOffice.addItemExclusive( boundingOffice );
			jComboBoxBoundingOffice.setSelectedItem( boundingOffice);

		}
		else
			jComboBoxBoundingOffice.setSelectedItem( UNDEFINED );
		
		// State must be set before county. A state change rebuilds the county model through the
		// listener, which would otherwise replace the county selection made here.
		jComboBoxState.setSelectedItem( location.getStateInitial());
		jComboBoxCounty.setSelectedItem( location.getCountyName() );

		jTextFieldPublicName.setText( location.getPublicName());
		jTextFieldLongName.setText( location.getLongName() ) ;
		jDescription.setText(location.getDescription() );
		
		jTextFieldMapLabel.setText( location.getMapLabel() );
		jTextFieldNearestCity.setText( location.getNearestCity() );
		
		// The active box mirrors the location's active flag directly.
		jToggleActive.setSelected( location.getActive() );

	}

	/**
	 * Returns the raw, untrimmed field text, unlike savePanel, which trims the office.
	 */
	public String getOfficeId() {
		return jTextFieldOffice.getText();
	}


	public String getTabname() {
		return _tabName;
	}

	public void setTabname( String tabName) {
		_tabName = tabName;
	}

	/**
	 * Null or non-Location input is ignored and leaves all fields as they are.
	 */
	public void fillPanel( NamedType o)
	{
		if ((o == null) || !(o instanceof Location))
		{
			return;
		}
		setCurrentLocation( (Location )o );
	}

	/**
	 * Adopts the given object and saves with modification allowed, so that same Location is
	 * updated in place. It returns false when the object is not a Location or the id check fails.
	 */
	public boolean savePanel(NamedType o)
	{
		if( o == null || !(o instanceof Location))
		{
			return false;
		}
		_currentLocation = (Location )o;

		return savePanel( true, true );
	}

	/**
	 * Shows a popup on failure and never modifies an existing Location: every successful call
	 * builds a new one.
	 */
	public boolean savePanel( )
	{
		return savePanel( true, false );
	}

	/**
	 * Same as savePanel(), but the caller chooses whether a failure shows a popup.
	 */
	public boolean savePanel( boolean showPopup )
	{
		return savePanel( showPopup, false );
	}

	/**
	 * Writes the fields into _currentLocation. A new Location is built unless modification is
	 * allowed and a location already exists. Returns false, with an optional error popup, when the
	 * office or the base location id is empty after trimming, and nothing is written in that case.
	 */
	public boolean savePanel( boolean showPopup, boolean modificationOk )
	{
		// Office and ids are trimmed, so input made only of spaces counts as empty.
		String office = jTextFieldOffice.getText().trim();

		String location;

		// Example: base "DAM1" with an empty sub id gives "DAM1"; with sub id "Gate" it gives
		// "DAM1-Gate". An empty base with sub id "Gate" gives "-Gate", which the next check
		// rejects.
		if( jTextFieldSubLocationId.getText().trim().equals( UNDEFINED)) {
			location = jTextFieldBaseLocationId.getText().trim();
		}
		else
			location = jTextFieldBaseLocationId.getText().trim() +
				"-" + jTextFieldSubLocationId.getText().trim();

		// Requires a non-empty office and a location id that is non-empty and does not start with
		// "-". Otherwise nothing is written to any Location.
		if (office != null && office.length() >= 1 && location != null && !location.startsWith( "-" ) && location.length() >= 1)
		{
			// Building a new Location replaces the reference, so callers holding the previous
			// object do not see these values.
			if( _currentLocation==null || !modificationOk){
				LocationTemplate template  = new LocationTemplate( office, location );

				_currentLocation = new Location( template );
			}
			else {
				_currentLocation.setOfficeId( office );
				_currentLocation.setLocationId( location );
			}

			// Unlike setCurrentLocation, no undefined check happens here: each component's double
			// value is written as it is.
			double latitude =rmaJLatitude.doubleValue();
			_currentLocation.setLatitude( latitude );


			double longitude =rmaJLongitude.doubleValue();
			_currentLocation.setLongitude( longitude );

			double pubLatitude =rmaJPubLatitude.doubleValue();
			_currentLocation.setPublishedLatitude( pubLatitude );


			double pubLongitude =rmaJPubLongitude.doubleValue();
			_currentLocation.setPublishedLongitude( pubLongitude );

			// Elevation is written as the field's ParamDouble value rather than a plain double.
			ParamDouble parameter = jTextFieldElevation.getParamValue();
			_currentLocation.setElevation( parameter);

			String location_type = jTextFieldType.getText().trim();
			_currentLocation.setLocationType( location_type);

			String kind = jTextFieldKind.getText().trim();
			_currentLocation.setLocationKind( kind );

			// A missing selection is stored as the empty string rather than null. State and county
			// below follow the same rule.
			Object o = jComboBoxTimeZone.getSelectedItem();
			if( o==null) o = UNDEFINED;
			_currentLocation.setTimezoneId( o.toString());


			String vertical_datum = jTextFieldVerticalDatum.getText().trim();
			_currentLocation.setVerticalDatum( vertical_datum );

			String horizontal_datum = jTextFieldHorizontalDatum.getText().trim();
			_currentLocation.setHorizontalDatum( horizontal_datum );


			o = jComboBoxState.getSelectedItem();
			if( o==null) o = UNDEFINED;
			_currentLocation.setStateInitial( o.toString()  );

			o = jComboBoxCounty.getSelectedItem();
			if( o==null) o = UNDEFINED;
			_currentLocation.setCountyName( o.toString()  );


			String public_name = jTextFieldPublicName.getText().trim();
			_currentLocation.setPublicName( public_name );

			String long_name = jTextFieldLongName.getText().trim();
			_currentLocation.setLongName( long_name);

			String description = jDescription.getText().trim();
			_currentLocation.setDescription( description );

			// Choosing the blank entry stores "" as the nation; null is stored only when nothing
			// is selected at all.
			if(jComboNation.getSelectedItem()!=null){
				String nation = jComboNation.getSelectedItem().toString();
				_currentLocation.setNation( nation);
			}
			else{
				_currentLocation.setNation( null );
			}
			
			String nearestCity = jTextFieldNearestCity.getText().trim();
			_currentLocation.setNearestCity( nearestCity );
			
			// Same rule as nation: the blank entry gives "", and no selection gives null.
			if(jComboBoxBoundingOffice.getSelectedItem()!=null){
				String boundingOffice = jComboBoxBoundingOffice.getSelectedItem().toString();
				_currentLocation.setBoundingOfficeId( boundingOffice );
			}
			else{
				_currentLocation.setBoundingOfficeId( null );
			}

			String mapLabel = jTextFieldMapLabel.getText().trim();
			_currentLocation.setMapLabel( mapLabel);
			
			// The active flag is written last and comes straight from the check box's selection.
			_currentLocation.setActive( jToggleActive.isSelected() );
		}
		else
		{
			// On failure, _currentLocation keeps its previous value and none of its fields are
			// changed.
			if (showPopup)
			{
				RMAIO.postError(this,"Office and Location Id must be defined.");
			}
			return false;
		}
		return true;
	}

	public String getDefaultOfficeId() {
		return _defaultOfficeId;
	}

	public void setDefaultOfficeId( String id)  {
		_defaultOfficeId = id;
	}

	/**
	 * Passes the unit system only to the elevation label; the elevation field itself is not
	 * changed here.
	 */
	public void setDisplayUnitSystem( int unitSystem )
	{
		jLabelElevation.setDisplayUnitsSystem( unitSystem );
	}

	/**
	 * Builds a bold font one point larger than the panel's font, for example 12 becoming 13, and
	 * applies it to five labels.
	 */
	public void setReqLabelBold()
	{
		Font f = getFont();
		Font f1 = new Font( f.getName(), Font.BOLD, f.getSize() + 1);
		jLabelBaseLocationId.setFont( f1  );

		jLabelPublicName.setFont( f1);

		jLabelLatitude.setFont( f1);

		jLabelLongitude.setFont( f1);

		jLabelTimeZone.setFont( f1);

	}

	/**
	 * Items are appended, not replaced. Each call adds another blank entry followed by one entry
	 * per office id, and an empty list adds only the blank entry.
	 */
	public void setOfficeList(List<Office> officeList) {
		jComboBoxBoundingOffice.addItem( UNDEFINED);

		for(Office office : officeList){
			jComboBoxBoundingOffice.addItem( office.getOfficeId());
		}
	}
}
