package hec.dataui.rating.awt;

import hec.data.usgsRating.StreamRatingProxy;

import javax.swing.JPopupMenu;

import rma.swing.tree.RmaTreeModel;

/**
 * "Serial Number" heading of a stream rating; it has no menu.
 */
public class SerialNumberNode extends AbstractRatingNode
{
	public SerialNumberNode(RmaTreeModel model, StreamRatingProxy ratingProxy)
	{
		super(model, ratingProxy);
		setUserObject("Serial Number");
	}

	/**
	 * Adds no items; RatingEditor.showPopup skips a menu that has no components.
	 */
	protected void buildPopupMenu(JPopupMenu popupMenu, IRatingEditorNodeActions actions)
	{
	}
}
