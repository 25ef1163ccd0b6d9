package app.core;

/**
 * Takes the address whose last-seen time was stored.
 */
final class MessageIdResultConsumer implements Consumer {
    private final String id;

    MessageIdResultConsumer(String id) {
        this.id = id;
    }

    @Override
    public void accept(Object value) {
    }
}
