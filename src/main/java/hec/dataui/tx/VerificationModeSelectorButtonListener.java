/*
 * Dispatches the selector's command-panel buttons: OK calls okPressed, Cancel calls cancelPressed,
 * and any other button id is ignored.
 */
package hec.dataui.tx;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

class VerificationModeSelectorButtonListener
    implements ButtonCmdPanelListener
{

    final DataVerificationModeSelector selector;

    VerificationModeSelectorButtonListener( DataVerificationModeSelector selector )
    {
        this.selector = selector;
    }

    public void buttonCmdActionPerformed( ActionEvent event )
    {
        // The event id carries the panel's button constant, which is compared against OK_BUTTON
        // and CANCEL_BUTTON.
        int id = event.getID();
        // Unlike the ad hoc selector, the id is not stored.
        if( id == ButtonCmdPanel.OK_BUTTON )
        {
            selector.okPressed();
        }
        else if( id == ButtonCmdPanel.CANCEL_BUTTON )
        {
            selector.cancelPressed();
        }
    }
}
