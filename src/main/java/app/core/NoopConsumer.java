package app.core;

final class NoopConsumer implements Consumer {
    public static final NoopConsumer INSTANCE = new NoopConsumer();

    private final String label;

    public NoopConsumer() {
        this.label = null;
    }

    public NoopConsumer(String label) {
        this.label = label;
    }

    /**
     * Drops every item; the shared INSTANCE holds no state.
     */
    @Override
    public final void accept(Object input) {}
}
