/*
 * Adapts the new-shift dialog's static cancel handler to the ActionListener interface, so any
 * component that fires action events can trigger it.
 */
package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancels the dialog for any action event.
 */
class NewShiftDialogCancelListener
    implements ActionListener
{

    /**
     * Dialog passed to the static handler; fixed at construction.
     */
    final NewShiftDialog dlg;

    NewShiftDialogCancelListener(NewShiftDialog newshiftdialog)
    {
        dlg = newshiftdialog;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        NewShiftDialog.cancelAction(dlg);
    }
}
