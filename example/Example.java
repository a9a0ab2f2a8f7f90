import hec.dataui.importExport.general.ImportWizard;
import hec.dataui.importExport.shef.ShefParamEditor;
import hec.dataui.importExport.shef.ShefParameterFileEditor;
import hec.dataui.importExport.shef.ShefSensorFileEditor;
import hec.heclib.dss.HecTimeSeries;
import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

import java.awt.event.ActionEvent;
import java.io.File;

/**
 * Plays the host program: opens one screen, named by the first argument, the way the host does.
 */
public class Example
{
  public static void main(String[] args)
  {
    String screen = args.length > 0 ? args[0] : "";
    switch (screen) {
      case "import": {
        String store = args.length > 1 ? args[1] : null;
        ImportWizard wizard = new ImportWizard();
        wizard.addObserver((o, arg) -> {
          String command = ((ActionEvent) arg).getActionCommand();
          if ("importComplete".equals(command)) {
            for (Object tsc : wizard.getData()) {
              print((TimeSeriesContainer) tsc);
              if (store != null) {
                HecTimeSeries records = new HecTimeSeries();
                records.setDSSFileName(store);
                records.write((TimeSeriesContainer) tsc);
              }
            }
          } else if ("importDataEntry".equals(command)) {
            for (Object tsc : wizard.getSelectedData()) print((TimeSeriesContainer) tsc);
          }
        });
        wizard.begin();
        break;
      }
      case "shefparm":
        new ShefParamEditor(new File(args[1])).setVisible(true);
        break;
      case "shefparam":
        new ShefParameterFileEditor(new File(args[1])).setVisible(true);
        break;
      case "shefsensor":
        new ShefSensorFileEditor(new File(args[1])).setVisible(true);
        break;
      default:
        System.out.println("Screens: import [STORE], shefparm FILE, shefparam FILE, shefsensor FILE");
    }
  }

  /** One line per container: full name, number of values, first and last time. */
  static void print(TimeSeriesContainer tsc)
  {
    int n = tsc.numberValues;
    System.out.println(tsc.fullName + " " + n + " values"
        + (n > 0 && tsc.times != null ? " " + new HecTime(tsc.times[0], 1) + " to " + new HecTime(tsc.times[n - 1], 1) : ""));
  }
}
