/*
 * Presence record that pairs a final JID with a final last-seen timestamp. PresenceBuilder mirrors
 * both as mutable fields.
 */
package app.core;

public final class Presence2 extends Model {
    public final String jid;
    public final long lastSeenTs;

    public static final class PresenceBuilder {
        public String jid;
        public long lastSeenTs;
    }

    private Presence2(String jid, long lastSeenTs) {
        this.jid = jid;
        this.lastSeenTs = lastSeenTs;
    }
}
