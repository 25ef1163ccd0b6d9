package app.core;

/**
 * A conversation whose list entry is to be reloaded.
 */
public final class ConversationRefresh implements XmppEvent {
    public final String jid;

    public ConversationRefresh(String jid) {
        this.jid = jid;
    }

    /** Collects the values before the event is made. */
    public static final class Builder {
        public String jid;
    }
}
