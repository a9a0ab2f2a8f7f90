/*
 * Action listener attached to one shift node; it deletes that shift using the editor's node
 * actions.
 */
package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Deletes the shift through its parent shifts node.
 */
class ShiftActionListener
	implements ActionListener
{
	final IRatingEditorNodeActions actions;
	final ShiftNode shiftNode;

	ShiftActionListener(ShiftNode shiftnode, IRatingEditorNodeActions actions)
	{
		shiftNode = shiftnode;
		this.actions = actions;
    }

	/**
	 * Requires the node's tree parent to be a ShiftsNode; any other parent throws
	 * ClassCastException.
	 */
	public void actionPerformed(ActionEvent e)
	{
		((ShiftsNode) shiftNode.getParent()).deleteShift(shiftNode, actions);
	}
}
