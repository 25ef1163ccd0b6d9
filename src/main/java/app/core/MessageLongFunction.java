package app.core;

final class MessageLongFunction implements Mapper {
    private final MessageManager messageManager;

    /**
     * Each emitted Long is passed straight to replayPendingGroupEvents, and that result becomes the
     * mapped value.
     */
    @Override
    public final Object map(Object p1) {
        return this.messageManager.replayPendingGroupEvents(((Long)p1));
    }

    public MessageLongFunction(final MessageManager messageManager) {
        this.messageManager = messageManager;
    }
}
