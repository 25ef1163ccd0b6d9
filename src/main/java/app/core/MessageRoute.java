package app.core;

/**
 * Sender and recipient of one message, with its received time.
 */
public class MessageRoute extends BaseModel2{

    @JsonField(value = "received_ts")
    public long receivedTs;

    @JsonField(value = "from")
    public String from;

    @JsonField(value = "to")
    public String to;

    @JsonField(value = "message_id")
    public String messageId;

}
