package app.core;

/**
 * Ends a failed pubsub event here.
 */
final class PubSubError implements Consumer {
    static final PubSubError INSTANCE = new PubSubError();

    PubSubError() {
    }

    @Override
    public void accept(Object value) {
        Throwable error = (Throwable) value;
        error.getMessage();
    }
}
