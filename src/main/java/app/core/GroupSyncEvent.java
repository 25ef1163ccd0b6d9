package app.core;

/**
 * A group must be loaded again from the server.
 */
public final class GroupSyncEvent implements XmppEvent {
    public final String groupId;

    public GroupSyncEvent(String groupId) {
        this.groupId = groupId;
    }

    /** Collects the values before the event is made. */
    public static final class Builder {
        public String groupId;

        public GroupSyncEvent build() {
            return new GroupSyncEvent(groupId);
        }
    }
}
