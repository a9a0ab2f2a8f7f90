/*
 * Adapts the new-shift dialog's static confirm handler to the ActionListener interface, so any
 * component that fires action events can trigger it.
 */
package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Confirms the dialog for any action event.
 */
class NewShiftDialogConfirmListener
    implements ActionListener
{

    /**
     * Dialog passed to the static handler; fixed at construction.
     */
    final NewShiftDialog dlg;

    NewShiftDialogConfirmListener(NewShiftDialog newshiftdialog)
    {
        dlg = newshiftdialog;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        NewShiftDialog.confirmAction(dlg);
    }
}
