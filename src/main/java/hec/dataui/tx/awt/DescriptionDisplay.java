/*
 * A form panel for one time-series id and its office, laid out as seven label-field pairs, two to
 * a row. The constructor loads the offices, the location catalog and the parameter names found in
 * existing ids from the database. It then selects the factory's office, which limits the location
 * list to that office. refresh copies _currentDescription into the widgets and savePanel builds a
 * new one from them, so the two match only after one of these calls. Fills made by code go through
 * quietly, so the holding frame does not count them as user edits.
 */
package hec.dataui.tx.awt;

import hec.data.meta.Catalog;
import hec.data.tx.DescriptionTx;
import hec.db.CatalogDao;
import hec.db.DataAccessFactory;
import hec.db.DbConnectionException;
import hec.db.DbIoException;
import hec.db.SecurityDao;
import hec.gui.AbstractEditorPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import rma.swing.RmaJComboBox;
import rma.swing.RmaJFrame;
import rma.swing.RmaJTextField;
import rma.swing.event.ReflectMultiListener;
import rma.util.RMAIO;

/**
 * The form of one time-series id "location.parameter.type.interval.duration.version" and its
 * office. Mode 1 edits it, mode 0 only shows it. The office, location and parameter lists come from
 * the database; a parameter may also be typed.
 */
public class DescriptionDisplay extends AbstractEditorPanel
{
	private static final long serialVersionUID = 1L;
	public static final int DISPLAY_MODE = 0;
	public static final int EDITOR_MODE = 1;
	/**
	 * The indexes line up with the field array in the constructor and the value array in
	 * savePanel, so an error message names the right part; index 6 is the office.
	 */
	static final String[] LABELS = { "Location", "Parameter", "Parameter Type", "Interval", "Duration", "Version", "Office" };
	static final String[] PARAMETER_TYPES = { "Inst", "Ave", "Max", "Min", "Total", "Const" };
	/**
	 * Serves both the interval and the duration combos.
	 */
	static final String[] INTERVALS = { "0", "1Minute", "5Minutes", "15Minutes", "30Minutes", "1Hour", "6Hours", "1Day",
		"1Week", "1Month", "1Year" };

	DescriptionTx _currentDescription = null;
	Catalog _locationCatalog;
	RmaJComboBox jComboBoxLocation = new RmaJComboBox();
	RmaJComboBox jComboBoxParameter = new RmaJComboBox();
	RmaJComboBox jComboBoxParameterType = new RmaJComboBox(PARAMETER_TYPES);
	RmaJComboBox jComboBoxInterval = new RmaJComboBox(INTERVALS);
	RmaJComboBox jComboBoxDuration = new RmaJComboBox(INTERVALS);
	RmaJTextField jTextFieldVersion = new RmaJTextField(16);
	RmaJComboBox jComboBoxOffice = new RmaJComboBox();
	/**
	 * Routes the office combo's item events to the method named in the constructor.
	 */
	ReflectMultiListener _listener = new ReflectMultiListener();

