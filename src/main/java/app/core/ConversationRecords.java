package app.core;

/**
 * What the conversation sync compares with the server's chat list.
 */
public final class ConversationRecords {
    private ConversationRecords() {
    }

    /**
     * A local conversation's id, the time it was last synced and its membership.
     */
    public static final class ConversationSyncState {
        public final String conversationId;
        public final long syncTimestamp;
        public final MembershipState membership;

        public ConversationSyncState(String conversationId, long syncTimestamp, MembershipState membership) {
            this.conversationId = conversationId;
            this.syncTimestamp = syncTimestamp;
            this.membership = membership;
        }
    }
}
