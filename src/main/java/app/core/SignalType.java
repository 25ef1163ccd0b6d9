/*
 * Maps each signal type string to an enum constant. The strings fall into groups: connection
 * keep-alive and errors, call signalling, chat messages and receipts, recall and delete notices,
 * and group, call, roster, user and OTP events. Each constant keeps its wire string in value, and
 * fromValue turns an incoming string back into a constant.
 */
package app.core;

public enum SignalType {

    /**
     * Fallback that fromValue returns for any string it does not recognise. Its own string
     * "unknown" has no case, so it also arrives here through the default branch.
     */
    UNKNOWN("unknown"),

    PING("connect.ping"),
    PONG("connect.pong"),
    CONNECT_ERROR("connect.error"),

    /**
     * Each .result string is a distinct type, so a request and its result decode to different
     * constants.
     */
    CALL_REGISTER("signal.call.register"),
    CALL_REGISTER_RESULT("signal.call.register.result"),
    CALL_INVITE("signal.call.invite"),
    CALL_RINGING("signal.call.invite.ringing"),
    CALL_ACCEPTED("signal.call.invite.accepted"),
    CALL_DECLINED("signal.call.invite.declined"),
    CALL_CANCEL("signal.call.invite.cancel"),
    CALL_CANCEL_RESULT("signal.call.invite.cancel.result"),
    CALL_END("signal.call.end"),
    CALL_END_RESULT("signal.call.end.result"),
    CALL_SETTINGS_UPDATE("signal.call.client.settings.update"),

    IM_MESSAGE_PEER("im.chat_message.peer"),
    IM_MESSAGE_GROUP("im.chat_message.group"),
    IM_MESSAGE_BROADCAST("im.chat_message.broadcast"),

    IM_DELIVERY_RECEIPT("im.delivery_receipt"),
    IM_READ_RECEIPT("im.read_receipt"),

    IM_RECALL_NOTICE_PEER("im.recall_notice.peer"),
    IM_RECALL_NOTICE_GROUP("im.recall_notice.group"),

    IM_DELETE_NOTICE_PEER("im.delete_notice.peer"),
    IM_DELETE_NOTICE_GROUP("im.delete_notice.group"),
    IM_DELETE_NOTICE_BROADCAST("im.delete_notice.broadcast"),

    EVENT_GROUP_CREATED("group.created"),
    /**
     * Constant names do not always mirror their strings: "group.name.changed" decodes to
     * EVENT_GROUP_TITLE_CHANGED and "otp.created" to EVENT_WEB_OTP_REQUEST, so match wire data by
     * string, not by name.
     */
    EVENT_GROUP_TITLE_CHANGED("group.name.changed"),
    EVENT_GROUP_SETTING_CHANGED("group.settings.changed"),
    EVENT_GROUP_PARTICIPANTS_JOINED("group.participants.joined"),
    EVENT_GROUP_PARTICIPANTS_LEFT("group.participants.left"),
    EVENT_GROUP_ADMIN_CHANGED("group.admins.changed"),
    EVENT_GROUP_PHOTO_CHANGED("group.photo.changed"),
    EVENT_GROUP_PHOTO_REMOVED("group.photo.removed"),
    EVENT_PEER_CALL_START("call.peer.started"),
    EVENT_PEER_CALL_END("call.peer.ended"),
    EVENT_GROUP_CALL_START("call.group.started"),
    EVENT_GROUP_CALL_END("call.group.ended"),
    EVENT_ROSTER_CHANGED("roster.changed"),
    EVENT_USER_INFO_CHANGED("user.info.changed"),
    EVENT_USER_AVATAR_CHANGED("user.avatar.changed"),
    EVENT_USER_CONFIGURATION_CHANGED("user.configuration.changed"),
    EVENT_WEB_OTP_REQUEST("otp.created");

    /**
     * Package-private, so only code in app.core can read the wire string directly.
     */
    final String value;

