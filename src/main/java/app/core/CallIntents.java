/*
 * Holds the prefixes and enum constants that are joined into broadcast action names and extra keys
 * for call and participant events; for example, ACTION plus CALL_STATE_UPDATED.name() gives the
 * call-state action.
 */
package app.core;

public final class CallIntents {
    /**
     * Both prefixes end with a dot, so appending an enum constant's name() gives a complete dotted
     * key.
     */
    public static final String ACTION = "com.renviro.talk.webrtc.group.action.";
    public static final String EXTRA = "com.renviro.talk.webrtc.group.extras.";

    public enum ActionType {
        CALL_STATE_UPDATED,
        LOCAL_PARTICIPANT_ADDED,
        LOCAL_PARTICIPANT_UPDATED,
        REMOTE_PARTICIPANT_ADDED,
        REMOTE_PARTICIPANT_REMOVED,
        REMOTE_PARTICIPANT_UPDATED
    }

    public enum ExtraKey {
        CALL_ID,
        CALL_STATE,
        CONVERSATION_ID,
        CONNECTION_ID,
        JID,
        CONNECT_DURATION,
        DISCONNECT_CAUSE
    }
}
