package hec.dataui.rating.awt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the dialog's secondary action for any action event.
 */
class NewShiftDialogSecondaryListener
    implements ActionListener
{

    final NewShiftDialog dlg;

    NewShiftDialogSecondaryListener(NewShiftDialog newshiftdialog)
    {
        dlg = newshiftdialog;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        NewShiftDialog.secondaryAction(dlg);
    }
}
