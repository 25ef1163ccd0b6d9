package app.core;

import java.util.ArrayList;
import java.util.List;
import app.core.ProtectedKeyRecord.Recipient;

/**
 * Response body of a sync call. On the wire the keys are the JsonKey names, so renaming a Java
 * field does not change the JSON.
 */
public class SyncResponse {

    @JsonKey(name = "results") public ArrayList<ChatEntry> results;

    public static class ChatEntry {

        /**
         * The entry id.
         */
        @JsonKey(name = "id") public String id;

        /**
         * The timestamp.
         */
        @JsonKey(name = "ts") public long ts;

        /**
         * The last modification timestamp.
         */
        @JsonKey(name = "modifiedTs") public long modifiedTs;

        /**
         * Compared against ChatType values. "im", "call" and "chatgroup" are also the JSON keys of
         * the im, call and chatgroup fields below.
         */
        @JsonKey(name = "type") public String type;

        /**
         * A group event.
         */
        @JsonKey(name = "chatgroup") public GroupEvent chatgroup;

        /**
         * A call log entry.
         */
        @JsonKey(name = "call") public CallInfo2 call;

        /**
         * A message.
         */
        @JsonKey(name = "im") public OutgoingMessage im;

        /**
         * ChatType has no "voip" value, so ChatType.fromValue maps that string to UNKNOWN.
         */
        @JsonKey(name = "voip") public VoipInfo voip;
    }

    public static class GroupEvent {

        /** The event. One of the {@link GroupEventType} values.
         * */
        @JsonKey(name = "event") public String event;

        /**
         * The JID of the group member that the event refers to.
         * */
        @JsonKey(name = "actor") public String actor;

        /**
         *  The new subject for the group.
         * */
        @JsonKey(name = "subject") public String subject;

        /**
         *  The JID of the admin.
         * */
        @JsonKey(name = "admin")
        public String admin;

        /**
         * The JID of group members that have been promoted.
         * */
        @JsonKey(name = "promoted")
        public String[] promoted;

        /**
         * The JID of group members that have been demoted.
         * */
        @JsonKey(name = "demoted")
        public String[] demoted;

        /**
         * An array of participant JIDs that the event refers to.
         * */
        @JsonKey(name = "jids")
        public String[] jids;

        /**
         * The new settings for the group.
         * */
        @JsonKey(name = "settings")
        public MessageSettings settings;

        /**
         * The old settings for the group.
         * */
        @JsonKey(name = "oldSettings")
        public MessageSettings oldSettings;

        /**
         * The wire string is in value, not the constant name (SET_SUBJECT is sent as
         * "set-subject"). Enum.valueOf on a wire string throws for the hyphenated ones, so compare
         * against value.
         */
        public enum GroupEventType {
            UNKNOWN("unknown"),
            CREATE("create"),
            LEAVE("leave"),
            JOIN("join"),
            SET_SUBJECT("set-subject"),
            SET_ADMIN("set-admin"),
            UPDATE_SETTINGS("update-settings"),
            UPDATE_ADMINS("update-admins"),
            UPDATE_PHOTO("update-photo"),
            REMOVE_PHOTO("remove-photo");

            public final String value;

            GroupEventType(String value) { this.value = value; }
        }

    }

    public static class OutgoingMessage {

        /**
         * The content.
         */
        @JsonKey(name = "content") public String content;

        /**
         * An optional mime type.
         */
        @JsonKey(name = "mimeType") public String mimeType;

        /**
         * The attachment id.
         */
        @JsonKey(name = "attId") public String attId;

        /**
         * The caption for the file attachment.
         */
        @JsonKey(name = "caption") public String caption;

        /**
         * The sender ID (Jabber ID).
         */
        @JsonKey(name = "sender") public String sender;

        /**
         * The recipients of the message.
         */
        @JsonKey(name = "recipients") public ArrayList<Recipient> recipients;

        /**
         * A list of peer JIDs and offsets referenced in the body.
         */
        @JsonKey(name = "mentions") public List<MentionRange> mentions;

        /**
         * The validity period.
         */
        @JsonKey(name = "validity") public int validity;

        /**
         * Defines if a message is to be sent with a priority flag.
         */
        @JsonKey(name = "priority") public boolean priority;

        /**
         * A timestamp to recall the message.
         */
        @JsonKey(name = "recallTs") public long recallTs;

        /**
         * A timestamp to delete the message.
         */
        @JsonKey(name = "deleteTs") public long deleteTs;

