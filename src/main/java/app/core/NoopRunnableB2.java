package app.core;

/**
 * Does nothing on completion; INSTANCE is a shared stateless singleton.
 */
final class NoopRunnableB2 implements Action {
    public static final NoopRunnableB2 INSTANCE = new NoopRunnableB2();

    @Override
    public final void run() {
    }
}
