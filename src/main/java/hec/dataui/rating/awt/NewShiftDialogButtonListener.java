/*
 * Routes presses from a button command panel to the new-shift dialog's static cancel and confirm
 * handlers, choosing between them by the event ID.
 */
package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

class NewShiftDialogButtonListener
    implements ButtonCmdPanelListener
{

    /**
     * The dialog passed to those static handlers; it is fixed at construction.
     */
    final NewShiftDialog dlg;

    NewShiftDialogButtonListener(NewShiftDialog newshiftdialog)
    {
        dlg = newshiftdialog;
    }

    public void buttonCmdActionPerformed(ActionEvent actionevent)
    {
        // Cancel cancels and OK confirms; any other button is ignored.
        switch(actionevent.getID())
        {
        case ButtonCmdPanel.CANCEL_BUTTON:
            NewShiftDialog.cancelAction(dlg);
            break;

        case ButtonCmdPanel.OK_BUTTON:
            NewShiftDialog.confirmAction(dlg);
            break;
        }
    }
}
