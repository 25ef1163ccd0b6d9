package app.core;

/**
 * Stateless, so the shared INSTANCE can be reused; run does nothing.
 */
final class NoopAction implements Action
{
    public static final NoopAction INSTANCE;

    public NoopAction()
    {
    }

    @Override
    public final void run()
    {
    }

    static {
        INSTANCE = new NoopAction();
    }
}