        /**
         * Destroyed flag.
         */
        @JsonKey(name = "destroyed") public boolean destroyed;

        /**
         * The forward type.
         */
        @JsonKey(name = "forwardType") public int forwardType;

        /**
         * The quoted message.
         */
        @JsonKey(name = "quote") public Message2 quote;

    }

    /**
     * This key is snake_case "message_validity", unlike the camelCase keys of the surrounding
     * classes.
     */
    public static final class MessageSettings {

        /**
         * The message validity period.
         */
        @JsonKey(name = "message_validity") public int messageValidity;

    }


    /**
     * Each value string equals the ChatEntry JSON key that holds that entry's payload.
     */
    public enum ChatType {

        UNKNOWN("unknown"),

        /** An IM entry */
        IM("im"),
        /** A call log entry. */
        CALL("call"),

        /** A chat "event" e.g. group management entry. */
        EVENT("chatgroup") ;


        public final String value;

        private ChatType(String name) { this.value = name; }


        /**
         * Any unmatched string, including "unknown", yields UNKNOWN. A null v throws
         * NullPointerException, because a String switch dereferences its argument.
         */
        public static ChatType fromValue(String v) {
            switch (v) {
                case "im": return IM;
                case "call": return CALL;
                case "chatgroup": return EVENT;
                default: return UNKNOWN;
            }
        }

    }



    public static final class CallInfo2 {

        /** The call id on the server. */
        @JsonKey(name = "callId") public String callId;

        /** Start timestamp. */
        @JsonKey(name = "startTs") public long startTs;

        /** Answer timestamp. */
        @JsonKey(name = "answerTs") public long answerTs;

        /** End timestamp. */
        @JsonKey(name = "endTs") public long endTs;

        /** A flag indicating whether the call was a video or audio call. */
        @JsonKey(name = "isVideo") public boolean isVideo;

        /** The JID of the caller. */
        @JsonKey(name = "callerJid") public String callerJid;

        /** The JID of the peer. */
        @JsonKey(name = "peerJid")
        private String peerJid;

        /** The group id. */
        @JsonKey(name = "groupId")
        private String groupId;

        /** The entry type. */
        @JsonKey(name = "type") public String type;
    }

    /**
     * These keys are all lowercase ("startts", "answerts", "endts"), unlike CallInfo2's "startTs",
     * so the two classes do not read each other's JSON.
     */
    public static class VoipInfo {
        @JsonKey(name = "startts") public long startTs;

        @JsonKey(name = "answerts") public long answerTs;

        @JsonKey(name = "endts") public long endTs;

        /** The JID of the callee. */
        @JsonKey(name = "callee") public String callee;

        /** The JID of the caller. */
        @JsonKey(name = "caller") public String caller;
    }

    public static class SelfDestructInfo {
        @JsonKey(name = "data") public String data;
        @JsonKey(name = "interval") public long interval;
    }


    public static class MediaInfo {
        /** The media MIME type. */
        @JsonKey(name = "mimeType") public String mimeType;

        @JsonKey(name = "thumbnail") public String thumbnail;

        /** The caption (optional). */
        @JsonKey(name = "caption") public String caption;

    }

    /**
     * Text content represented as a JSON object.
     */
    public static class TextContent {
        /**
         * Nested under "text", so the JSON shape is "text": {"body": "..."} rather than a plain
         * string.
         */
        @JsonKey(name = "body") public String body;
    }

    /**
     * A span of the message body, from start for length characters. For example, start 6 and
     * length 5 covers indices 6 to 10.
     */
    public static class MentionRange {
        @JsonKey(name = "jid") public String jid;
        @JsonKey(name = "start") public int start;
        @JsonKey(name = "length") public int length;
    }

    public static class Message2 {

        /**
         * A unique identifier that identifies the message.
         */
        @JsonKey(name = "mid") public String mid;

        /**
         * The sender ID.
         */
        @JsonKey(name = "sender") public String sender;

        /**
         * The message timestamp.
         */
        @JsonKey(name = "ts") public long ts;

        /**
         * "self-destruct" is not a legal Java identifier, so the field name has to differ from the
         * key.
         */
        @JsonKey(name = "self-destruct") public SelfDestructInfo selfDestruct;

        @JsonKey(name = "media") public MediaInfo media;

        /**
         * The text object.
         */
        @JsonKey(name = "text") public TextContent text;

        /**
         * The message type.
         */
        @JsonKey(name = "type")
        public String type;

    }


}
