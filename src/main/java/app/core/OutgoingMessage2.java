/*
 * Outgoing media message payload for Gson. It holds a protected key, MIME type, thumbnail and
 * caption, plus validity, priority, an optional quoted message, mentions, a client reference and a
 * forward type. The constructor is private, so instances come only from OutgoingMessageBuilder:
 * callers set the builder's public fields and then call build(), which copies them across in one
 * step.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class OutgoingMessage2 {

    @SerializedName("protected_key")
    public String protectedKey;

    @SerializedName("mimetype")
    public String mimetype;

    @SerializedName("thumbnail")
    public String thumbnail;

    @SerializedName("validity")
    public int validity;

    @SerializedName("priority")
    public boolean priority;

    @SerializedName("caption")
    public String caption;

    @SerializedName("quote")
    public ReceivedMessage.MessageContent quote;

    @SerializedName("mentions")
    public List<MentionedMessage.Mention> mentions;

    @SerializedName("client_custom_ref")
    public String clientCustomRef;

    @SerializedName("forward_type")
    public int forwardType;

    /**
     * Fields left unset keep Java defaults (null, 0, false) and reach the message as such. build()
     * can be called more than once, and each call makes a new message from the builder's current
     * fields.
     */
    public static final class OutgoingMessageBuilder {
        public String protectedKey;
        public String mimetype;
        public String thumbnail;
        public int validity;
        public boolean priority;
        public String caption;
        public ReceivedMessage.MessageContent quote;
        public ArrayList<MentionedMessage.Mention> mentions;
        public String clientCustomRef;
        public int forwardType;

        public final OutgoingMessage2 build() {
            return new OutgoingMessage2(protectedKey,
                    mimetype,
                    thumbnail,
                    validity,
                    priority,
                    caption,
                    quote,
                    mentions,
                    clientCustomRef,
                    forwardType);
        }
    }

    private OutgoingMessage2(String protectedKey,
                             String mimetype,
                             String thumbnail,
                             int validity,
                             boolean priority,
                             String caption,
                             ReceivedMessage.MessageContent quote,
                             ArrayList<MentionedMessage.Mention> mentions,
                             String clientCustomRef,
                             int forwardType) {
        this.protectedKey = protectedKey;
        this.mimetype = mimetype;
        this.thumbnail = thumbnail;
        this.validity = validity;
        this.priority = priority;
        this.caption = caption;
        this.quote = quote;
        // The list is stored by reference, not copied, so changes to the builder's mentions list
        // after build() also show in the built message.
        this.mentions = mentions;
        this.clientCustomRef = clientCustomRef;
        this.forwardType = forwardType;
    }
}
