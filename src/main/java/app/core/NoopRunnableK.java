package app.core;

/**
 * Does nothing on completion; INSTANCE is a shared stateless singleton.
 */
final class NoopRunnableK implements Action {
    public static final NoopRunnableK INSTANCE = new NoopRunnableK();

    @Override
    public final void run() {
    }
}
