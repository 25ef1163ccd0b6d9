package app.core;

import java.util.List;

/**
 * Incoming message as decoded from JSON. Subclasses add group, tenant or mention fields.
 */
public class ReceivedMessage extends BaseModel2 {

    public static class TextContent {

        @JsonField(value = "body")
        public String body;

        public TextContent(String body) {
            this.body = body;
        }
    }

    public static class MediaPayload {

        @JsonField(value = "media_type")
        public String mediaType;

        @JsonField(value = "thumbnail")
        public String thumbnail;

        @JsonField(value = "caption")
        public String caption;

        public MediaPayload(String mediaType, String thumbnail, String caption) {
            this.mediaType = mediaType;
            this.thumbnail = thumbnail;
            this.caption = caption;
        }
    }

    /**
     * Message snapshot used as a quote, both here and in TextMessage and OutgoingMessage2.
     */
    public static class MessageContent {

        @JsonField(value = "received_ts")
        public long receivedTs;

        @JsonField(value = "message_id")
        public String messageId;

        @JsonField(value = "sender")
        public String sender;

        /**
         * Held as a String. Convert it with MessageType.fromValue, which maps any unlisted value
         * to UNKNOWN.
         */
        @JsonField(value = "type")
        public String type;

        @JsonField(value = "text")
        public TextContent text;

        @JsonField(value = "media")
        public MediaPayload media;

        public MessageContent(long receivedTs, String messageId, String sender, MessageType type, TextContent text, MediaPayload media) {
            this.receivedTs = receivedTs;
            this.messageId = messageId;
            this.sender = sender;
            // Stores the type's wire string. A null type throws NullPointerException here.
            this.type = type.value;
            this.text = text;
            this.media = media;
        }
    }

    /**
     * On the wire, "self-destruct" keeps its hyphen, unlike the constant name.
     */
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
         * Exact, case-sensitive match. Any other string, including "unknown", gives UNKNOWN, and
         * null throws NullPointerException.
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

    @JsonField(value = "message_id")
    public String messageId;

    @JsonField(value = "validity")
    public int validity;

    @JsonField(value = "priority")
    public boolean priority;

    /**
     * Primitive long, so it reads 0 until it is set.
     */
    @JsonField(value = "received_ts")
    public long receivedTs;

    @JsonField(value = "sender")
    public String sender;

    @JsonField(value = "recipients")
    public List<Participant2> recipients;

    @JsonField(value = "message")
    public String message;

    @JsonField(value = "quote")
    public MessageContent quote;

    @JsonField(value = "thumbnail")
    public String thumbnail;

    @JsonField(value = "file_id")
    public String fileId;

    @JsonField(value = "file_media_type")
    public String fileMediaType;

    @JsonField(value = "file_media_caption")
    public String fileMediaCaption;

    @JsonField(value = "client_custom_ref")
    public String clientCustomRef;

    @JsonField(value = "forward_type")
    public int forwardType;
}
