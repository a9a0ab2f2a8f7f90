package hec.dataui.rating.awt;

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
}
