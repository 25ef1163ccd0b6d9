package app.core;

/**
 * Forwards completion to the callback's onComplete.
 */
public final class CompleteHandlerAdapter implements Action
{
    private final ChatLoadCallback listener;

    public CompleteHandlerAdapter(ChatLoadCallback listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.onComplete();
    }
}
