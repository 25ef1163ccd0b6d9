package app.core;

/**
 * Does nothing on completion; INSTANCE is a shared stateless singleton.
 */
final class NoopRunnableQ implements Action {
    public static final NoopRunnableQ INSTANCE = new NoopRunnableQ();

    @Override
    public final void run() {
    }
}
