// Stand-in for the plot library's glyph: draws one data object in a viewport through a scale with a line.
package hec.gfx2d;

import hec.geometry.Scale;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public abstract class G2dGlyph
{
  protected final Viewport _viewport;
  protected final G2dObject _dataObject;
  protected final Scale _scale;
  protected final G2dLine _line;

  public G2dGlyph(Viewport viewport, G2dObject data, Scale scale)
  {
    _viewport = viewport;
    _dataObject = data;
    _scale = scale;
    _line = new G2dLine(scale);
  }

  public G2dObject getDataObject() { return _dataObject; }

  public G2dLineProperties getProperties() { return _line.getProperties(); }

  public Rectangle getVisibleRect() { return _viewport.getPlotRect(); }

  public double getDeviceResolution() { return 1.0; }

  public abstract void draw(Graphics g);

  public void drawLegendPict(Graphics g, Dimension size) {}

  public String getToolTipText(MouseEvent e) { return null; }
}
