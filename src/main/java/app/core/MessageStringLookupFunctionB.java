/*
 * Maps each emitted String to what markConversationReadNow returns for it, and that result
 * replaces the String downstream.
 */
package app.core;

final class MessageStringLookupFunctionB implements Mapper {
    private final MessageManager messageManager;

    @Override
    public final Object map(Object p1) {
        return this.messageManager.markConversationReadNow(((String)p1));
    }

    public MessageStringLookupFunctionB(final MessageManager messageManager) {
        this.messageManager = messageManager;
    }
}
