/*
 * Casts the input to List and returns what the manager's sendReadReceipts gives for it; any other
 * input type throws ClassCastException.
 */
package app.core;

import java.util.List;

final class ListLookupFunction implements Function {
    private final MessageManager manager;

    @Override
    public final Object apply(Object input) {
        return manager.sendReadReceipts((List) input);
    }

    public ListLookupFunction(MessageManager manager) {
        this.manager = manager;
    }
}
