/*
 * Plots a rating curve in a G2dPanel, with the rated value on the x axis and the measured value on
 * the y axis. setRating replaces any plotted glyph with one CurveGlyph built from a Curve. The
 * Curve copies the usable points out of the proxy and tracks their bounding box.
 */
package hec.dataui.rating.awt;

import hec.data.usgsRating.RatingProxy;
import hec.geometry.Scale;
import hec.geometry.WorldRect;
import hec.gfx2d.G2dData;
import hec.gfx2d.G2dGlyph;
import hec.gfx2d.G2dPanel;
import hec.gfx2d.Viewport;

import java.awt.Graphics;

class RatingEditorPanel extends G2dPanel
{
	final RatingEditor editor;
	RatingEditorPanel(RatingEditor editor)
	{
		this.editor = editor;
	}

	public boolean ignorePopupPlotEvent()
	{
		return true;
	}

	/** Plots the rating's curve, rated value across and measured value up; null clears the plot. */
	void setRating(RatingProxy rating)
	{
		removeAllGlyphs();
		if (rating != null)
			addGlyph(new CurveGlyph(this, new Curve(rating), getScale()));
	}

	/** The points of a rating curve that have both values. */
	static class Curve extends G2dData
	{
		final RatingProxy _rating;
		double[] _x = new double[0];
		double[] _y = new double[0];

		Curve(RatingProxy rating)
		{
			_rating = rating;
			name = rating.toString();
			for (int n = 0; n < rating.getValueCount(); n++)
			{
				double x = rating.getRatedValue(n), y = rating.getMeasuredValue(n);
				// A point is skipped when either of its values equals -Float.MAX_VALUE.
				if (x == -Float.MAX_VALUE || y == -Float.MAX_VALUE)
					continue;
				// The arrays grow by one for each kept point, so their length always equals the
				// point count the glyph draws.
				_x = java.util.Arrays.copyOf(_x, _x.length + 1);
				_y = java.util.Arrays.copyOf(_y, _y.length + 1);
				_x[_x.length - 1] = x;
				_y[_y.length - 1] = y;
				// The bounds widen to cover each point; for example, points (1, 10) then (3, 5)
				// give west 1, south 5, east 3, north 10.
				bounds = bounds == null ? new WorldRect(x, y, x, y)
						: new WorldRect(Math.min(bounds.w, x), Math.min(bounds.s, y), Math.max(bounds.e, x), Math.max(bounds.n, y));
			}
		}

		public String getXAxisName() { return _rating.getRatedParameterName(); }

		public String getYAxisName() { return _rating.getMeasured1ParameterName(); }

		public int getXAxisType() { return 0; }

		public WorldRect getBounds() { return bounds; }
	}

	static class CurveGlyph extends G2dGlyph
	{
		CurveGlyph(Viewport viewport, Curve curve, Scale scale)
		{
			super(viewport, curve, scale);
			// The line is built once from the curve's arrays, and draw then limits it to the
			// visible rectangle.
			_line.addLineSegment(curve._x, curve._y, curve._x.length);
			getProperties().setDrawPoints(true);
		}

		public void draw(Graphics g)
		{
			_line.drawLine(g, getVisibleRect());
		}
	}
}
