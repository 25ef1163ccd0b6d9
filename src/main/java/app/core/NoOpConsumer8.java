package app.core;

/**
 * Ignores every value it receives; INSTANCE is a shared stateless singleton.
 */
final class NoOpConsumer8 implements Consumer {
    public static final NoOpConsumer8 INSTANCE = new NoOpConsumer8();

    @Override
    public final void accept(Object obj) {
    }
}
