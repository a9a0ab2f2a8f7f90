package hec.dataui.tx.awt;

import hec.geometry.PixelPoint;
import hec.geometry.Scale;
import hec.gfx2d.Symbol;
import hec.gfx2d.Viewport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.BitSet;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import rma.util.RMAConst;

/**
 * The editable value series of the data editor's plot. A click selects the point nearest the
 * mouse (shift or ctrl adds to the selection), a press and drag moves the value of the point under
 * the mouse, and an estimate sets the selected points on the straight line between their unselected
 * neighbours. The edits change the data set's values in place and are reported to the dialog.
 */
public class VerifyTimeSeriesGlyph extends DataSetTxGlyph
{
	/** Old-style modifier masks, as ValidationEditAdapter passes them. */
	static final int SHIFT_MASK = 1;
	static final int CTRL_MASK = 2;
	/** Pixels within which a point counts as under the mouse. */
	static final int PICK_DISTANCE = 10;

	final VerifyDataDlg _dialog;
	final BitSet _selected = new BitSet();
	BitSet _estimateLine = new BitSet();
	int _dragIndex = -1;
	boolean _estimating = false;

	public VerifyTimeSeriesGlyph(Viewport viewport, DataSetTxData obj, Scale scale, VerifyDataDlg dialog)
	{
		super(viewport, obj, scale);
		_dialog = dialog;
		getProperties().setDrawPoints(true);
	}

	/**
	 * The index of the valid point nearest p within PICK_DISTANCE pixels, or -1.
	 */
	int nearestIndex(PixelPoint p)
	{
		int best = -1;
		// Starting at PICK_DISTANCE keeps any point more than 10 pixels away from being picked;
		// with "<=" a later point at the same distance wins.
		double bestDistance = PICK_DISTANCE;
		for (int i = 0; i < _obj._numberValues; i++) {
			// Missing values have no place on the plot, so they are never picked, dragged or
			// selected by a click.
			if (!RMAConst.isValidValue(_obj._ydata[i])) continue;
			double d = Math.hypot(_scale.getAxis(0).w2l(_obj._times[i]) - p.x, _scale.getAxis(1).w2l(_obj._ydata[i]) - p.y);
			if (d <= bestDistance) {
				bestDistance = d;
				best = i;
			}
		}
		return best;
	}

	public void selectPt(PixelPoint p, int modifiers)
	{
		int index = nearestIndex(p);
		// A plain click replaces the selection, and a click away from every point clears it; with
		// shift or ctrl the picked point toggles and a miss changes nothing.
		if ((modifiers & (SHIFT_MASK | CTRL_MASK)) == 0) {
			_selected.clear();
			if (index >= 0) _selected.set(index);
		} else if (index >= 0) {
			_selected.flip(index);
		}
		_dialog.pointsSelected(this);
	}

	/**
	 * Starts a drag of the point under the mouse; without shift or ctrl an unselected point
	 * becomes the selection (with them, the click that follows changes the selection).
	 */
	public void mousePressed(PixelPoint p, int modifiers)
	{
		// Any press ends the estimate state, so a drag after an estimate moves values again.
		_estimating = false;
		_dragIndex = nearestIndex(p);
		if (_dragIndex >= 0 && !_selected.get(_dragIndex) && (modifiers & (SHIFT_MASK | CTRL_MASK)) == 0) {
			_selected.clear();
			_selected.set(_dragIndex);
			_dialog.pointsSelected(this);
		}
	}

	/**
	 * Sets the dragged point's value to the mouse height, rounded to hundredths.
	 */
	public void movePt(PixelPoint p)
	{
		if (_dragIndex < 0 || _estimating) return;
		// Example: a mouse height of 12.3467 gives 1234.67, rounds to 1235 and stores 12.35.
		_obj._ydata[_dragIndex] = Math.round(_scale.getAxis(1).l2w(p.y) * 100.0) / 100.0;
		_dialog.dataEdited(this);
	}

	/**
	 * Estimates each run of selected points on the straight line between the valid points just
	 * before and after it; a run at either end of the series is left as it is.
	 */
	public void beginEstimateEdit()
	{
		_estimating = true;
		_estimateLine = new BitSet();
		// runStart is moved to runEnd at the end of each pass, and runEnd is a clear bit, so each
		// search starts past the run just done.
		for (int runStart = _selected.nextSetBit(0); runStart >= 0; runStart = _selected.nextSetBit(runStart)) {
			int runEnd = _selected.nextClearBit(runStart);
			int left = runStart - 1, right = runEnd;
			// Both neighbours must exist and hold valid values; otherwise the run keeps its values
			// and stays out of the estimate line.
			if (left >= 0 && right < _obj._numberValues && RMAConst.isValidValue(_obj._ydata[left]) && RMAConst.isValidValue(_obj._ydata[right])) {
				// Example: 10 at time 0 and 20 at time 60 give a slope of 1/6, so a selected point
				// at time 15 becomes 12.5.
				double slope = (_obj._ydata[right] - _obj._ydata[left]) / (_obj._times[right] - _obj._times[left]);
				for (int k = runStart; k < runEnd; k++) {
					_obj._ydata[k] = _obj._ydata[left] + slope * (_obj._times[k] - _obj._times[left]);
					_estimateLine.set(k);
				}
			}
			runStart = runEnd;
		}
		// The dialog hears of an edit only when at least one value was changed.
		if (!_estimateLine.isEmpty()) _dialog.dataEdited(this);
	}

	/**
	 * Selects the estimated points and ends the drag, so that the estimate stays until the next
	 * press.
	 */
	public void selectEstimateLine()
	{
		_selected.clear();
		_selected.or(_estimateLine);
		_dragIndex = -1;
		_dialog.pointsSelected(this);
	}

	public void objectEditPopupMenu(PixelPoint p, int modifiers)
	{
		// The menu needs a Component to show on; any other viewport gets no menu.
		if (!(_viewport instanceof Component)) return;
		JPopupMenu menu = new JPopupMenu();
		JMenuItem estimate = menu.add("Estimate Selected Points");
		estimate.setEnabled(!_selected.isEmpty());
		estimate.addActionListener(e -> {
			beginEstimateEdit();
			selectEstimateLine();
		});
		menu.add("Clear Selection").addActionListener(e -> {
			_selected.clear();
			_dialog.pointsSelected(this);
		});
		menu.show((Component) _viewport, p.x, p.y);
	}

	/**
	 * Draws the series, then marks the selected points.
	 */
	@Override
	public void draw(Graphics g)
	{
		super.draw(g);
		// Selected indexes at or past the value count are not drawn.
		for (int i = _selected.nextSetBit(0); i >= 0 && i < _obj._numberValues; i = _selected.nextSetBit(i + 1)) {
			Symbol.draw2(g, (int) _scale.getAxis(0).w2l(_obj._times[i]), (int) _scale.getAxis(1).w2l(_obj._ydata[i]),
				Symbol.SQUARE, Color.RED, Color.RED, 3f, getDeviceResolution());
		}
	}
}
