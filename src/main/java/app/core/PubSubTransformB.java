package app.core;

/**
 * Takes the id of the node the items were published to.
 */
final class PubSubTransformB implements Function {
    static final PubSubTransformB INSTANCE = new PubSubTransformB();

    PubSubTransformB() {
    }

    @Override
    public Object apply(Object value) {
        return ((org.jivesoftware.smackx.pubsub.ItemsExtension) value).getNode();
    }
}
