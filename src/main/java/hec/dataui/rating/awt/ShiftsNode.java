/*
 * Keeps the tree's Shifts branch in step with the shifts of a ShiftedRatingProxy. New Shift opens
 * NewShiftDialog and, unless it is canceled, adds a constant shift to the proxy before adding a
 * matching child. Deleting removes the shift from the proxy first, and removes the child only if
 * that succeeds. Children are looked up again by their effective time string.
 */
package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import hec.data.usgsRating.RatingException;
import hec.data.usgsRating.DatedRatingProxy;
import hec.data.usgsRating.ShiftedRatingProxy;
import rma.swing.tree.RmaTreeModel;

/**
 * "Shifts" node with one child ShiftNode for each shift of the rating, in proxy order.
 */
public class ShiftsNode extends AbstractRatingNode
{
	public ShiftsNode(RmaTreeModel model, ShiftedRatingProxy ratingProxy)
	{
		super(model, ratingProxy);
		setAllowsChildren(true);
		setUserObject("Shifts");
		addShiftNodes(ratingProxy);
	}

	/**
	 * Returns the first child whose label equals the given string, or null when none does; every
	 * child must be a ShiftNode.
	 */
	public ShiftNode getShiftNode(String effectiveTimeString)
	{
		ShiftNode c = null;
		for (int i = 0; i < getChildCount(); ++i)
		{
			c = (ShiftNode)getChildAt(i);
			if (c.getEffectiveTime().equals(effectiveTimeString))
			{
				return c;
			}
		}
		return null;
	}
	private void addShiftNodes(ShiftedRatingProxy ratingProxy)
	{
		String shiftEffectiveTimeString;
		DatedRatingProxy shift;

		// add the nodes...
		for (int i = 0; i < ratingProxy.getShiftCount(); ++i)
		{
			shiftEffectiveTimeString = ratingProxy.getShiftEffectiveTimeString(i);
			shift = ratingProxy.getShift(i);
			add(new ShiftNode(_treeModel, shiftEffectiveTimeString, shift));
		}
	}
	protected void buildPopupMenu(JPopupMenu popupMenu,
			IRatingEditorNodeActions actions)
	{
		JMenuItem item = new JMenuItem("New Shift...");
		item.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						newShift(actions);
					}
				}
		);
		popupMenu.add(item);
	}

	public void newShift(IRatingEditorNodeActions actions)
	{
		// setVisible blocks here because the dialog is modal; the dates are read before dispose
		// and then ignored if the dialog was canceled.
		NewShiftDialog d = new NewShiftDialog(actions.getParentFrame());
		d.setLocationRelativeTo(actions.getParentFrame());
		d.setVisible(true);
		Date ed = d.getEffectiveDate();
		Date ad = d.getActivatedDate();
		d.dispose();
		if (d.isCanceled())
		{
			return;
		}
		ShiftedRatingProxy ratingProxy = (ShiftedRatingProxy)_ratingProxy;
		try
		{
			// A blank activated date is passed to the proxy as Long.MIN_VALUE.
			if (ad == null)
			{
				ratingProxy.addConstantShift(ed.getTime(), Long.MIN_VALUE, 0);
			}
			else
			{
				ratingProxy.addConstantShift(ed.getTime(), ad.getTime(), 0);
			}
			// Takes the proxy's last shift as the one just added and labels its node with that
			// shift's own effective time string.
			int nShifts = ratingProxy.getShiftCount() - 1;
			String shiftEffectiveTimeString = 
				ratingProxy.getShiftEffectiveTimeString(nShifts);
			DatedRatingProxy shift = ratingProxy.getShift(nShifts);
			ShiftNode c = new ShiftNode(_treeModel, shiftEffectiveTimeString, shift);
			add(c);
			// Notifies the tree, then expands and selects the new node so it is shown.
			fireNodeChanged();
			actions.expandPath(c);
			actions.selectPath(c);
		}
		catch (RatingException e)
		{
			// On a RatingException nothing is added to the tree, and the exception's message is
			// shown.
			JOptionPane.showMessageDialog(actions.getParentFrame(),
					e.getMessage(), "Error Adding Shift",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	public void deleteShift(ShiftNode shiftNode, IRatingEditorNodeActions actions)
	{
		ShiftedRatingProxy ratingProxy = (ShiftedRatingProxy)_ratingProxy;
		try
		{
			// The proxy goes first: if it rejects the deletion, the tree node stays and an error
			// is shown, and on success the selection moves to this Shifts node.
			ratingProxy.deleteShift(shiftNode.getSimpleRatingProxy());
			_treeModel.removeNodeFromParent(shiftNode);
			actions.selectPath(this);
		}
		catch (RatingException e)
		{
			JOptionPane.showMessageDialog(actions.getParentFrame(),
					e.getMessage(), "Error Deleting Shift",
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
