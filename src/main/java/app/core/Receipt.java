/*
 * Receipt record with a message id, sender JID and timestamp, all set once through the public
 * constructor. ReceiptBuilder only mirrors those three fields as mutable values.
 */
package app.core;

public final class Receipt extends Model {
    public final String messageId;
    public final String senderJid;
    public final long timestamp;

    public static final class ReceiptBuilder {
        public String messageId;
        public String senderJid;
        public long timestamp;
    }

    public Receipt(String messageId, String senderJid, long timestamp) {
        this.messageId = messageId;
        this.senderJid = senderJid;
        this.timestamp = timestamp;
    }
}
