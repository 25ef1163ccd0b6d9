package app.core;

/**
 * Takes the id of the purged conversation.
 */
final class PurgeConsumer implements Consumer {
    static final PurgeConsumer INSTANCE = new PurgeConsumer();

    PurgeConsumer() {
    }

    @Override
    public void accept(Object value) {
    }
}
