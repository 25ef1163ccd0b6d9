package app.core;

/**
 * Lists a message's deliveries, each with its recipient's contact, for the delivery status screen.
 */
final class DeliveryLookupFunction implements Function {
    private final MessageStore store;

    public DeliveryLookupFunction(MessageStore store) {
        this.store = store;
    }

    @Override
    public final Object apply(Object messageId) {
        return store.listDeliveries((String) messageId, true);
    }
}
