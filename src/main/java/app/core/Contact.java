/*
 * Contact record with a JID, display name and last-seen timestamp, all final and set by the
 * private constructor. ContactBuilder mirrors those three fields as public, mutable values.
 */
package app.core;

public final class Contact extends Model {
    public final String jid;
    public final String displayName;

    public final long lastSeenTs;

    public static final class ContactBuilder {
        public String jid;
        public String displayName;

        public long lastSeenTs;
    }

    private Contact(String jid, String displayName, long lastSeenTs) {
        this.jid = jid;
        this.displayName = displayName;
        this.lastSeenTs = lastSeenTs;
    }
}
