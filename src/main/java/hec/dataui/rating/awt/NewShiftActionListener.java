/*
 * Action listener that, on any action event, asks its shifts node to create a new shift and passes
 * along the editor's node actions.
 */
package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewShiftActionListener
	implements ActionListener
{
	final IRatingEditorNodeActions actions;
	final ShiftsNode shiftsNode;

	NewShiftActionListener(ShiftsNode shiftsnode, IRatingEditorNodeActions actions)
	{
		shiftsNode = shiftsnode;
	    this.actions = actions;
	}

	public void actionPerformed(ActionEvent e)
	{
		shiftsNode.newShift(actions);
	}
}
