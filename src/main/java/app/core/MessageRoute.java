/*
 * Gson model of a message's routing: sender, recipient, message id and the time it was received.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class MessageRoute extends BaseModel2{

    @SerializedName("received_ts")
    public long receivedTs;

    @SerializedName("from")
    public String from;

    @SerializedName("to")
    public String to;

    @SerializedName("message_id")
    public String messageId;

}
