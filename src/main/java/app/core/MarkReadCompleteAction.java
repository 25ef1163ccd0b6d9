package app.core;

/**
 * Once the conversation is marked read, sends its receipts.
 */
final class MarkReadCompleteAction implements Action {
    private final MessageManager manager;
    private final String conversationId;

    MarkReadCompleteAction(MessageManager manager, String conversationId) {
        this.manager = manager;
        this.conversationId = conversationId;
    }

    @Override
    public void run() {
        manager.sendConversationReceipts(conversationId);
    }
}
