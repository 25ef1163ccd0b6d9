package app.core;

/**
 * Holds only a message id. It has no constructor, so it is filled in field by field.
 */
public class MessageIdRef {

    @JsonField(value = "message_id")
    public String messageId;

}
