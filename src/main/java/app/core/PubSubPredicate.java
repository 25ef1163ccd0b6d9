package app.core;

/**
 * Lets through a stanza that carried a pubsub event.
 */
final class PubSubPredicate implements Function {
    static final PubSubPredicate INSTANCE = new PubSubPredicate();

    PubSubPredicate() {
    }

    @Override
    public Object apply(Object value) {
        return value != null;
    }
}
