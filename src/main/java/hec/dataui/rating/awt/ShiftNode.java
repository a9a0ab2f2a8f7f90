/*
 * Tree node for one shift of a rating, labeled with the shift's effective time string and holding
 * that shift's proxy. Its only menu item, Delete Shift, hands the node to its parent ShiftsNode,
 * which removes the shift from the rating and from the tree.
 */
package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import hec.data.usgsRating.DatedRatingProxy;
import rma.swing.tree.RmaTreeModel;

public class ShiftNode extends AbstractRatingNode
{
	public ShiftNode(RmaTreeModel model, String effectiveTimeString, DatedRatingProxy shift)
	{
		super(model, shift);
		setUserObject(effectiveTimeString);
	}

	public String getEffectiveTime()
	{
		// The label set in the constructor is the effective time, which ShiftsNode.getShiftNode matches
		// against.
		return (String) getUserObject();
	}

	protected void buildPopupMenu(JPopupMenu popupMenu,
			IRatingEditorNodeActions actions)
	{
		JMenuItem item = new JMenuItem("Delete Shift");
		item.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						deleteShift(actions);
					}
				}
		);
		popupMenu.add(item);
	}

	/**
	 * Requires the parent to be a ShiftsNode; the cast fails otherwise.
	 */
	private void deleteShift(IRatingEditorNodeActions actions)
	{
		((ShiftsNode) getParent()).deleteShift(this, actions);
	}
	public DatedRatingProxy getSimpleRatingProxy()
	{
		return (DatedRatingProxy)_ratingProxy;
	}
}
