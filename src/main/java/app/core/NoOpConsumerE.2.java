package app.core;

/**
 * Discards whatever it receives; it is stateless, so the shared INSTANCE is enough.
 */
final class NoOpConsumerE implements ValueHandler {
    public static final NoOpConsumerE INSTANCE = new NoOpConsumerE();

    @Override
    public final void handle(Object p1) {
    }

    public NoOpConsumerE() {
    }
}
