/*
 * Maps each emitted Long to the result of resetTransferStates, and that result replaces the value
 * downstream.
 */
package app.core;

final class MessageLongLookupFunction implements Mapper {
    private final MessageManager messageManager;

    public MessageLongLookupFunction(final MessageManager messageManager) {
        this.messageManager = messageManager;
    }

    @Override
    public final Object map(Object p1) {
        return this.messageManager.resetTransferStates(((Long)p1));
    }
}
