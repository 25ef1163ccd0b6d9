package app.core;

final class MessageStringFunction implements Mapper {
    private final MessageManager messageManager;

    /**
     * Each emitted String goes to uploadMediaMessageNow, and its result becomes the mapped value.
     */
    @Override
    public final Object map(Object p1) {
        return this.messageManager.uploadMediaMessageNow(((String)p1));
    }

    public MessageStringFunction(final MessageManager messageManager) {
        this.messageManager = messageManager;
    }
}
