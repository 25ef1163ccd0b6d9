package app.core;

/**
 * Request body naming the message and its sender for receipt calls.
 */
public class ReceiptRequest {
    @JsonName(key = "message_id")
    public String messageId;

    @JsonName(key = "message_sender_jid")
    public String messageSenderJid;
}
