package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanelListener;

/**
 * Maps button-panel event ids to the dialog's actions.
 */
class NewShiftDialogButtonListener
    implements ButtonCmdPanelListener
{

    final NewShiftDialog dlg;

    NewShiftDialogButtonListener(NewShiftDialog newshiftdialog)
    {
        dlg = newshiftdialog;
    }

    public void buttonCmdActionPerformed(ActionEvent actionevent)
    {
        // Id 4 runs the secondary action and id 8 runs the primary action; any other id is
        // ignored.
        switch(actionevent.getID())
        {
        case 4:
            NewShiftDialog.secondaryAction(dlg);
            break;

        case 8:
            NewShiftDialog.primaryAction(dlg);
            break;
        }
    }
}
