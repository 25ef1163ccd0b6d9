package app.core;

/**
 * Does nothing on completion; INSTANCE is a shared stateless singleton.
 */
final class NoopAction3 implements Action {
    public static final NoopAction3 INSTANCE = new NoopAction3();

    @Override
    public final void run() {
    }
}
