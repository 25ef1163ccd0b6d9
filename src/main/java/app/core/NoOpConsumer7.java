package app.core;

/**
 * Ignores every value it receives; holds the jid it was made for.
 */
final class NoOpConsumer7 implements Consumer {
    private final String jid;

    NoOpConsumer7(String jid) {
        this.jid = jid;
    }

    @Override
    public final void accept(Object obj) {
    }
}
