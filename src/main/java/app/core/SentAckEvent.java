package app.core;

/**
 * The server acknowledged a message this user sent.
 */
public final class SentAckEvent implements XmppEvent {
    public final String messageId;
    public final long timestamp;

    public SentAckEvent(String messageId, long timestamp) {
        this.messageId = messageId;
        this.timestamp = timestamp;
    }

    /** Collects the values before the event is made. */
    public static final class Builder {
        public String messageId;
        public long timestamp;

        public SentAckEvent build() {
            return new SentAckEvent(messageId, timestamp);
        }
    }
}
