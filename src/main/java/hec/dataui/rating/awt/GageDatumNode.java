package hec.dataui.rating.awt;

import hec.data.usgsRating.StreamRatingProxy;

import javax.swing.JPopupMenu;

import rma.swing.tree.RmaTreeModel;

/**
 * "Gage Datum" heading of a stream rating; it has no menu.
 */
public class GageDatumNode extends AbstractRatingNode
{
	public GageDatumNode(RmaTreeModel model, StreamRatingProxy ratingProxy)
	{
		super(model, ratingProxy);
		setUserObject("Gage Datum");
	}

	/**
	 * Adds no items; RatingEditor.showPopup skips a menu that has no components.
	 */
	protected void buildPopupMenu(JPopupMenu popupMenu, IRatingEditorNodeActions actions)
	{
	}
}
