/*
 * Request body carrying a single message id, fixed in the constructor and serialised as
 * message_id.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class MessageIdRequest {
    @SerializedName("message_id")
    private String messageId;

    public MessageIdRequest(String messageId) {
        this.messageId = messageId;
    }
}
