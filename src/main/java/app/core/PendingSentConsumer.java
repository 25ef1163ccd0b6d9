package app.core;

/**
 * Takes the time of the finished pending-message retry.
 */
final class PendingSentConsumer implements Consumer {
    static final PendingSentConsumer INSTANCE = new PendingSentConsumer();

    PendingSentConsumer() {
    }

    @Override
    public void accept(Object value) {
    }
}
