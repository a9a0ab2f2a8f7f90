// Stand-in for the toolkit's I/O helpers: path and number text helpers and message dialogs.
package rma.util;

import hec.lang.Const;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

public final class RMAIO
{
  private RMAIO() {}

  public static String getFileFromPath(String path)
  {
    return path == null ? "" : new File(path).getName();
  }

  public static String getDirectoryFromPath(String path)
  {
    String parent = path == null ? null : new File(path).getParent();
    return parent == null ? "" : parent;
  }

  public static boolean isFullPath(String path) { return path != null && new File(path).isAbsolute(); }

  /** The number in the object's text, or the undefined value when it is none. */
  public static double parseDouble(Object o)
  {
    if (o instanceof Number) return ((Number) o).doubleValue();
    try {
      return Double.parseDouble(String.valueOf(o).trim());
    } catch (NumberFormatException e) {
      return Const.UNDEFINED_DOUBLE;
    }
  }

  public static void postError(Component parent, String message)
  {
    JOptionPane.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
  }

  public static void postWarning(Component parent, String message)
  {
    JOptionPane.showMessageDialog(parent, message, "Warning", JOptionPane.WARNING_MESSAGE);
  }

  /** 0 = Yes, 1 = No. */
  public static int postYesNoWarning(Component parent, String message)
  {
    return JOptionPane.showConfirmDialog(parent, message, "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
  }
}
