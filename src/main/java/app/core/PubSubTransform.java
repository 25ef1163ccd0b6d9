package app.core;

/**
 * Takes the node element the pubsub event wraps.
 */
final class PubSubTransform implements Function {
    static final PubSubTransform INSTANCE = new PubSubTransform();

    PubSubTransform() {
    }

    @Override
    public Object apply(Object value) {
        return ((org.jivesoftware.smackx.pubsub.EventElement) value).getEvent();
    }
}
