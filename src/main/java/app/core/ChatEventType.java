/*
 * Enumerates chat event kinds with stable integer codes, turns a code back into a constant, and
 * classifies call events by code range. The call constants fill codes 5 to 20 in four blocks of
 * four: group voice, peer voice, group video and peer video. Each block runs incoming start,
 * outgoing start, incoming end, outgoing end.
 */
package app.core;

public enum ChatEventType {
    UNKNOWN(0),
    MEDIA_SCREEN_SHOOT_TAKEN(1),
    OLDER_MESSAGES_CLEARED(2),
    GROUP_CREATION_SUCCEEDED(3),
    GROUP_CREATION_FAILED(4),

    GROUP_CALL_IN_START(5),
    GROUP_CALL_OUT_START(6),
    GROUP_CALL_IN_END(7),
    GROUP_CALL_OUT_END(8),

    PEER_CALL_IN_START(9),
    PEER_CALL_OUT_START(10),
    PEER_CALL_IN_END(11),
    PEER_CALL_OUT_END(12),

    GROUP_CALL_IN_VIDEO_START(13),
    GROUP_CALL_OUT_VIDEO_START(14),
    GROUP_CALL_IN_VIDEO_END(15),
    GROUP_CALL_OUT_VIDEO_END(16),

    PEER_CALL_IN_VIDEO_START(17),
    PEER_CALL_OUT_VIDEO_START(18),
    PEER_CALL_IN_VIDEO_END(19),
    PEER_CALL_OUT_VIDEO_END(20);

    public final int code;

    ChatEventType(final int aCode) {
        code = aCode;
    }

    /**
     * Relies on the call constants occupying 5 to 20 with no gaps. A new call kind must get a code
     * in that range and a non-call kind must not, or it is misclassified. A null argument throws
     * NullPointerException.
     */
    public static boolean isCallEvent(ChatEventType anEvent) {
        return (5 <= anEvent.code && anEvent.code <= 20);
    }

    public static ChatEventType fromCode(final int aCode) {
        switch (aCode) {
            case 0:
                return UNKNOWN;
            case 1:
                return MEDIA_SCREEN_SHOOT_TAKEN;
            case 2:
                return OLDER_MESSAGES_CLEARED;
            case 3:
                return GROUP_CREATION_SUCCEEDED;
            case 4:
                return GROUP_CREATION_FAILED;
            case 5:
                return GROUP_CALL_IN_START;
            case 6:
                return GROUP_CALL_OUT_START;
            case 7:
                return GROUP_CALL_IN_END;
            case 8:
                return GROUP_CALL_OUT_END;
            case 9:
                return PEER_CALL_IN_START;
            case 10:
                return PEER_CALL_OUT_START;
            case 11:
                return PEER_CALL_IN_END;
            case 12:
                return PEER_CALL_OUT_END;
            case 13:
                return GROUP_CALL_IN_VIDEO_START;
            case 14:
                return GROUP_CALL_OUT_VIDEO_START;
            case 15:
                return GROUP_CALL_IN_VIDEO_END;
            case 16:
                return GROUP_CALL_OUT_VIDEO_END;
            case 17:
                return PEER_CALL_IN_VIDEO_START;
            case 18:
                return PEER_CALL_OUT_VIDEO_START;
            case 19:
                return PEER_CALL_IN_VIDEO_END;
            case 20:
                return PEER_CALL_OUT_VIDEO_END;
        }
        // Unmatched codes, such as 21 or -1, fall back to UNKNOWN instead of throwing.
        return UNKNOWN;
    }

}
