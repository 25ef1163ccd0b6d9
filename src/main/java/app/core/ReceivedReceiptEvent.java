package app.core;

/**
 * A recipient received a message this user sent.
 */
public final class ReceivedReceiptEvent implements XmppEvent {
    public final String messageId;
    public final String senderJid;
    public final long timestamp;

    public ReceivedReceiptEvent(String messageId, String senderJid, long timestamp) {
        this.messageId = messageId;
        this.senderJid = senderJid;
        this.timestamp = timestamp;
    }

    /** Collects the values before the event is made. */
    public static final class Builder {
        public String messageId;
        public String senderJid;
        public long timestamp;

        public ReceivedReceiptEvent build() {
            return new ReceivedReceiptEvent(messageId, senderJid, timestamp);
        }
    }
}
