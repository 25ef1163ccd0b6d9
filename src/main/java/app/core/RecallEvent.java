package app.core;

/**
 * The sender recalled a message in a conversation.
 */
public final class RecallEvent implements XmppEvent {
    public final String conversationId;
    public final String messageId;
    public final long timestamp;

    public RecallEvent(String conversationId, String messageId, long timestamp) {
        this.conversationId = conversationId;
        this.messageId = messageId;
        this.timestamp = timestamp;
    }

    /** Collects the values before the event is made. */
    public static final class Builder {
        public String jid;
        public String messageId;
        public long timestamp;

        public RecallEvent build() {
            return new RecallEvent(jid, messageId, timestamp);
        }
    }
}
