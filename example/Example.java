/*
 * Opens the single screen named by the first argument, on the Swing event thread, using the
 * library's own editors and panels. Each case reads its further arguments by position, builds its
 * screen, and shows it. The two data-entry screens go into a frame whose button prints the panel's
 * data to standard output. The database screens each get a fresh DataAccessFactory from
 * database(), configured by system properties. An unknown or missing screen name prints the list
 * of screens and their arguments.
 */
import hec.appInterface.AppDaddy;
import hec.data.Units;
import hec.data.location.Location;
import hec.data.location.LocationTemplate;
import hec.data.tx.DataSetTxTemplate;
import hec.data.tx.DescriptionTx;
import hec.data.usgsRating.RatingException;
import hec.dataui.dataentry.PairedDataEntryPanel;
import hec.dataui.dataentry.TimeSeriesDataEntryPanel;
import hec.dataui.importExport.general.ImportWizard;
import hec.dataui.importExport.shef.ShefParamEditor;
import hec.dataui.importExport.shef.ShefParameterFileEditor;
import hec.dataui.importExport.shef.ShefSensorFileEditor;
import hec.dataui.location.awt.LocationEditor;
import hec.dataui.rating.awt.RatingEditor;
import hec.dataui.summary.awt.DataStatusSummary;
import hec.dataui.tx.ExitCallbacks;
import hec.dataui.tx.DataEditorSourceGroup;
import hec.dataui.tx.QualityFilterDataSourceGroup;
import hec.dataui.tx.ValidationStoreThreadFactoryProvider;
import hec.dataui.tx.awt.DataVerificationSource;
import hec.dataui.tx.awt.DescriptionEditor;
import hec.dataui.tx.awt.VerifyDataDlg;
import hec.db.DataAccessFactory;
import hec.heclib.dss.HecTimeSeries;
import hec.heclib.util.HecTime;
import hec.io.DssManagerBridge;
import hec.io.TimeSeriesContainer;
import hec.ui.browser.ListBrowser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.Objects;
import java.util.TimeZone;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import rma.util.lookup.Lookups;

/**
 * Plays the host program: opens one screen, named by the first argument, the way the host does.
 */
