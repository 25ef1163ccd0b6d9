package app.core;

/**
 * A message was deleted from a conversation.
 */
public final class DeleteEvent implements XmppEvent {
    public final String conversationId;
    public final String messageId;
    public final long timestamp;

    public DeleteEvent(String conversationId, String messageId, long timestamp) {
        this.conversationId = conversationId;
        this.messageId = messageId;
        this.timestamp = timestamp;
    }

    /** Collects the values before the event is made. */
    public static final class Builder {
        public String conversationId;
        public String messageId;
        public long timestamp;

        public DeleteEvent build() {
            return new DeleteEvent(conversationId, messageId, timestamp);
        }
    }
}
