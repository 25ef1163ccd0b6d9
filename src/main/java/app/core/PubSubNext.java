package app.core;

/**
 * Takes the reloaded conversation id.
 */
final class PubSubNext implements Consumer {
    static final PubSubNext INSTANCE = new PubSubNext();

    PubSubNext() {
    }

    @Override
    public void accept(Object value) {
    }
}
