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

  /** The number with the given count of decimals ("12.35" of 12.3456 with 2). */
  public static String setPrecision2(double value, int decimals)
  {
    return String.format(java.util.Locale.US, "%." + decimals + "f", value);
  }

  public static String removeChar(String s, char c)
  {
    return s == null ? null : s.replace(String.valueOf(c), "");
  }

  /** The text before the delimiter ("24" of "24 Hour"), or all of it. */
  public static String getType(String s, String delim)
  {
    int k = s.indexOf(delim);
    return k < 0 ? s : s.substring(0, k);
  }

  /** The text after the delimiter ("Hour" of "24 Hour"), or "". */
  public static String getParam(String s, String delim)
  {
    int k = s.indexOf(delim);
    return k < 0 ? "" : s.substring(k + delim.length()).trim();
  }
}
