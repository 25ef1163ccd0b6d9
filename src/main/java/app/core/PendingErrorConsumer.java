package app.core;

/**
 * Ends a failed pending-message retry here.
 */
final class PendingErrorConsumer implements Consumer {
    static final PendingErrorConsumer INSTANCE = new PendingErrorConsumer();

    PendingErrorConsumer() {
    }

    @Override
    public void accept(Object value) {
        Throwable error = (Throwable) value;
        error.getMessage();
    }
}
