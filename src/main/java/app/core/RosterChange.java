package app.core;

/**
 * A roster change the portal reports for a jid, with the time of the change.
 */
final class RosterChange {
    final String jid;
    final long updatedTs;

    RosterChange(String jid, long updatedTs) {
        this.jid = jid;
        this.updatedTs = updatedTs;
    }

    static final class Builder {
        String jid;
        long updatedTs;
    }
}
