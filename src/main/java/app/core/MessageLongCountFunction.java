/*
 * Maps each emitted Long to what sendPendingMessages returns for it, so the stream continues with
 * that result.
 */
package app.core;

final class MessageLongCountFunction implements Mapper {
    private final MessageManager messageManager;

    @Override
    public final Object map(Object p1) {
        return this.messageManager.sendPendingMessages(((Long)p1));
    }

    public MessageLongCountFunction(final MessageManager messageManager) {
        this.messageManager = messageManager;
    }
}
