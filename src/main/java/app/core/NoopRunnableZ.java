package app.core;

/**
 * Does nothing on completion; INSTANCE is a shared stateless singleton.
 */
final class NoopRunnableZ implements Action {
    public static final NoopRunnableZ INSTANCE = new NoopRunnableZ();

    @Override
    public final void run() {
    }
}
