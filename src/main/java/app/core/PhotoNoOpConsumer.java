package app.core;

/**
 * Ignores the result of a photo download.
 */
enum PhotoNoOpConsumer implements ValueConsumer {
    INSTANCE;

    @Override
    public void accept(Object value) {
    }
}
