/*
 * Casts the input to String and returns the store's deliveries-with-reads result for it; any other
 * input type throws ClassCastException.
 */
package app.core;

final class DeliveriesLookupFunction implements Function {
    private final MessageStore store;

    @Override
    public final Object apply(Object input) {
        return store.getDeliveriesWithReads((String) input);
    }

    public DeliveriesLookupFunction(MessageStore store) {
        this.store = store;
    }
}
