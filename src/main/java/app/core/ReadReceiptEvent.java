package app.core;

/**
 * A recipient read a message this user sent.
 */
public final class ReadReceiptEvent implements XmppEvent {
    public final String messageId;
    public final String senderJid;
    public final long timestamp;

    public ReadReceiptEvent(String messageId, String senderJid, long timestamp) {
        this.messageId = messageId;
        this.senderJid = senderJid;
        this.timestamp = timestamp;
    }

    /** Collects the values before the event is made. */
    public static final class Builder {
        public String messageId;
        public String jid;
        public long timestamp;

        public ReadReceiptEvent build() {
            return new ReadReceiptEvent(messageId, jid, timestamp);
        }
    }
}
