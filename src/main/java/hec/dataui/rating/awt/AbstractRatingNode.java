/*
 * Tree node tied to one rating proxy that supplies its own right-click menu. Subclasses fill the
 * menu in buildPopupMenu and may override the editor pair, whose defaults return null.
 */
package hec.dataui.rating.awt;

import java.awt.Component;

import javax.swing.JPopupMenu;

import hec.data.usgsRating.DatedRatingProxy;
import rma.swing.tree.RmaMutableTreeNode;
import rma.swing.tree.RmaTreeModel;

public abstract class AbstractRatingNode extends RmaMutableTreeNode
{
	protected DatedRatingProxy _ratingProxy;

	public AbstractRatingNode(RmaTreeModel model, DatedRatingProxy ratingProxy)
	{
		super(model);
		_ratingProxy = ratingProxy;
	}

	public DatedRatingProxy getRatingProxy()
	{
		return _ratingProxy;
	}

	public Component getEditorComponent()
	{
		return null;
	}

	public Object getEditorValue()
	{
		return null;
	}

	protected abstract void buildPopupMenu(JPopupMenu popupMenu,
			IRatingEditorNodeActions actions);

	/**
	 * A new menu is built on every call and filled by the subclass.
	 */
	public JPopupMenu getPopupMenu(IRatingEditorNodeActions actions)
	{
		JPopupMenu popupMenu = new JPopupMenu();
		buildPopupMenu(popupMenu, actions);
		return popupMenu;
	}
}
