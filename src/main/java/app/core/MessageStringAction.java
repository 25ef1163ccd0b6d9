/*
 * Binds a conversation id at construction; every perform call asks the message manager to
 * sendConversationReceipts for that same id.
 */
package app.core;

final class MessageStringAction implements ActionCallback {
    private final String conversationId;
    private final MessageManager messageManager;

    @Override
    public final void perform() {
        this.messageManager.sendConversationReceipts(this.conversationId);
    }

    public MessageStringAction(final MessageManager messageManager, final String conversationId) {
        this.messageManager = messageManager;
        this.conversationId = conversationId;
    }
}
