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
	final C shiftNode;

	ShiftActionListener(C shiftnode, IRatingEditorNodeActions actions)
	{
		shiftNode = shiftnode;
		this.actions = actions;
    }

	public void actionPerformed(ActionEvent e)
	{
		((B) shiftNode.getParent()).deleteShift(shiftNode, actions);
	}
}
