package app.core;

public final class NoOpAction implements Action {
    /**
     * Stateless, so one shared instance serves every caller; run does nothing.
     */
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final void run() {}
}
