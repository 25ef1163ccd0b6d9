package app.core;

/**
 * A one-to-one or group call started or ended, as a call stanza reports it. The message manager
 * turns it into a call event message in the conversation.
 */
public final class CallEvent implements XmppEvent {

    public enum Type {
        PEER_CALL_START,
        PEER_CALL_END,
        GROUP_CALL_START,
        GROUP_CALL_END,
        OTHER
    }

    public final Type type;
    /** The event's own id, which the call event message takes. */
    public final String messageId;
    public final String callId;
    public final String callerJid;
    public final String calleeJid;
    /** Empty for a one-to-one call. */
    public final String groupId;
    /** -1 where the stanza gave no time. */
    public final long startedTs;
    public final long answeredTs;
    public final long endedTs;
    public final boolean video;

    public CallEvent(Type type, String messageId, String callId, String callerJid, String calleeJid, String groupId,
                     long startedTs, long answeredTs, long endedTs, boolean video) {
        this.type = type;
        this.messageId = messageId;
        this.callId = callId;
        this.callerJid = callerJid;
        this.calleeJid = calleeJid;
        this.groupId = groupId;
        this.startedTs = startedTs;
        this.answeredTs = answeredTs;
        this.endedTs = endedTs;
        this.video = video;
    }

    /** Collects the values before the event is made. */
    public static final class Builder {
        public Type type;
        public String messageId;
        public String callId;
        public String callerJid;
        public String calleeJid;
        public String groupId;
        public long startedTs = -1L;
        public long answeredTs = -1L;
        public long endedTs = -1L;
        public boolean video;

        public CallEvent build() {
            return new CallEvent(type, messageId, callId, callerJid, calleeJid, groupId, startedTs, answeredTs, endedTs, video);
        }
    }

    @Override
    public final String toString() {
        return "CallEvent{" + type + ", " + callId + "}";
    }
}
