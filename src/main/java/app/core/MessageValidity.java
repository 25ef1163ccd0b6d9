/*
 * Gson body carrying a single int under the JSON key message_validity.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class MessageValidity {
    @SerializedName("message_validity")
    public int validity;

    public MessageValidity(int validity) {
        this.validity = validity;
    }
}
