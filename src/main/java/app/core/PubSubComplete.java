package app.core;

/**
 * Nothing to do when the pubsub event is handled.
 */
final class PubSubComplete implements Action {
    static final PubSubComplete INSTANCE = new PubSubComplete();

    PubSubComplete() {
    }

    @Override
    public void run() {
    }
}
