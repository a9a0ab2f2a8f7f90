/*
 * Takes the data sets selected in the Data Status Summary from a modal mode choice to an open
 * verification editor, passing one QualityFilterDataSourceGroup along the whole way.
 * showDataVerify waits for DataVerificationModeSelector to close. It then turns names into sources
 * through source(): the names come from the chosen list, or from the selected containers through
 * the ad hoc selector. Next it may save the group with writeList, and finally reaches open()
 * either directly or after a quality filter has run. The filter runs on a worker thread and comes
 * back to the event thread before any window is shown.
 */
package hec.dataui.tx;

import hec.csinterface.DSSManager;
import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.DescriptionTx;
import hec.dataui.summary.awt.DataStatusSummary;
import hec.dataui.tx.awt.DataVerificationSource;
import hec.dataui.tx.awt.VerifyDataDlg;
import hec.db.DataAccessFactory;
import hec.heclib.dss.DSSPathAndFilename;
import hec.heclib.util.HecTime;
import hec.io.DSSIdentifier;
import hec.io.DssManagerBridge;
import hec.io.TimeSeriesContainer;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import rma.util.RMAIO;

/**
 * Launches data verification on the data sets selected in the Data Status Summary: asks the mode,
 * builds the group of sources (database ids as validation sources, record-store pathnames as
 * record sources), filters it when asked, and opens the data editor on it.
 */
public class DataVerificationLauncher
{
    /**
     * @param listDirectory directory of the pre-selected lists; null for the summary's directory
     *        ("defaultDir" of the preferences) or the user's home
     * @param exitHandler key of the host's exit callback, run when the editor closes; null for app
     */
    public static void showDataVerify(Frame parent, DataStatusSummary source, String listDirectory, Object app,
            DataAccessFactory dataAccessFactory, Preferences preferences, DssManagerBridge dssManager, Object exitHandler)
    {
        Vector data = source.getSelectedDataForDisplay();
        HecTime start = source.getStartTime();
        HecTime end = source.getEndTime();
        String home = System.getProperty("user.home");
        String dir = listDirectory != null ? listDirectory : preferences != null ? preferences.get("defaultDir", home) : home;
        DataVerificationModeSelector selector = new DataVerificationModeSelector(parent, dir);
        selector.setVisible(true);
        // The selector is modal, so this runs only after it hides; unless okPressed cleared its
        // flag, nothing is built or opened.
        if (selector.getCanceled())
            return;

        // The zone comes from the first selected container only, and is UTC when nothing is
        // selected or that container has no zone id.
        TimeZone tz = data.isEmpty() || ((TimeSeriesContainer) data.get(0)).timeZoneID == null
            ? TimeZone.getTimeZone("UTC") : TimeZone.getTimeZone(((TimeSeriesContainer) data.get(0)).timeZoneID);
        final QualityFilterDataSourceGroup group = new QualityFilterDataSourceGroup(start, end, tz, "Data Verification");
        // One manager serves every record source of this run.
        DSSManager manager = dssManager != null ? dssManager : new DSSManager();
        if (selector._listModeJRadioButton.isSelected())
        {
            // These are the names that readList kept from the chosen file; a database name gives
            // no source, and is skipped, when there is no data access factory.
            for (String name : selector._listNames)
            {
                TimeSeriesDataSource s = source(name, start, end, dataAccessFactory, manager);
                if (s != null)
                    group.add(s);
            }
        }
        else
        {
            // Keyed by name, so the ad hoc selector gets the sources in name order, and a repeated
            // name keeps only the last source.
            TreeMap sources = new TreeMap();
            for (Object o : data)
            {
                TimeSeriesContainer tsc = (TimeSeriesContainer) o;
                // A database container has an empty fileName and gives its bare id; a record
                // container with file "a.dss" and pathname "/A/B/C//1HOUR/F/" gives
                // "a.dss:/A/B/C//1HOUR/F/", which ends with "/" and so becomes a record source.
                String name = tsc.fileName.isEmpty() ? tsc.fullName : tsc.fileName + ":" + tsc.fullName;
                TimeSeriesDataSource s = source(name, start, end, dataAccessFactory, manager);
                if (s != null)
                    sources.put(name, s);
            }
            AdHocDataSetSelector adHoc;
            if (selector._createList.isSelected())
            {
                // Only when saving is asked for does the ad hoc selector get the full paths of the
                // lists already in the chooser, along with the directory.
                List existing = new ArrayList();
                for (int k = 0; k < selector._listChooser.getItemCount(); k++)
                    existing.add(dir + "/" + selector._listChooser.getItemAt(k));
                adHoc = new AdHocDataSetSelector(parent, dataAccessFactory, sources, group, existing, dir);
            }
            else
                adHoc = new AdHocDataSetSelector(parent, dataAccessFactory, sources, group);
            adHoc.setVisible(true);
            if (adHoc.getCanceled())
                return;
            // The list is written from the group as it stands once the ad hoc selector has closed
            // without canceling.
            if (adHoc.getSaveFilePath() != null)
                writeList(parent, adHoc.getSaveFilePath(), group);
        }

        // The host's exit key wins; app is the fallback.
        final Object key = exitHandler != null ? exitHandler : app;
        if (selector._displaySpecificLocs.isSelected())
        {
            group.setFilter(selector._showQuestionable.isSelected(), selector._showRejected.isSelected(), selector._showMissing.isSelected());
            // Filtering runs on its own thread so the event thread stays free; its result returns
            // through invokeLater because open and postWarning show Swing windows.
            new Thread(() -> {
                int kept = group.filter(parent instanceof JFrame ? (JFrame) parent : null);
                SwingUtilities.invokeLater(() -> {
                    // A count of zero opens no editor and only warns.
                    if (kept > 0)
                        open(parent, group, key);
                    else
                        RMAIO.postWarning(parent, "No data set holds values of the chosen qualities.");
                });
            }, "Data verification filter").start();
        }
        else
            open(parent, group, key);
    }

