// Stand-in for the plot library's plot panel: maps the glyphs' world bounds linearly onto its pixels and draws each glyph, with range labels and a legend.
package hec.gfx2d;

import hec.geometry.Scale;
import hec.geometry.WorldRect;
import hec.heclib.util.HecTime;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;

public class G2dPanel extends JPanel implements Viewport, G2dEditComponent
{
  private final Vector<G2dGlyph> _glyphs = new Vector<>();
  private final Scale _scale = new Scale();
  private WorldRect _world;

  public G2dPanel()
  {
    setBackground(Color.WHITE);
    setPreferredSize(new Dimension(500, 300));
    setToolTipText("");
  }

  /** The scale the glyphs of this panel draw through. */
  public Scale getScale() { return _scale; }

  public Vector getGlyphVector() { return _glyphs; }

  public void addGlyph(G2dGlyph glyph) { _glyphs.add(glyph); _world = null; repaint(); }

  public void removeAllGlyphs() { _glyphs.clear(); _world = null; repaint(); }

  /** The plot area: the panel less room for the labels and the legend. */
  public Rectangle getPlotRect() { return new Rectangle(60, 20 + 14 * _glyphs.size(), Math.max(1, getWidth() - 80), Math.max(1, getHeight() - 50 - 14 * _glyphs.size())); }

  /** Bounds of all glyphs' data, a tenth wider on each side; kept until the glyphs change, so edits do not rescale. */
  private WorldRect world()
  {
    if (_world == null) {
      for (G2dGlyph glyph : _glyphs) {
        WorldRect b = glyph.getDataObject() == null ? null : glyph.getDataObject().getBounds();
        if (b == null) continue;
        if (_world == null) _world = new WorldRect(b.w, b.s, b.e, b.n);
        else _world = new WorldRect(Math.min(_world.w, b.w), Math.min(_world.s, b.s), Math.max(_world.e, b.e), Math.max(_world.n, b.n));
      }
      if (_world != null) {
        double dy = _world.n - _world.s == 0 ? 1 : (_world.n - _world.s) / 10;
        _world = new WorldRect(_world.w, _world.s - dy, _world.e, _world.n + dy);
      }
    }
    return _world;
  }

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    WorldRect world = world();
    if (world == null) return;
    Rectangle r = getPlotRect();
    _scale.set(world, r);
    g.setColor(Color.GRAY);
    g.drawRect(r.x, r.y, r.width, r.height);
    g.drawString(String.format("%.2f", world.n), 2, r.y + 10);
    g.drawString(String.format("%.2f", world.s), 2, r.y + r.height);
    boolean time = !_glyphs.isEmpty() && _glyphs.get(0).getDataObject().getXAxisType() == 1;
    g.drawString(time ? new HecTime((int) world.w, 1).dateAndTime() : String.valueOf(world.w), r.x, r.y + r.height + 15);
    String east = time ? new HecTime((int) world.e, 1).dateAndTime() : String.valueOf(world.e);
    g.drawString(east, r.x + r.width - g.getFontMetrics().stringWidth(east), r.y + r.height + 15);
    for (int i = 0; i < _glyphs.size(); i++) {
      G2dGlyph glyph = _glyphs.get(i);
      glyph.draw(g);
      Graphics legend = g.create(r.x, 4 + 14 * i, 30, 12);
      glyph.drawLegendPict(legend, new Dimension(30, 12));
      legend.dispose();
      g.setColor(Color.BLACK);
      g.drawString(glyph.getDataObject().getName(), r.x + 36, 14 + 14 * i);
    }
  }

  public String getToolTipText(MouseEvent e)
  {
    for (G2dGlyph glyph : _glyphs) {
      String s = glyph.getToolTipText(e);
      if (s != null) return s;
    }
    return null;
  }

  /** Panels that want no plot popup menu return true. */
  public boolean ignorePopupPlotEvent() { return false; }
}
