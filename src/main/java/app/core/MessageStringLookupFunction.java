package app.core;

final class MessageStringLookupFunction implements Mapper {
    private final MessageManager messageManager;

    /**
     * The emitted String is passed to resendStoredMessageNow, whose result replaces it downstream.
     */
    @Override
    public final Object map(Object p1) {
        return this.messageManager.resendStoredMessageNow(((String)p1));
    }

    public MessageStringLookupFunction(final MessageManager messageManager) {
        this.messageManager = messageManager;
    }
}
