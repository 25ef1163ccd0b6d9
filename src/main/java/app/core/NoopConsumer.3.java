package app.core;

final class NoopConsumer implements Consumer {
    public static final NoopConsumer INSTANCE = new NoopConsumer();

    public NoopConsumer() {}

    /**
     * Drops every item; the shared INSTANCE holds no state.
     */
    @Override
    public final void accept(Object input) {}
}
