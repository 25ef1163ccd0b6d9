package app.core;

/**
 * Stateless, so the shared INSTANCE can be reused; run does nothing.
 */
final class EmptyAction implements Action
{
    public static final EmptyAction INSTANCE;

    public EmptyAction()
    {
    }

    @Override
    public final void run()
    {
    }

    static {
        INSTANCE = new EmptyAction();
    }
}
