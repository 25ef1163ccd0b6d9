/*
 * Gson model holding only a message id under the message_id key.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class MessageIdRef {

    @SerializedName("message_id")
    public String messageId;

}
