package app.core;

/**
 * Stateless, so the shared INSTANCE can be reused; run does nothing.
 */
final class NoopAction implements Action
{
    public static final NoopAction INSTANCE;

    private final String label;

    public NoopAction()
    {
        this.label = null;
    }

    public NoopAction(String label) {
        this.label = label;
    }

    @Override
    public final void run()
    {
    }

    static {
        INSTANCE = new NoopAction();
    }
}
