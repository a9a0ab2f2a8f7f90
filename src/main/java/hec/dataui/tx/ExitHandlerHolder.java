package hec.dataui.tx;

/**
 * Holds the key under which the host registered what to do when a window it opened closes.
 */
class ExitHandlerHolder
{
    /**
     * Null when neither an exit handler nor an app was passed to the launcher.
     */
    final Object exitHandler;

    ExitHandlerHolder( Object exitHandler )
    {
        this.exitHandler = exitHandler;
    }
}
