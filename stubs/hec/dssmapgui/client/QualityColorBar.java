// Stand-in for the host's quality icon: a small bar over a time range with one colour per value by its quality, missing or no-report gap.
package hec.dssmapgui.client;

import hec.io.TimeSeriesContainer;
import hec.lang.Const;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;

public class QualityColorBar extends JComponent
{
  /** Colour settings "name=RRGGBB;..." and their defaults. */
  private final Map<String, String> _colors = new LinkedHashMap<>();
  private double _noReportHours;
  private TimeSeriesContainer _data;
  private int _xStart;
  private int _xEnd;

  public QualityColorBar()
  {
    setColorSettings("");
    setPreferredSize(new Dimension(100, 14));
  }

  /** Overrides the named colours of the defaults; "" gives the defaults. */
  public void setColorSettings(String settings)
  {
    _colors.clear();
    for (String s : "okay=00C000;unscreened=0000FF;questionable=FFFF00;rejected=FF00FF;missing=FF0000;noreport=808080".split(";"))
      _colors.put(s.split("=")[0], s.split("=")[1]);
    for (String s : settings.split(";")) {
      if (s.contains("=")) _colors.put(s.split("=")[0].trim().toLowerCase(), s.split("=")[1].trim());
    }
  }

  public void setNoReportHours(double hours) { _noReportHours = hours; }

  /** The colour settings and the no-report hours, as the legend takes them. */
  public String getAllColorSettings()
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, String> e : _colors.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append(';');
    return sb.append("noReportHours=").append(_noReportHours).toString();
  }

  public void setData(TimeSeriesContainer tsc) { _data = tsc; repaint(); }

  public void clearData() { _data = null; repaint(); }

  public void setXLimits(int start, int end)
  {
    _xStart = start;
    _xEnd = end;
  }

  /** The colour name of a value: missing, rejected, questionable, unscreened or okay (quality bits 4, 16, 8, 1). */
  public static String kind(double value, int quality)
  {
    if (!Const.isDefined(value) || (quality & 4) != 0) return "missing";
    if ((quality & 16) != 0) return "rejected";
    if ((quality & 8) != 0) return "questionable";
    return (quality & 1) == 0 ? "unscreened" : "okay";
  }

  private int x(int time) { return _xEnd <= _xStart ? 0 : (int) ((long) (time - _xStart) * getWidth() / (_xEnd - _xStart)); }

  protected void paintComponent(Graphics g)
  {
    if (_data == null) return;
    int noReport = (int) (_noReportHours * 60);
    for (int i = 0; i < _data.numberValues; i++) {
      int x0 = x(i == 0 ? Math.max(_xStart, _data.times[0]) : _data.times[i - 1]);
      if (noReport > 0 && i > 0 && _data.times[i] - _data.times[i - 1] > noReport) {
        g.setColor(Color.decode("#" + _colors.get("noreport")));
        g.fillRect(x0, 2, Math.max(1, x(_data.times[i]) - x0), getHeight() - 4);
      }
      g.setColor(Color.decode("#" + _colors.get(kind(_data.values[i], _data.quality == null ? 0 : _data.quality[i]))));
      g.fillRect(x(_data.times[i]) - 1, 2, 3, getHeight() - 4);
    }
  }
}