    SignalType(String value) {
        this.value = value;
    }

    /**
     * Decodes by exact, case-sensitive match: "im.read_receipt" returns IM_READ_RECEIPT, while
     * "IM.read_receipt" or a trailing space returns UNKNOWN. A null argument throws
     * NullPointerException, since a switch on a String dereferences it.
     */
    public static SignalType fromValue(String value) {
        // Each case repeats a constant's string by hand. A new constant needs a matching case
        // here, or incoming data of that type will decode as UNKNOWN.
        switch (value) {
            case "connect.ping":
                return PING;
            case "connect.pong":
                return PONG;
            case "connect.error":
                return CONNECT_ERROR;
            case "signal.call.register":
                return CALL_REGISTER;
            case "signal.call.register.result":
                return CALL_REGISTER_RESULT;
            case "signal.call.invite":
                return CALL_INVITE;
            case "signal.call.invite.ringing":
                return CALL_RINGING;
            case "signal.call.invite.accepted":
                return CALL_ACCEPTED;
            case "signal.call.invite.declined":
                return CALL_DECLINED;
            case "signal.call.invite.cancel":
                return CALL_CANCEL;
            case "signal.call.invite.cancel.result":
                return CALL_CANCEL_RESULT;
            case "signal.call.end":
                return CALL_END;
            case "signal.call.end.result":
                return CALL_END_RESULT;
            case "signal.call.client.settings.update":
                return CALL_SETTINGS_UPDATE;
            case "im.chat_message.peer":
                return IM_MESSAGE_PEER;
            case "im.chat_message.group":
                return IM_MESSAGE_GROUP;
            case "im.chat_message.broadcast":
                return IM_MESSAGE_BROADCAST;
            case "im.delivery_receipt":
                return IM_DELIVERY_RECEIPT;
            case "im.read_receipt":
                return IM_READ_RECEIPT;
            case "im.recall_notice.peer":
                return IM_RECALL_NOTICE_PEER;
            case "im.recall_notice.group":
                return IM_RECALL_NOTICE_GROUP;
            case "im.delete_notice.peer":
                return IM_DELETE_NOTICE_PEER;
            case "im.delete_notice.group":
                return IM_DELETE_NOTICE_GROUP;
            case "im.delete_notice.broadcast":
                return IM_DELETE_NOTICE_BROADCAST;
            case "group.created":
                return EVENT_GROUP_CREATED;
            case "group.name.changed":
                return EVENT_GROUP_TITLE_CHANGED;
            case "group.settings.changed":
                return EVENT_GROUP_SETTING_CHANGED;
            case "group.participants.joined":
                return EVENT_GROUP_PARTICIPANTS_JOINED;
            case "group.participants.left":
                return EVENT_GROUP_PARTICIPANTS_LEFT;
            case "group.admins.changed":
                return EVENT_GROUP_ADMIN_CHANGED;
            case "group.photo.changed":
                return EVENT_GROUP_PHOTO_CHANGED;
            case "group.photo.removed":
                return EVENT_GROUP_PHOTO_REMOVED;
            case "call.peer.started":
                return EVENT_PEER_CALL_START;
            case "call.peer.ended":
                return EVENT_PEER_CALL_END;
            case "call.group.started":
                return EVENT_GROUP_CALL_START;
            case "call.group.ended":
                return EVENT_GROUP_CALL_END;
            case "roster.changed":
                return EVENT_ROSTER_CHANGED;
            case "user.info.changed":
                return EVENT_USER_INFO_CHANGED;
            case "user.avatar.changed":
                return EVENT_USER_AVATAR_CHANGED;
            case "user.configuration.changed":
                return EVENT_USER_CONFIGURATION_CHANGED;
            case "otp.created":
                return EVENT_WEB_OTP_REQUEST;
            // Unrecognised strings produce UNKNOWN instead of an exception, so callers have to
            // handle that constant themselves.
            default:
                return UNKNOWN;
        }
    }
}
