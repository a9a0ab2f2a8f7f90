package hec.dataui.tx;

import java.awt.event.ActionEvent;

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
        int id = event.getID();
        // 8 leads to OK and 4 to cancel; unlike the ad hoc selector, the id is not stored.
        if( id == 8 )
        {
            selector.okPressed();
        }
        else if( id == 4 )
        {
            selector.cancelPressed();
        }
    }
}
