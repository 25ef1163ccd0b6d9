package app.core;

/**
 * Holds one message id, fixed at construction because the field is private and has no setter.
 */
public class MessageIdRequest {
    @JsonField(value = "message_id")
    private String messageId;

    public MessageIdRequest(String messageId) {
        this.messageId = messageId;
    }
}
