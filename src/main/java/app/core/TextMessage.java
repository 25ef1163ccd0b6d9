/*
 * Outgoing text message payload for Gson: the message text with validity, priority, an optional
 * quoted message, mentions, a client reference and a forward type. The constructor is private, so
 * TextMessageBuilder is the only way to create one: set its public fields, then call build().
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class TextMessage {
    @SerializedName("message")
    public String message;

    @SerializedName("validity")
    public int validity;

    @SerializedName("priority")
    public boolean priority;

    @SerializedName("quote")
    public ReceivedMessage.MessageContent quote;

    @SerializedName("mentions")
    public List<MentionedMessage.Mention> mentions;

    @SerializedName("client_custom_ref")
    public String clientCustomRef;

    @SerializedName("forward_type")
    public int forwardType;

    /**
     * Fields left unset reach the message as null, 0 or false. Each build() call makes a new
     * message from the builder's current values, so one builder can produce several messages.
     */
    public static final class TextMessageBuilder {
        public String message;
        public int validity;
        public boolean priority;
        public ReceivedMessage.MessageContent quote;
        public ArrayList<MentionedMessage.Mention> mentions;
        public String clientCustomRef;
        public int forwardType;

        public final TextMessage build() {
            return new TextMessage(message,
                    validity,
                    priority,
                    quote,
                    mentions,
                    clientCustomRef,
                    forwardType);
        }
    }

    private TextMessage(String message,
                        int validity,
                        boolean priority,
                        ReceivedMessage.MessageContent quote,
                        ArrayList<MentionedMessage.Mention> mentions,
                        String clientCustomRef,
                        int forwardType) {
        this.message = message;
        this.validity = validity;
        this.priority = priority;
        this.quote = quote;
        // Stores the builder's list by reference, so later edits to it show in the built message.
        this.mentions = mentions;
        this.clientCustomRef = clientCustomRef;
        this.forwardType = forwardType;
    }
}
