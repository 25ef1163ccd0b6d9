package app.core;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Response body of a sync call. On the wire the keys are the JsonKey names, so renaming a Java
 * field does not change the JSON.
 */
public class SyncResponse {

    @SerializedName("results") public ArrayList<ChatEntry> results;

    public static class ChatEntry {

        /**
         * The entry id.
         */
        @SerializedName("id") public String id;

        /**
         * The timestamp.
         */
        @SerializedName("ts") public long ts;

        /**
         * The last modification timestamp.
         */
        @SerializedName("modifiedTs") public long modifiedTs;

        /**
         * Compared against ChatType values. "im", "call" and "chatgroup" are also the JSON keys of
         * the im, call and chatgroup fields below.
         */
        @SerializedName("type") public String type;

        /**
         * A group event.
         */
        @SerializedName("chatgroup") public GroupEvent chatgroup;

        /**
         * A call log entry.
         */
        @SerializedName("call") public CallInfo2 call;

        /**
         * A message.
         */
        @SerializedName("im") public OutgoingMessage im;

        /**
         * ChatType has no "voip" value, so ChatType.fromValue maps that string to UNKNOWN.
         */
        @SerializedName("voip") public VoipInfo voip;
    }

    public static class GroupEvent {

        /** The event. One of the {@link GroupEventType} values.
         * */
        @SerializedName("event") public String event;

        /**
         * The JID of the group member that the event refers to.
         * */
        @SerializedName("actor") public String actor;

        /**
         *  The new subject for the group.
         * */
        @SerializedName("subject") public String subject;

        /**
         *  The JID of the admin.
         * */
        @SerializedName("admin")
        public String admin;

        /**
         * The JID of group members that have been promoted.
         * */
        @SerializedName("promoted")
        public String[] promoted;

        /**
         * The JID of group members that have been demoted.
         * */
        @SerializedName("demoted")
        public String[] demoted;

        /**
         * An array of participant JIDs that the event refers to.
         * */
        @SerializedName("jids")
        public String[] jids;

        /**
         * The new settings for the group.
         * */
        @SerializedName("settings")
        public MessageSettings settings;

        /**
         * The old settings for the group.
         * */
        @SerializedName("oldSettings")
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
        @SerializedName("content") public String content;

        /**
         * An optional mime type.
         */
        @SerializedName("mimeType") public String mimeType;

        /**
         * The attachment id.
         */
        @SerializedName("attId") public String attId;

        /**
         * The caption for the file attachment.
         */
        @SerializedName("caption") public String caption;

        /**
         * The sender ID (Jabber ID).
         */
        @SerializedName("sender") public String sender;

        /**
         * The recipients of the message.
         */
        @SerializedName("recipients") public ArrayList<Recipient> recipients;

        /**
         * A list of peer JIDs and offsets referenced in the body.
         */
        @SerializedName("mentions") public List<MentionRange> mentions;

        /**
         * The validity period.
         */
        @SerializedName("validity") public int validity;

        /**
         * Defines if a message is to be sent with a priority flag.
         */
        @SerializedName("priority") public boolean priority;

        /**
         * A timestamp to recall the message.
         */
        @SerializedName("recallTs") public long recallTs;

        /**
         * A timestamp to delete the message.
         */
        @SerializedName("deleteTs") public long deleteTs;

        /**
         * Destroyed flag.
         */
        @SerializedName("destroyed") public boolean destroyed;

        /**
         * The forward type.
         */
        @SerializedName("forwardType") public int forwardType;

        /**
         * The quoted message.
         */
        @SerializedName("quote") public Message2 quote;

    }

    /**
     * This key is snake_case "message_validity", unlike the camelCase keys of the surrounding
     * classes.
     */
    public static final class MessageSettings {

        /**
         * The message validity period.
         */
        @SerializedName("message_validity") public int messageValidity;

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
        @SerializedName("callId") public String callId;

        /** Start timestamp. */
        @SerializedName("startTs") public long startTs;

        /** Answer timestamp. */
        @SerializedName("answerTs") public long answerTs;

        /** End timestamp. */
        @SerializedName("endTs") public long endTs;

        /** A flag indicating whether the call was a video or audio call. */
        @SerializedName("isVideo") public boolean isVideo;

        /** The JID of the caller. */
        @SerializedName("callerJid") public String callerJid;

        /** The JID of the peer. */
        @SerializedName("peerJid")
        private String peerJid;

        /** The group id. */
        @SerializedName("groupId")
        private String groupId;

        /** The entry type. */
        @SerializedName("type") public String type;
    }

    /**
     * These keys are all lowercase ("startts", "answerts", "endts"), unlike CallInfo2's "startTs",
     * so the two classes do not read each other's JSON.
     */
    public static class VoipInfo {
        @SerializedName("startts") public long startTs;

        @SerializedName("answerts") public long answerTs;

        @SerializedName("endts") public long endTs;

        /** The JID of the callee. */
        @SerializedName("callee") public String callee;

        /** The JID of the caller. */
        @SerializedName("caller") public String caller;
    }

    public static class SelfDestructInfo {
        @SerializedName("data") public String data;
        @SerializedName("interval") public long interval;
    }


    public static class MediaInfo {
        /** The media MIME type. */
        @SerializedName("mimeType") public String mimeType;

        @SerializedName("thumbnail") public String thumbnail;

        /** The caption (optional). */
        @SerializedName("caption") public String caption;

    }

    /**
     * Text content represented as a JSON object.
     */
    public static class TextContent {
        /**
         * Nested under "text", so the JSON shape is "text": {"body": "..."} rather than a plain
         * string.
         */
        @SerializedName("body") public String body;
    }

    /**
     * A span of the message body, from start for length characters. For example, start 6 and
     * length 5 covers indices 6 to 10.
     */
    public static class MentionRange {
        @SerializedName("jid") public String jid;
        @SerializedName("start") public int start;
        @SerializedName("length") public int length;
    }

    /**
     * One recipient of a message and the times it reached and was read by that recipient, 0 while
     * not yet.
     */
    public static class Recipient {
        @SerializedName("jid") public String jid;
        @SerializedName("deliveredTs") public long deliveredTs;
        @SerializedName("readTs") public long readTs;
    }

    public static class Message2 {

        /**
         * A unique identifier that identifies the message.
         */
        @SerializedName("mid") public String mid;

        /**
         * The sender ID.
         */
        @SerializedName("sender") public String sender;

        /**
         * The message timestamp.
         */
        @SerializedName("ts") public long ts;

        /**
         * "self-destruct" is not a legal Java identifier, so the field name has to differ from the
         * key.
         */
        @SerializedName("self-destruct") public SelfDestructInfo selfDestruct;

        @SerializedName("media") public MediaInfo media;

        /**
         * The text object.
         */
        @SerializedName("text") public TextContent text;

        /**
         * The message type.
         */
        @SerializedName("type")
        public String type;

    }


}
