package hec.dataui.tx;

import java.util.HashMap;
import java.util.Map;

/**
 * The callbacks that hosts register, by exit handler, to run when a window they opened closes.
 */
public class ExitCallbacks
{
    /**
     * A plain HashMap, so both methods synchronize; setting a callback again for the same handler
     * replaces the earlier one.
     */
    private static final Map<Object, Runnable> CALLBACKS = new HashMap<Object, Runnable>();

    public static synchronized void setExitCallback( Object exitHandler, Runnable callback )
    {
        CALLBACKS.put( exitHandler, callback );
    }

    /**
     * The callback registered for the handler, or null.
     */
    public static synchronized Runnable getExitCallback( Object exitHandler )
    {
        return CALLBACKS.get( exitHandler );
    }
}
