/*
 * Enables the questionable, rejected and missing check boxes of the verification mode selector
 * only while the display-specific-locations option is selected. Each change event re-reads that
 * option and sets all three boxes to match.
 */
package hec.dataui.tx;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class DisplaySpecificLocsChangeListener
    implements ChangeListener
{

    final DataVerificationModeSelector selector;

    DisplaySpecificLocsChangeListener( DataVerificationModeSelector selector )
    {
        this.selector = selector;
    }

    public void stateChanged( ChangeEvent event )
    {
        // Disabling changes only whether the user can toggle a box; each box keeps whatever
        // selected state it had.
        if( selector._displaySpecificLocs.isSelected() )
        {
            selector._showQuestionable.setEnabled( true );
            selector._showRejected.setEnabled( true );
            selector._showMissing.setEnabled( true );
        }
        else
        {
            selector._showQuestionable.setEnabled( false );
            selector._showRejected.setEnabled( false );
            selector._showMissing.setEnabled( false );
        }
    }
}
