// Stand-in for the plot library's line of a glyph: world points in pieces, drawn through the glyph's scale.
package hec.gfx2d;

import hec.geometry.Scale;
import hec.geometry.ScreenPoint;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class G2dLine
{
  private final Scale _scale;
  private final List<double[][]> _pieces = new ArrayList<>();
  private G2dLineProperties _props = new G2dLineProperties();

  public G2dLine(Scale scale) { _scale = scale; }

  public void clearLineData() { _pieces.clear(); }

  /** Appends n points to the current piece, joined to its last point. */
  public void addLineData(double[] x, double[] y, int n)
  {
    if (_pieces.isEmpty()) { addLineSegment(x, y, n); return; }
    double[][] p = _pieces.get(_pieces.size() - 1);
    int k = p[0].length;
    double[] px = Arrays.copyOf(p[0], k + n), py = Arrays.copyOf(p[1], k + n);
    System.arraycopy(x, 0, px, k, n);
    System.arraycopy(y, 0, py, k, n);
    _pieces.set(_pieces.size() - 1, new double[][] {px, py});
  }

  /** Starts a new piece of n points, not joined to the one before. */
  public void addLineSegment(double[] x, double[] y, int n)
  {
    _pieces.add(new double[][] {Arrays.copyOf(x, n), Arrays.copyOf(y, n)});
  }

  public G2dLineProperties getProperties() { return _props; }

  public void setProperties(G2dLineProperties props) { _props = props; }

  public void drawLine(Graphics g, Rectangle clip)
  {
    Graphics2D g2 = (Graphics2D) g.create();
    g2.clip(clip);
    g2.setColor(_props.getLineColor());
    g2.setStroke(new BasicStroke(_props.getLineWidth(), _props._endStyle, BasicStroke.JOIN_MITER, 10f, _props.getLinePattern(), 0));
    for (double[][] p : _pieces) {
      Path2D.Double path = new Path2D.Double();
      for (int i = 0; i < p[0].length; i++) {
        double px = _scale.getAxis(0).w2l(p[0][i]), py = _scale.getAxis(1).w2l(p[1][i]);
        if (i == 0) path.moveTo(px, py);
        else {
          if (_props._lineStepStyle == 1) path.lineTo(px, path.getCurrentPoint().getY());
          path.lineTo(px, py);
        }
      }
      g2.draw(path);
      if (_props.drawPoints()) {
        for (int i = 0; i < p[0].length; i++) {
          Symbol.draw2(g2, (int) _scale.getAxis(0).w2l(p[0][i]), (int) _scale.getAxis(1).w2l(p[1][i]), _props.getSymbolType(),
              _props.getPointLineColor(), _props.getPointFillColor(), 2f, 1.0);
        }
      }
    }
    g2.dispose();
  }

  /** True when a data point lies within 5 pixels of the point. */
  public boolean contains(ScreenPoint p)
  {
    ScreenPoint n = getNearestDataPt(p);
    return n != null && Math.abs(n.x - p.x) <= 5 && Math.abs(n.y - p.y) <= 5;
  }

  /** The pixel position of the data point nearest the point, or null when there is none. */
  public ScreenPoint getNearestDataPt(ScreenPoint p)
  {
    ScreenPoint best = null;
    double bestD = Double.MAX_VALUE;
    for (double[][] piece : _pieces) {
      for (int i = 0; i < piece[0].length; i++) {
        int x = (int) Math.round(_scale.getAxis(0).w2l(piece[0][i])), y = (int) Math.round(_scale.getAxis(1).w2l(piece[1][i]));
        double d = Math.hypot(x - p.x, y - p.y);
        if (d < bestD) { bestD = d; best = new ScreenPoint(x, y); }
      }
    }
    return best;
  }
}
