package app.core;

/**
 * Does nothing on completion; INSTANCE is a shared stateless singleton.
 */
final class NoOpAction6 implements Action {
    public static final NoOpAction6 INSTANCE = new NoOpAction6();

    @Override
    public final void run() {
    }
}
