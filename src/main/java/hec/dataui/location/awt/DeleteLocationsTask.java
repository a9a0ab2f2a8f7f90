/*
 * Deletes a batch of locations on a SwingWorker background thread, one at a time, collecting a
 * text message for each failure and reporting progress after each attempt. The constructor runs
 * before the work starts: it disables the editor's delete buttons and records the table row just
 * above the current selection. When the work ends, done() re-enables the buttons, posts any
 * collected errors, and refreshes the catalog. It then either reselects that recorded row or
 * clears the selection and the editor's panels.
 */
package hec.dataui.location.awt;

import hec.data.location.LocationTemplate;
import hec.db.DbIoException;
import hec.db.LocationDao;

import java.sql.SQLException;
import java.util.List;

import javax.swing.SwingWorker;

import rma.util.RMAIO;

class DeleteLocationsTask extends SwingWorker<Void, Integer> {

	/**
	 * The previous row is captured here, while the rows being deleted are still selected, so that
	 * done() can reselect a surviving neighbour after the catalog refresh.
	 */
	DeleteLocationsTask(LocationEditor le, LocationDeleter deleter, LocationTemplate[] locs) {
		super();
		editor = le;
		this.deleter = deleter;
		locations = locs;
		le.setEnableDeleteButtons(false);
		previousRow = le._locationTablePanel.getPreviousRow();
	}

	@Override
	protected Void doInBackground() throws Exception {
		for (int i = 0; i < locations.length; ++i) {
			// Cancellation is checked before each delete; locations already deleted stay deleted.
			if (isCancelled())
				return null;
			try {
				deleter.delete(locations[i]);
			} catch (DbIoException e) {
				// message stays null while every delete succeeds, and done() treats null as no
				// errors.
				if (message == null)
					message = new String();
				if (e.getCause() instanceof SQLException) {
					SQLException sqlException = (SQLException) e.getCause();
					if (sqlException.getErrorCode() == LocationDao.LOCATION_HAS_TIME_SERIES)
						message = message + "\n The location " + locations[i].toString()
								+ " has associated time series data. Use Delete Location, Time Series, and Data Button";
					else
						message = message + "\n Error Deleting Location " + e.getMessage();
				} else
					message = message + "\n Error Deleting Location " + e.getMessage();
			} finally {
				// a single location has no intermediate steps
				setProgress(locations.length > 1 ? 100 * i / (locations.length - 1) : 100);

			}
		}

		return null;

	}

	@Override
	public void done() {
		editor.setEnableDeleteButtons(true);
		if (message != null)
			RMAIO.postError(editor, message);
		editor.refreshCatalog();
		// Any error, or a deletion with no row above it, resets the editor to an empty state with
		// the delete actions disabled.
		if (previousRow == null || message != null) {
			editor._locationTablePanel.clearSelection();
			editor._currentLocation = null;
			editor._locPanel.clear();
			editor._altPanel.clear();

			editor.deleteButton.setEnabled(false);
			LocationEditor.deleteMenuItem(editor).setEnabled(false);
			editor.cascadeDeleteButton.setEnabled(false);
			LocationEditor.cascadeDeleteMenuItem(editor).setEnabled(false);
		} else
		    editor._locationTablePanel.selectRow(previousRow);
		    
		editor.setModified(false);
	}
	
	String message = null;
	LocationDeleter deleter;
	LocationTemplate[] locations;
	final LocationEditor editor;
	List previousRow =null;
}
