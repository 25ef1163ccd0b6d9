/*
 * Adapts a ResultCallback2 to an Action, so running the action reports completion through the
 * listener's onComplete.
 */
package app.core;

public final class CompleteHandlerAdapter implements Action
{
    private final ResultCallback2 listener;

    public CompleteHandlerAdapter(ResultCallback2 listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.onComplete();
    }
}
