/*
 * Switches the verification mode selector between list mode and ad hoc mode, according to which
 * radio button is selected.
 */
package hec.dataui.tx;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class VerificationModeChangeListener
    implements ChangeListener
{

    final DataVerificationModeSelector selector;

    VerificationModeChangeListener( DataVerificationModeSelector selector )
    {
        this.selector = selector;
    }

    public void stateChanged( ChangeEvent event )
    {
        // List mode is checked first. If neither button is selected, no mode method is called.
        if( selector._listModeJRadioButton.isSelected() )
        {
            selector.enableListMode();
        }
        else if( selector._adHocModeJRadioButton.isSelected() )
        {
            selector.enableAdHocMode();
        }
    }
}
