// Stand-in for the host's data table window: the containers side by side, one row per time.
package hec.dataTable;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;
import hec.lang.Const;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class HecDataTableFrame extends JFrame
{
  private final JLabel _title = new JLabel(" ");
  private boolean _editing = true;
  private final DefaultTableModel _model = new DefaultTableModel() {
    public boolean isCellEditable(int row, int col) { return _editing && col > 0; }
  };
  private final JTable _table = new JTable(_model);

  public HecDataTableFrame(Frame parent)
  {
    super("Tabulate");
    add(_title, BorderLayout.NORTH);
    add(new JScrollPane(_table), BorderLayout.CENTER);
    setSize(500, 400);
  }

  /** 0 = shown, -1 = no containers. */
  public int setData(Vector containers)
  {
    if (containers == null || containers.isEmpty()) return -1;
    TreeSet<Integer> times = new TreeSet<>();
    Vector<Object> columns = new Vector<>();
    columns.add("Date / Time");
    for (Object o : containers) {
      TimeSeriesContainer tsc = (TimeSeriesContainer) o;
      columns.add(tsc.fullName + (tsc.units == null || tsc.units.isEmpty() ? "" : " (" + tsc.units + ")"));
      for (int i = 0; i < tsc.numberValues; i++) times.add(tsc.times[i]);
    }
    Vector<Vector<Object>> rows = new Vector<>();
    for (int t : times) {
      Vector<Object> row = new Vector<>();
      row.add(new HecTime(t, 1).dateAndTime());
      for (Object o : containers) {
        TimeSeriesContainer tsc = (TimeSeriesContainer) o;
        String cell = "";
        for (int i = 0; i < tsc.numberValues; i++) {
          if (tsc.times[i] == t && Const.isDefined(tsc.values[i])) cell = String.format("%.2f", tsc.values[i]);
        }
        row.add(cell);
      }
      rows.add(row);
    }
    _model.setDataVector(rows, columns);
    return 0;
  }

  public void setTableTitleText(String text) { _title.setText(text); }

  public void allowEditing(boolean allow) { _editing = allow; }
}
