// Stand-in for the plot library's line style: colour, width, dash, step style and point symbols.
package hec.gfx2d;

import java.awt.BasicStroke;
import java.awt.Color;

public class G2dLineProperties
{
  public int _lineStepStyle = 0;
  public int _endStyle = BasicStroke.CAP_BUTT;
  private Color _color = Color.BLUE;
  private float _width = 1.5f;
  private float[] _pattern;
  private boolean _drawPoints;
  private int _symbolType = Symbol.SQUARE;

  public boolean drawLine() { return true; }

  public float getLineWidth() { return _width; }

  public float[] getLinePattern() { return _pattern; }

  public Color getLineColor() { return _color; }

  public void setLineColor(Color color) { _color = color; }

  public boolean drawPoints() { return _drawPoints; }

  public void setDrawPoints(boolean draw) { _drawPoints = draw; }

  public int getSymbolType() { return _symbolType; }

  public Color getPointLineColor() { return _color; }

  public Color getPointFillColor() { return Color.WHITE; }
}
