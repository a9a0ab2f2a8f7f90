// Stand-in for the utility fixed-column field: 1-based inclusive columns of a text line.
package hec.util;

public class FortranField
{
  private final int _first;
  private final int _last;

  public FortranField(int firstCol, int lastCol)
  {
    _first = firstCol;
    _last = lastCol;
  }

  /** The trimmed text of each field; "" where the line is too short. */
  public static String[] parseFixedFormat(String line, FortranField[] fields)
  {
    String[] out = new String[fields.length];
    for (int i = 0; i < fields.length; i++) {
      int from = Math.min(fields[i]._first - 1, line.length());
      int to = Math.min(fields[i]._last, line.length());
      out[i] = line.substring(from, to).trim();
    }
    return out;
  }

  /** Places each value in its columns, cut to the field's width, with blanks between. */
  public static String toFixedFormat(String[] data, FortranField[] fields)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < fields.length && i < data.length; i++) {
      String v = data[i] == null ? "" : data[i];
      int width = fields[i]._last - fields[i]._first + 1;
      while (sb.length() < fields[i]._first - 1) sb.append(' ');
      sb.setLength(fields[i]._first - 1);
      sb.append(v.length() > width ? v.substring(0, width) : v);
      while (sb.length() < fields[i]._last) sb.append(' ');
    }
    return sb.toString();
  }
}
