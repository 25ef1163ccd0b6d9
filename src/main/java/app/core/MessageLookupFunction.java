/*
 * Casts the input to String and returns the store's message with that id; any other input type
 * throws ClassCastException.
 */
package app.core;

public final class MessageLookupFunction implements Function {
    private final MessageStore store;

    @Override
    public final Object apply(Object input) {
        return store.findMessageById((String) input);
    }

    public MessageLookupFunction(MessageStore store) {
        this.store = store;
    }
}
