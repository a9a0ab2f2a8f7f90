/*
 * Routes a window-closing request on the ad hoc selector to its cancelPressed, so closing the
 * window ends it the same way as Cancel.
 */
package hec.dataui.tx;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AdHocSelectorWindowListener
    extends WindowAdapter
{

    final AdHocDataSetSelector selector;

    AdHocSelectorWindowListener( AdHocDataSetSelector selector )
    {
        this.selector = selector;
    }

    public void windowClosing( WindowEvent e )
    {
        selector.cancelPressed();
    }
}
