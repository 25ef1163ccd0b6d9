package app.core;

/**
 * Does nothing on completion; INSTANCE is a shared stateless singleton.
 */
final class NoopActionB implements Action {
    public static final NoopActionB INSTANCE = new NoopActionB();

    @Override
    public final void run() {
    }
}
