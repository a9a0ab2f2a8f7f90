/*
 * Treats a request to close the verification mode selector's window as Cancel, calling
 * cancelPressed so closing and Cancel end the same way.
 */
package hec.dataui.tx;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class VerificationModeSelectorCloseListener
    extends WindowAdapter
{

    final DataVerificationModeSelector selector;

    VerificationModeSelectorCloseListener( DataVerificationModeSelector selector )
    {
        this.selector = selector;
    }

    public void windowClosing( WindowEvent e )
    {
        selector.cancelPressed();
    }
}