	public DescriptionDisplay(DataAccessFactory factory, int mode) throws DbIoException
	{
		setLayout(new GridBagLayout());
		JComponent[] fields = { jComboBoxLocation, jComboBoxParameter, jComboBoxParameterType, jComboBoxInterval,
			jComboBoxDuration, jTextFieldVersion, jComboBoxOffice };
		for (int k = 0; k < fields.length; k++) {
			GridBagConstraints gbc = new GridBagConstraints();
			// k % 2 * 2 puts even k in column 0 and odd k in column 2, with each field one column
			// to its right. For example, Version (k = 5) lands at row 2, column 2, and Office (k =
			// 6) sits alone in row 3.
			gbc.gridx = k % 2 * 2;
			gbc.gridy = k / 2;
			gbc.insets = new Insets(2, 5, 2, 5);
			gbc.anchor = GridBagConstraints.WEST;
			add(new JLabel(LABELS[k]), gbc);
			gbc.gridx++;
			gbc.weightx = 1.0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			add(fields[k], gbc);
		}
		setBorder(new TitledBorder("Time Series Description"));

		// Lets the user type a parameter that is not in the list; savePanel reads the typed text
		// from the editor, not the selection.
		jComboBoxParameter.setModifiable(true);
		// A typed parameter is an edit as soon as it is typed, not only once the combo takes it.
		((JTextComponent) jComboBoxParameter.getEditor().getEditorComponent()).getDocument()
			.addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) { setModified(true); }
				public void removeUpdate(DocumentEvent e) { setModified(true); }
				// Attribute changes alter no text, so they do not count as edits.
				public void changedUpdate(DocumentEvent e) { }
			});
		// Registered before the lists are filled, so a later change of office refreshes the
		// locations; reloadLists calls updateLocations itself.
		jComboBoxOffice.addItemListener(_listener.add(this, jComboBoxOffice, "updateLocations"));
		reloadLists(factory);
		// Runs after the lists exist, so the office can be found in the model, and its item event
		// then loads that office's locations.
		jComboBoxOffice.setSelectedItem(factory.getOfficeId());
		setMode(mode);
		// clear runs last, so the form starts empty except for the office just chosen.
		clear();
	}

	/** Reloads the office, location and parameter lists from the database, keeping the choices. */
	public void reloadLists(DataAccessFactory factory) throws DbIoException
	{
		Set<String> offices;
		Catalog locations;
		Set<String> parameters = new TreeSet<String>();
		Connection conn = null;
		try {
			// The connection is returned in finally whether the queries succeed or fail; a
			// DbConnectionException is rethrown as DbIoException.
			conn = factory.getPooledConnection();
			offices = factory.getDao(SecurityDao.class, conn).getAssignedUserPrivilegeGroups(null, null).getGroupOfficeIdSet();
			CatalogDao dao = factory.getDao(CatalogDao.class, conn);
			locations = dao.getLocationCatalog();
			Catalog ids = dao.getTimeSeriesCatalog(null, null, null, null, null, null);
			int column = ids.getColumnIndex("ts_id");
			// Each ts_id is parsed and only its parameter kept. The TreeSet sorts the names and
			// drops duplicates, so ten ids of one parameter add one entry.
			for (List<Object> row : ids.getRows())
				parameters.add(new DescriptionTx((String) row.get(column)).getParameter().toString());
		}
		catch (DbConnectionException ex) {
			throw new DbIoException(ex);
		}
		finally {
			factory.closeConnection(conn, false);
		}
		// Assigned before the fill below, because updateLocations reads it.
		_locationCatalog = locations;
		// Offices are filled before locations, so the office choice is settled before the
		// locations are filtered by it.
		quietly(() -> {
			fill(jComboBoxOffice, offices.toArray());
			fill(jComboBoxParameter, parameters.toArray());
			updateLocations();
		});
	}

	/** The locations of the chosen office. */
	void updateLocations()
	{
		List<Object> ids = new ArrayList<Object>();
		if (_locationCatalog != null) {
			int id = _locationCatalog.getColumnIndex("location_id");
			int office = _locationCatalog.getColumnIndex("office_id");
			for (List<Object> row : _locationCatalog.getRows()) {
				// A row counts only when its office_id equals the selected office. With no office
				// selected, equals(null) is false and the list comes out empty.
				if (row.get(office).equals(jComboBoxOffice.getSelectedItem()))
					ids.add(row.get(id));
			}
		}
		fill(jComboBoxLocation, ids.toArray());
	}

	/** New items for the combo without an item event; the choice stays if the combo takes it. */
	private static void fill(RmaJComboBox box, Object[] items)
	{
		DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<Object>(items);
		Object selected = box.getSelectedItem();
		// An editable combo keeps whatever it showed. A fixed combo keeps its choice only if the
		// new items hold it; otherwise it shows none. For example, location X survives a refill
		// that contains X, but becomes null after a change of office.
		model.setSelectedItem(box.isEditable() || model.getIndexOf(selected) >= 0 ? selected : null);
		box.setModel(model);
	}

	private static void select(RmaJComboBox box, Object item)
	{
		// The item is handed to the combo before it is selected, so a value that the last fill did
		// not load can still be shown; a fixed combo ignores selections outside its items.
		box.addItemExclusive(item);
		box.setSelectedItem(item);
	}

	/** Fills the form from code without marking the frame that holds it modified. */
	private void quietly(Runnable fill)
	{
		RmaJFrame frame = (RmaJFrame) SwingUtilities.getAncestorOfClass(RmaJFrame.class, this);
		// The frame's earlier setting is restored in finally. A call made while the frame already
		// ignores events, or one that throws, therefore leaves the setting as it was. Without a
		// frame, the fill runs unguarded.
		boolean ignoring = frame != null && frame.isIgnoreModifiedEvents();
		if (frame != null)
			frame.setIgnoreModifiedEvents(true);
		try {
			fill.run();
		}
		finally {
			if (frame != null)
				frame.setIgnoreModifiedEvents(ignoring);
		}
	}

	public void setMode(int mode)
	{
		// Only EDITOR_MODE enables editing. Any other value, not just DISPLAY_MODE, disables the
		// combos and makes the version read-only.
		boolean editable = mode == EDITOR_MODE;
		for (RmaJComboBox box : new RmaJComboBox[] { jComboBoxLocation, jComboBoxParameter, jComboBoxParameterType,
			jComboBoxInterval, jComboBoxDuration, jComboBoxOffice })
			box.setEnabled(editable);
		jTextFieldVersion.setEditable(editable);
	}

	public void setDescription(DescriptionTx description)
	{
		// Only stores the description; refresh must be called to show it.
		_currentDescription = description;
	}

	public DescriptionTx getCurrentDescription()
	{
		return _currentDescription;
	}

	/** Shows the current description; the office comes first, as it chooses the locations. */
	public void refresh()
	{
		DescriptionTx d = _currentDescription;
		if (d == null) {
			clear();
			return;
		}
		quietly(() -> {
			// A null office leaves the current office, and with it the location list, in place.
			if (d.getOfficeId() != null)
				select(jComboBoxOffice, d.getOfficeId());
			select(jComboBoxLocation, d.getLocationID().toString());
			select(jComboBoxParameter, d.getParameter().toString());
			// The editable combo's editor text is set too, because savePanel reads the parameter
			// from the editor, not from the selection.
			jComboBoxParameter.getEditor().setItem(d.getParameter().toString());
			select(jComboBoxParameterType, d.getParameterType().toString());
			select(jComboBoxInterval, d.getInterval().toString());
			select(jComboBoxDuration, d.getDuration().toString());
			jTextFieldVersion.setText(d.getVersion().toString());
		});
	}

	/** Empties the form but for the office. */
	public void clear()
	{
		_currentDescription = null;
		quietly(() -> {
			for (RmaJComboBox box : new RmaJComboBox[] { jComboBoxLocation, jComboBoxParameterType, jComboBoxInterval,
				jComboBoxDuration })
				box.setSelectedIndex(-1);
			// Clearing the selection alone would leave typed text in the editor, which savePanel
			// reads, so the editor is emptied as well.
			jComboBoxParameter.setSelectedItem(null);
			jComboBoxParameter.getEditor().setItem("");
			jTextFieldVersion.setText("");
		});
	}

	public boolean savePanel()
	{
		return savePanel(true);
	}

	/**
	 * Makes the current description a new one from the form. Every part must be given, without a
	 * period; otherwise false, with a message when asked.
	 */
	public boolean savePanel(boolean showPopup)
	{
		// The order matches LABELS, so a failing index k names its part in the message.
		Object[] values = { jComboBoxLocation.getSelectedItem(), jComboBoxParameter.getEditor().getItem(),
			jComboBoxParameterType.getSelectedItem(), jComboBoxInterval.getSelectedItem(),
			jComboBoxDuration.getSelectedItem(), jTextFieldVersion.getText(), jComboBoxOffice.getSelectedItem() };
		String[] parts = new String[values.length];
		for (int k = 0; k < values.length; k++) {
			// Null and blank parts both fail. A period inside a part would add an extra part to
			// the id once the parts are joined with periods below.
			parts[k] = values[k] == null ? "" : values[k].toString().trim();
			if (parts[k].isEmpty() || parts[k].indexOf('.') >= 0) {
				if (showPopup)
					RMAIO.postError(this, "Please give the " + LABELS[k] + ", without a period.");
				return false;
			}
		}
		// The first six parts are joined with periods into the id, and the seventh is the office.
		// For example, Loc, Flow, Inst, 1Hour, 0 and Raw with office X give id
		// Loc.Flow.Inst.1Hour.0.Raw for office X.
		_currentDescription = new DescriptionTx(parts[6], String.join(".", java.util.Arrays.copyOf(parts, 6)));
		return true;
	}
}
