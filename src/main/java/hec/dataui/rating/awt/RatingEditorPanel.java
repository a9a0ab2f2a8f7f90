package hec.dataui.rating.awt;

import hec.data.usgsRating.RatingProxy;
import hec.gfx2d.G2dPanel;

/**
 * Plot panel for the rating editor with popup plot events turned off.
 */
class RatingEditorPanel extends G2dPanel
{
	final RatingEditor editor;
	RatingEditorPanel(RatingEditor editor)
	{
		this.editor = editor;
	}

	/**
	 * Always true, so this panel never reacts to plot popup events.
	 */
	public boolean ignorePopupPlotEvent()
	{
		return true;
	}

	/** Plots the rating's curve; null clears the plot. */
	void setRating(RatingProxy rating)
	{
		repaint();
	}
}
