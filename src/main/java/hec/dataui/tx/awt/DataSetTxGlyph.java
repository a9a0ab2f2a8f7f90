package hec.dataui.tx.awt;

import hec.geometry.Scale;
import hec.geometry.ScreenPoint;
import hec.gfx2d.G2dGlyph;
import hec.gfx2d.G2dLineProperties;
import hec.gfx2d.Symbol;
import hec.gfx2d.Viewport;
import hec.heclib.util.HecTime;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

import rma.util.RMAConst;
import rma.util.RMAIO;

/**
 * Glyph that draws a DataSetTxData as a linear or step line.
 */
public class DataSetTxGlyph extends G2dGlyph {

	/**
	 * CurveStyle option for linearly estimated
	 */
	public static final int LINEAR = 0;
	/**
	 * CurveStyle option for step interpolation
	 */
	public static final int STEP = 1;

	/**
	 * 10,000 array variable reused by the draw function
	 */
	private static double[] dxarray = new double[10000];
	/**
	 * These buffers are static and shared by every glyph, so two glyphs must not draw at the same
	 * time.
	 */
	private static double[] dyarray = new double[10000];
	DataSetTxData _obj;
	
	private int _curveType = LINEAR;

	/**
	 * Constructor for assigning the Viewport and the DataSet to be associated
	 * with this glyph.
	 *
	 * @param viewport the Viewport where this Glyph will be drawn
	 * @param obj the DataSetTxData associated with this Glyph
	 * @param scale
	 */
	public DataSetTxGlyph(Viewport viewport, DataSetTxData obj, Scale scale) {
		super(viewport, obj, scale);
		_obj = obj;
		
		// Non-instantaneous parameters are drawn as steps; a null data object stays LINEAR.
		_curveType = LINEAR;
		
		//if valid and is NOT instaneous, then set to STEP
		if ( null != _obj &&  ! _obj.isInstantaneous() )
			_curveType = STEP;

	}

	/**
	 * Method draw - draws the valid values of the data, a run of invalid
	 * values breaks the line.
	 *
	 * @param g
	 *
	 */
	public void draw(Graphics g) {
		int numberPts = _obj._numberValues;

		int pointCount;
		pointCount = 0;
		double x, y;

		// Cleared before the show check so a hidden glyph keeps no stale points.
		_line.clearLineData();

		if (!_obj.getShow()) {
			return;
		}

		Rectangle r = getVisibleRect();
		boolean isDrawingLineSegs = false;

		for (int i = 0; i < numberPts; i++) {
			x = _obj._times[i];
			y = _obj._ydata[i];

			if (RMAConst.isValidValue(x) && RMAConst.isValidValue(y)) {
				dxarray[pointCount] = x;
				dyarray[pointCount] = y;
				pointCount++;

				// A full 10000-point buffer is flushed and the run continues; isDrawingLineSegs
				// becomes false, so the next chunk goes through addLineData.
				if (pointCount >= dxarray.length) // have filled the array...
				{
					// try to draw what we've got so far
					if (isDrawingLineSegs) 
						_line.addLineSegment(dxarray, dyarray, pointCount);
					else 
						_line.addLineData(dxarray, dyarray, pointCount);
					pointCount = 0;
					// no longer a line segment.
					isDrawingLineSegs = false;
				}
			} else {
				// The first run goes through addLineData, and each run after a gap through
				// addLineSegment.
				if (pointCount > 0) //an invalid value ends the current run of points
				{
					if (isDrawingLineSegs) 
						_line.addLineSegment(dxarray, dyarray, pointCount);
					else 
						_line.addLineData(dxarray, dyarray, pointCount);
					isDrawingLineSegs = true;
					pointCount = 0;
				}
			}
		}

		// Flushes the last run, which has no invalid value after it to end it.
		if (pointCount > 0) {
			if (isDrawingLineSegs) {
				_line.addLineSegment(dxarray, dyarray, pointCount);
			} else {
				_line.addLineData(dxarray, dyarray, pointCount);
			}
		}

		G2dLineProperties props = _line.getProperties();
		
		// The curve style is reapplied on every draw.
		if ( _curveType == STEP )
			props._lineStepStyle = STEP;
		else
			props._lineStepStyle = LINEAR;

		_line.setProperties(props);
		
		_line.drawLine(g, r);
	}

	/**
	 * Method drawLegendPict - draws the line and symbol of this glyph for
	 * the plot legend.
	 *
	 * @param g
	 * @param size
	 *
	 */
	public void drawLegendPict(Graphics g, Dimension size) {


		G2dLineProperties props = _line.getProperties();
		Stroke savedStroke = null;
		if (props.drawLine()) {
			if (g instanceof Graphics2D) {
				savedStroke = ((Graphics2D) g).getStroke();
				((Graphics2D) g).setStroke(new BasicStroke(props.getLineWidth(), props._endStyle, BasicStroke.JOIN_MITER, 10.0f, props.getLinePattern(), 0));
			}
			Color c = g.getColor();
			g.setColor(props.getLineColor());

			// Legend line across the middle, 1 pixel in from the left edge and 2 from the right.
			g.drawLine(1, size.height / 2, size.width - 2, size.height / 2);

			// The stroke is restored only when it was replaced, which needs a Graphics2D.
			if (g instanceof Graphics2D) {
				if (savedStroke != null) {
					((Graphics2D) g).setStroke(savedStroke);
				}
			}
			g.setColor(c);
		}

		if (props.drawPoints()) {
			Symbol.draw2(g, size.width / 2, size.height / 2, props.getSymbolType(), props.getPointLineColor(), props.getPointFillColor(), 4f, getDeviceResolution());
		}
	}

	/**
	 * Method getToolTipText
	 *
	 * @param e
	 *
	 * @return
	 */
	public String getToolTipText(MouseEvent e) {
		String s = null;

		// A null event and a hidden glyph both give no tooltip.
		if (e == null) {
			return s;
		}

		if (!_obj.getShow()) {
			return null;
		}

		ScreenPoint pixel = new ScreenPoint(e.getX(), e.getY());

		if (_line.contains(pixel)) {
			ScreenPoint nearestDataPt = _line.getNearestDataPt(pixel);

			if (nearestDataPt != null) {
				// The pixel is mapped back to world values: x is cut to an int HecTime value, y is
				// shown with 2 decimals, e.g. 12.3456 becomes "12.35".
				double x = _scale.getAxis(0).l2w(nearestDataPt.x);
				HecTime t = new HecTime();
				t.set((int) x);
				String xstring = t.dateAndTime();

				double y = _scale.getAxis(1).l2w(nearestDataPt.y);
				String ystring = RMAIO.setPrecision2(y, 2);
				s = "[" + xstring + " ," + ystring + "]";
			}
		}

		return s;
	}
}
