/*
 * Message record built through Builder. The builder collects ids, JIDs, a body, three timestamps,
 * a deleted flag and an int type, then passes them positionally to the public constructor.
 * MessageKind holds the int codes 1 to 5 that the type field can be compared against.
 */
package app.core;

public final class Message3 extends Model {
    public final String messageId;

    public final String body;

    public final String groupId;
    public final String recipientJid;
    public final String senderJid;

    public final long expirationTimestamp;
    public final long timestamp;

    public final long updatedTimestamp;

    public final boolean deleted;

    public final int type;

    /**
     * Final with a protected constructor, so it can be instantiated only inside app.core. It
     * serves purely as a holder of constants.
     */
    public static final class MessageKind {
        public static final int ONE = 1;
        public static final int TWO = 2;
        public static final int THREE = 3;
        public static final int FOUR = 4;
        public static final int FIVE = 5;
        private static final int[] VALUES = new int[] {ONE, TWO, THREE, FOUR, FIVE};

        protected MessageKind() {
        }

        /**
         * Returns a fresh copy on each call, so callers cannot overwrite the shared VALUES array.
         * For example, setting copy[0] = 9 leaves VALUES[0] at 1.
         */
        public static int[] copyValues() {
            return VALUES.clone();
        }
    }

    public static final class Builder {
        public String body;

        public String groupId;
        public String messageId;
        public String recipientJid;
        public String senderJid;
        public boolean deleted;

        /**
         * Defaults to 0, which is not one of the MessageKind codes 1 to 5.
         */
        public int type;

        /**
         * The timestamps default to -1 rather than 0, so a timestamp that is never set reaches the
         * built message as -1.
         */
        public long expirationTimestamp = -1;
        public long timestamp = -1;
        public long updatedTimestamp = -1;

        public Builder() {
        }

        /**
         * The sixth argument is body. The constructor receives it under the parameter name
         * recipient and stores it in the body field.
         */
        public final Message3 build() {
            return new Message3(
                    this.messageId,
                    this.type,
                    this.recipientJid,
                    this.groupId,
                    this.senderJid,
                    this.body,
                    this.timestamp,
                    this.updatedTimestamp,
                    this.expirationTimestamp,
                    this.deleted);
        }
    }

    public Message3(
            String messageId,
            int type,
            String recipientJid,
            String groupId,
            String senderJid,
            String recipient,
            long timestamp,
            long updatedTimestamp,
            long expirationTimestamp,
            boolean deleted) {

        this.messageId = messageId;
        this.type = type;
        this.groupId = groupId;
        this.recipientJid = recipientJid;
        this.senderJid = senderJid;
        this.body = recipient;
        this.timestamp = timestamp;
        this.updatedTimestamp = updatedTimestamp;
        this.expirationTimestamp = expirationTimestamp;
        this.deleted = deleted;
    }
}
