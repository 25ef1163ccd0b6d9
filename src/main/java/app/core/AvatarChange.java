package app.core;

/**
 * A user's avatar is no longer valid: the user's jid, and why when known.
 */
public final class AvatarChange implements XmppEvent {
    public final String jid;
    public final String reason;

    public AvatarChange(String jid, String reason) {
        this.jid = jid;
        this.reason = reason;
    }

    /** Collects the values before the event is made. */
    public static final class Builder {
        public String jid;
        public String reason;

        public AvatarChange build() {
            return new AvatarChange(jid, reason);
        }
    }
}
