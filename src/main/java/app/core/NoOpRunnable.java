package app.core;

/**
 * Shared Action that does nothing; the id lookup uses it as its completion callback.
 */
final class NoOpRunnable implements Action {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    public NoOpRunnable() {}

    @Override
    public final void run() {}
}
