/*
 * Gson request body for the receipt calls, holding the message id and the JID of that message's
 * sender.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class ReceiptRequest {
    @SerializedName("message_id")
    public String messageId;

    @SerializedName("message_sender_jid")
    public String messageSenderJid;
}
