// Stand-in for the plot library's plot dialog: a plot panel with one line per time-series container.
package hec.gfx2d;

import hec.geometry.WorldRect;
import hec.io.TimeSeriesContainer;
import hec.lang.Const;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JDialog;

public class G2dDialog extends JDialog
{
  private static final Color[] COLORS = {Color.BLUE, Color.RED, new Color(0, 150, 0), Color.MAGENTA, Color.ORANGE};
  private final G2dPanel _panel = new G2dPanel();

  public G2dDialog(Frame parent, String title, boolean modal, Vector containers)
  {
    super(parent, title, modal);
    for (Object o : containers) {
      G2dGlyph glyph = new Line(_panel, new Data((TimeSeriesContainer) o), _panel.getScale());
      glyph.getProperties().setLineColor(COLORS[_panel.getGlyphVector().size() % COLORS.length]);
      _panel.addGlyph(glyph);
    }
    add(_panel);
    pack();
  }

  /** A container as plot data: x = time in minutes, y = value; missing values are left out. */
  static class Data implements G2dObject
  {
    final TimeSeriesContainer _tsc;

    Data(TimeSeriesContainer tsc) { _tsc = tsc; }

    public String getName() { return _tsc.fullName; }

    public String getXAxisName() { return "Time"; }

    public String getYAxisName() { return _tsc.units; }

    public int getXAxisType() { return 1; }

    public WorldRect getBounds()
    {
      WorldRect r = null;
      for (int i = 0; i < _tsc.numberValues; i++) {
        double x = _tsc.times[i], y = _tsc.values[i];
        if (!Const.isDefined(y)) continue;
        r = r == null ? new WorldRect(x, y, x, y) : new WorldRect(Math.min(r.w, x), Math.min(r.s, y), Math.max(r.e, x), Math.max(r.n, y));
      }
      return r;
    }
  }

  /** The line of a container, broken at missing values. */
  static class Line extends G2dGlyph
  {
    Line(Viewport viewport, Data data, hec.geometry.Scale scale) { super(viewport, data, scale); }

    public void draw(Graphics g)
    {
      TimeSeriesContainer tsc = ((Data) _dataObject)._tsc;
      _line.clearLineData();
      double[] x = new double[tsc.numberValues], y = new double[tsc.numberValues];
      int n = 0;
      for (int i = 0; i <= tsc.numberValues; i++) {
        if (i < tsc.numberValues && Const.isDefined(tsc.values[i])) {
          x[n] = tsc.times[i];
          y[n++] = tsc.values[i];
        } else if (n > 0) {
          _line.addLineSegment(x, y, n);
          n = 0;
        }
      }
      _line.drawLine(g, getVisibleRect());
    }

    public void drawLegendPict(Graphics g, Dimension size)
    {
      g.setColor(getProperties().getLineColor());
      g.drawLine(0, size.height / 2, size.width, size.height / 2);
    }
  }
}