public class Example
{
  public static void main(String[] args)
  {
    // The host builds and shows its screens on the event thread.
    SwingUtilities.invokeLater(() -> {
      // Work run through invokeLater can no longer throw to main's caller, so any exception from
      // building a screen is printed here, including one from a missing positional argument.
      try {
        open(args);
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
  }

  static void open(String[] args) throws Exception
  {
    // With no arguments the name is "", which matches no case and falls to the usage text.
    String screen = args.length > 0 ? args[0] : "";
    switch (screen) {
      case "import": {
        // The optional second argument is the file that imported series are written to; when it is
        // null they are only printed.
        String store = args.length > 1 ? args[1] : null;
        ImportWizard wizard = new ImportWizard();
        // The cast assumes the wizard notifies with an ActionEvent. "importComplete" prints every
        // container and writes each one when a store is given; "importDataEntry" only prints the
        // selected ones.
        wizard.addObserver((o, arg) -> {
          String command = ((ActionEvent) arg).getActionCommand();
          if ("importComplete".equals(command)) {
            for (Object tsc : wizard.getData()) {
              print((TimeSeriesContainer) tsc);
              if (store != null) {
                // A new HecTimeSeries is made for each container, and each one is pointed at the
                // same store file.
                HecTimeSeries records = new HecTimeSeries();
                records.setDSSFileName(store);
                records.write((TimeSeriesContainer) tsc);
              }
            }
          } else if ("importDataEntry".equals(command)) {
            for (Object tsc : wizard.getSelectedData()) print((TimeSeriesContainer) tsc);
          }
        });
        // The observer is registered before begin(), so it is already in place when the wizard
        // starts.
        wizard.begin();
        break;
      }
      case "shefparm":
        // The file argument is required, so running "shefparm" alone throws on args[1].
        new ShefParamEditor(new File(args[1])).setVisible(true);
        break;
      case "shefparam":
        new ShefParameterFileEditor(new File(args[1])).setVisible(true);
        break;
      case "shefsensor":
        new ShefSensorFileEditor(new File(args[1])).setVisible(true);
        break;
      case "tsentry": {
        TimeSeriesDataEntryPanel p = new TimeSeriesDataEntryPanel();
        // The button prints one header line and then one line per value, turning each stored time
        // back into a HecTime the same way print() does.
        showEntry("Time-Series Data Entry", p, e -> {
          TimeSeriesContainer t = p.getTimeSeriesContainer();
          System.out.println(t.fullName + "  type " + t.type + "  units " + t.units + "  interval " + t.interval);
          for (int i = 0; i < t.numberValues; i++) System.out.println(new HecTime(t.times[i], 1) + "\t" + t.values[i]);
        });
        break;
      }
      case "pdentry": {
        PairedDataEntryPanel p = new PairedDataEntryPanel();
        showEntry("Paired Data Entry", p, e -> {
          TableModel m = p.getTableModel();
          // getRatingInfo() returns null when the rating box is unchecked, and Arrays.toString
          // then prints "null".
          System.out.println(p.getDSSPathname() + "  rating " + Arrays.toString(p.getRatingInfo()));
          for (int r = 0; r < m.getRowCount(); r++) {
            StringBuilder s = new StringBuilder();
            // Cells are separated by tabs, and a null cell prints as empty. Column 0 is the
            // panel's row-name column.
            for (int c = 0; c < m.getColumnCount(); c++) s.append(c > 0 ? "\t" : "").append(Objects.toString(m.getValueAt(r, c), ""));
            System.out.println(s);
          }
        });
        break;
      }
      case "locations": {
        LocationEditor editor = new LocationEditor(database());
        editor.setTitleName("Example");
        editor.setWorkspaceTimeZone(TimeZone.getTimeZone("UTC"));
        editor.setUser(System.getProperty("user.name"));
        // A fixed one-year window, from the start of 2024 to the start of 2025.
        editor.setTimeWindow(new HecTime("01Jan2024", "0000"), new HecTime("01Jan2025", "0000"));
        // This runs only after the title, zone, user and window have been set, the same order as
        // in the descriptions case.
        editor.applyPermissions();
        editor.pack();
        editor.setVisible(true);
        break;
      }
      case "ratings": {
        RatingEditor editor = new RatingEditor(database());
        // Each argument after the screen name is a rating id. One that fails is reported and
        // skipped, so the rest still open and the editor is still shown.
        for (int n = 1; n < args.length; n++) {
          try {
            editor.openRating(args[n]);
          } catch (RatingException e) {
            System.err.println("Cannot open rating " + args[n] + ": " + e.getMessage());
          }
        }
        editor.setVisible(true);
        break;
      }
      case "verify": {
        // Arguments are START and END, then any number of ids. For example, "verify 01Jan2024
        // 01Feb2024 A B" adds two sources over that window.
        DataEditorSourceGroup group = new QualityFilterDataSourceGroup(new HecTime(args[1]), new HecTime(args[2]), TimeZone.getTimeZone("UTC"), "Data Editor");
        DataAccessFactory factory = database();
        for (int k = 3; k < args.length; k++) {
          // All sources share the one factory and the same validation-store thread factory.
          group.add(new DataVerificationSource(new DataSetTxTemplate(new DescriptionTx(args[k])), factory, ValidationStoreThreadFactoryProvider.getValidationStoreThreadFactory()));
        }
        new VerifyDataDlg(group).setVisible(true);
        break;
      }
      case "descriptions": {
        DataAccessFactory factory = database();
        // With a location argument, the editor opens on that location under the factory's office;
        // without one, it opens with only the factory.
        DescriptionEditor editor = args.length > 1
            ? new DescriptionEditor(factory, new Location(new LocationTemplate(factory.getOfficeId(), args[1])))
            : new DescriptionEditor(factory);
        editor.setTitleName("Example");
        editor.setWorkspaceTimeZone(TimeZone.getTimeZone("UTC"));
        editor.setUser(System.getProperty("user.name"));
        editor.setTimeWindow(new HecTime("01Jan2024", "0000"), new HecTime("01Jan2025", "0000"));
        editor.applyPermissions();
        // Closing this editor disposes only its window, whereas the entry frames end the program.
        editor.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        editor.pack();
        editor.setVisible(true);
        break;
      }
      case "status": {
        DataAccessFactory db = database();
        // Both browsers are registered under their lookup keys before the summary is built. The
        // second browser is given no factory.
        Lookups.register("hec.cwmsVue.BrowserFactory/DataStatusSummary", new ListBrowser(db));
        Lookups.register("hec.dssVue/BrowseDSS", new ListBrowser(null));
        DataStatusSummary s = new DataStatusSummary(null, TimeZone.getTimeZone("UTC"), db, Units.ENGLISH, new DssManagerBridge());
        // The application's exit callback is set to refresh the summary's list.
        ExitCallbacks.setExitCallback(AppDaddy.getApp(), s::updateList);
        s.setPreferences(Preferences.userNodeForPackage(DataStatusSummary.class));
        if (args.length > 1) s.setLastFileName(args[1]);
        s.setEditable(true);
        s.setVisible(true);
        break;
      }
      default:
        // This is reached for any unmatched name, including the empty one.
        System.out.println("Screens: import [STORE], shefparm FILE, shefparam FILE, shefsensor FILE, tsentry, pdentry, locations,"
            + " verify START END TSID..., ratings RATINGID..., descriptions [LOCATION], status [LISTFILE]");
    }
  }

  /** The stand-in database; without dataui.office the first office of the schema. */
  private static DataAccessFactory database()
  {
    // Without dataui.db, this uses the H2 database in ./dataui. Without dataui.office, it passes a
    // null office.
    return new DataAccessFactory(System.getProperty("dataui.db", "jdbc:h2:./dataui"), System.getProperty("dataui.office"));
  }

  /** One line per container: full name, number of values, first and last time. */
  static void print(TimeSeriesContainer tsc)
  {
    // With no values, or with a null times array, only the name and the count are printed.
    int n = tsc.numberValues;
    System.out.println(tsc.fullName + " " + n + " values"
        + (n > 0 && tsc.times != null ? " " + new HecTime(tsc.times[0], 1) + " to " + new HecTime(tsc.times[n - 1], 1) : ""));
  }

  /** Shows a data-entry panel in a frame with a button that prints its data as the host reads it. */
  private static void showEntry(String title, Component panel, ActionListener print)
  {
    JFrame f = new JFrame(title);
    JButton b = new JButton("Print data");
    b.addActionListener(print);
    f.add(panel, BorderLayout.CENTER);
    f.add(b, BorderLayout.SOUTH);
    // Closing an entry frame ends the whole program.
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.pack();
    f.setVisible(true);
  }
}
