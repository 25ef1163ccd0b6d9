package app.core;

/**
 * A contact's photo changed: the jid whose photo it is.
 */
public final class PhotoUpdateEvent {
    public final String jid;

    public PhotoUpdateEvent(String jid) {
        this.jid = jid;
    }
}
