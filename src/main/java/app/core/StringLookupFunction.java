/*
 * Casts the input to String and returns what the manager's clearOlderMessages gives for it; any
 * other input type throws ClassCastException.
 */
package app.core;

final class StringLookupFunction implements Function {
    private final MessageManager manager;

    @Override
    public final Object apply(Object input) {
        return manager.clearOlderMessages((String) input);
    }

    public StringLookupFunction(MessageManager manager) {
        this.manager = manager;
    }
}
