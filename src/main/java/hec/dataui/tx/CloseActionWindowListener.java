package hec.dataui.tx;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Runs the exit callback, if one is set, when the window is closing.
 */
class CloseActionWindowListener
    extends WindowAdapter
{

    final ExitHandlerHolder holder;

    CloseActionWindowListener( ExitHandlerHolder holder )
    {
        this.holder = holder;
    }

    public void windowClosing( WindowEvent e )
    {
        // When no callback is found for the holder's exit handler, closing the window runs nothing
        // here.
        if( ExitCallbacks.getExitCallback( holder.exitHandler ) != null )
        {
            ExitCallbacks.getExitCallback( holder.exitHandler ).run();
        }
    }
}
