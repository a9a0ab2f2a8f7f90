package hec.dataui.tx;

import java.awt.event.ActionEvent;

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
        // The id is stored on the selector before it is acted on; 8 leads to OK, 4 to cancel,
        // others do nothing.
        selector._exitId = event.getID();
        if( selector._exitId == 8 )
        {
            selector.okPressed();
        }
        else if( selector._exitId == 4 )
        {
            selector.cancelPressed();
        }
    }
}
