package app.core;

/**
 * Shared Consumer that silently discards every value it accepts.
 */
final class NoOpConsumer2 implements Consumer {
    public static final NoOpConsumer2 INSTANCE = new NoOpConsumer2();

    public NoOpConsumer2() {}

    @Override
    public final void accept(Object obj) {}
}
