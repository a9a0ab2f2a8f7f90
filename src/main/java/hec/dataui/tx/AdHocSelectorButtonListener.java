package hec.dataui.tx;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

class AdHocSelectorButtonListener
    implements ButtonCmdPanelListener
{

    final AdHocDataSetSelector selector;

    AdHocSelectorButtonListener( AdHocDataSetSelector selector )
    {
        this.selector = selector;
    }

    public void buttonCmdActionPerformed( ActionEvent event )
    {
        // The id is stored on the selector before it is acted on; OK and Cancel act, others do
        // nothing.
        selector._exitId = event.getID();
        if( selector._exitId == ButtonCmdPanel.OK_BUTTON )
        {
            selector.okPressed();
        }
        else if( selector._exitId == ButtonCmdPanel.CANCEL_BUTTON )
        {
            selector.cancelPressed();
        }
    }
}
