package app.core;

/**
 * Shared Consumer that discards errors; the last-message-id lookup uses it for error handling.
 */
final class NoOpErrorConsumer2 implements Consumer {
    public static final NoOpErrorConsumer2 INSTANCE = new NoOpErrorConsumer2();

    public NoOpErrorConsumer2() {}

    @Override
    public final void accept(Object obj) {}
}
