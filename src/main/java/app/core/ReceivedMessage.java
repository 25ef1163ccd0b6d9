/*
 * Gson model of an incoming chat message with sender, recipients, time, text, file fields,
 * validity and priority. Its nested types are reused elsewhere: MessageContent, which wraps a
 * TextContent or MediaPayload, is the quote type here and in the outgoing message builders.
 * MessageType converts the content type between its enum form and the wire string.
 */
package app.core;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class ReceivedMessage extends BaseModel2 {

    public static class TextContent {

        @SerializedName("body")
        public String body;

        public TextContent(String body) {
            this.body = body;
        }
    }

    public static class MediaPayload {

        @SerializedName("media_type")
        public String mediaType;

        @SerializedName("thumbnail")
        public String thumbnail;

        @SerializedName("caption")
        public String caption;

        public MediaPayload(String mediaType, String thumbnail, String caption) {
            this.mediaType = mediaType;
            this.thumbnail = thumbnail;
            this.caption = caption;
        }
    }

    public static class MessageContent {

        @SerializedName("received_ts")
        public long receivedTs;

        @SerializedName("message_id")
        public String messageId;

        @SerializedName("sender")
        public String sender;

        @SerializedName("type")
        public String type;

        @SerializedName("text")
        public TextContent text;

        @SerializedName("media")
        public MediaPayload media;

        public MessageContent(long receivedTs, String messageId, String sender, MessageType type, TextContent text, MediaPayload media) {
            this.receivedTs = receivedTs;
            this.messageId = messageId;
            this.sender = sender;
            // Only the wire string is stored, so SELF_DESTRUCT becomes "self-destruct"; a null
            // type throws NullPointerException.
            this.type = type.value;
            this.text = text;
            this.media = media;
        }
    }

    public enum MessageType {
        UNKNOWN("unknown"),
        TEXT("text"),
        MEDIA("media"),
        SELF_DESTRUCT("self-destruct");

        final String value;

        MessageType(String value) {
            this.value = value;
        }

        /**
         * Inverse of the stored value: "media" gives MEDIA. Any unrecognised string, including
         * "unknown" itself, falls to UNKNOWN. A null argument throws NullPointerException because
         * a switch on a String dereferences it. A new constant needs a case here too, or its
         * string will decode as UNKNOWN.
         */
        public static MessageType fromValue(String value) {
            switch (value) {
                case "text":
                    return MessageType.TEXT;
                case "media":
                    return MessageType.MEDIA;
                case "self-destruct":
                    return MessageType.SELF_DESTRUCT;
                default:
                    return MessageType.UNKNOWN;
            }
        }
    }

    @SerializedName("message_id")
    public String messageId;

    @SerializedName("validity")
    public int validity;

    @SerializedName("priority")
    public boolean priority;

    @SerializedName("received_ts")
    public long receivedTs;

    @SerializedName("sender")
    public String sender;

    @SerializedName("recipients")
    public List<Participant2> recipients;

    @SerializedName("message")
    public String message;

    /**
     * Same MessageContent type that outgoing text and media messages use for their quote.
     */
    @SerializedName("quote")
    public MessageContent quote;

    @SerializedName("thumbnail")
    public String thumbnail;

    @SerializedName("file_id")
    public String fileId;

    @SerializedName("file_media_type")
    public String fileMediaType;

    @SerializedName("file_media_caption")
    public String fileMediaCaption;

    @SerializedName("client_custom_ref")
    public String clientCustomRef;

    @SerializedName("forward_type")
    public int forwardType;
}
