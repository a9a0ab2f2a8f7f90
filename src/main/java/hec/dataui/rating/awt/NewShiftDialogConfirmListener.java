package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the dialog's primary action for any action event.
 */
class NewShiftDialogPrimaryListener
    implements ActionListener
{

    final NewShiftDialog dlg;

    NewShiftDialogPrimaryListener(NewShiftDialog newshiftdialog)
    {
        dlg = newshiftdialog;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        NewShiftDialog.primaryAction(dlg);
    }
}
