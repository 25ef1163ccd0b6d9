/*
 * A Function answering true only when the value is an ItemsExtension; any other value, null
 * included, gives false.
 */
package app.core;

/**
 * Lets through only published items.
 */
final class PubSubPredicateB implements Function {
    static final PubSubPredicateB INSTANCE = new PubSubPredicateB();

    PubSubPredicateB() {
    }

    @Override
    public Object apply(Object value) {
        return value instanceof org.jivesoftware.smackx.pubsub.ItemsExtension;
    }
}
