package app.core;

/**
 * A contact's vCard changed.
 */
public final class VcardUpdateEvent implements XmppEvent {
    public final String jid;

    public VcardUpdateEvent(String jid) {
        this.jid = jid;
    }

    /** Collects the values before the event is made. */
    public static final class Builder {
        public String jid;

        public VcardUpdateEvent build() {
            return new VcardUpdateEvent(jid);
        }
    }
}