    /**
     * The source of a name: a record-store "file:pathname" (ends with "/") as a record source, any
     * other name as a database validation source; null for a database name without a database.
     */
    static TimeSeriesDataSource source(String name, HecTime start, HecTime end, DataAccessFactory dataAccessFactory, DSSManager manager)
    {
        // "a.dss:/A/B/C//1HOUR/F/" ends with "/" and is split into file and pathname; an id such
        // as "Loc.Flow.Inst.1Hour.0.rev" goes to the database branch.
        if (name.endsWith("/"))
        {
            DSSPathAndFilename ref = new DSSPathAndFilename(name);
            DSSIdentifier id = new DSSIdentifier(ref.filename(), ref.pathname());
            // Only the record identifier gets the window here; the database template is built from
            // the id alone.
            id.setTimeWindow(start, end);
            return new DssDataSource(id, manager);
        }
        if (dataAccessFactory != null)
            return new DataVerificationSource(new DataSetTxTemplate(new DescriptionTx(name)), dataAccessFactory, ValidationStoreThreadFactoryProvider.getValidationStoreThreadFactory());
        return null;
    }

    /**
     * Writes the names of the group's sources to a pre-selected list, one a line.
     */
    static void writeList(Frame parent, String path, QualityFilterDataSourceGroup group)
    {
        List<String> names = new ArrayList<String>();
        // Record sources are written as "file:pathname" from their identifier and all others by
        // name, the same forms that source() and readList accept back.
        for (Object o : group.getSources())
        {
            if (o instanceof DssDataSource)
            {
                DSSIdentifier id = (DSSIdentifier) ((DssDataSource) o).getRetrieveMetadata();
                names.add(id.getPath() + ":" + id.getDSSPath());
            }
            else
                names.add(((DataEditorItem) o).getName());
        }
        try
        {
            // With no options, Files.write creates or truncates the file and writes each name as a
            // UTF-8 line.
            Files.write(new File(path).toPath(), names);
        }
        catch (IOException e)
        {
            // A failed write only reports; the editor is still opened.
            RMAIO.postError(parent, "Unable to write " + path + ": " + e.getMessage());
        }
    }

    static void open(Frame parent, QualityFilterDataSourceGroup group, Object exitHandler)
    {
        VerifyDataDlg editor = new VerifyDataDlg(group);
        editor.addWindowListener(new CloseActionWindowListener(new ExitHandlerHolder(exitHandler)));
        editor.setLocationRelativeTo(parent);
        editor.setVisible(true);
    }
}
