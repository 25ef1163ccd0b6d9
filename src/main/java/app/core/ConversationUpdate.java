package app.core;

/**
 * A delivery receipt's conversation, by its jid, with any details the receipt carried.
 */
public final class ConversationUpdate {
    public final String jid;
    public final String details;

    public ConversationUpdate(String jid, String details) {
        this.jid = jid;
        this.details = details;
    }

    /** Collects the values before the update is made. */
    public static final class Builder {
        public String jid;
        public String details;
    }
}
