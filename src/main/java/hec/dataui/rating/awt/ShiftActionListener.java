package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands the shift node and the node actions to ShiftNode.handleAction.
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

	public void actionPerformed(ActionEvent e)
	{
		ShiftNode.handleAction(shiftNode, actions);
	}
}
