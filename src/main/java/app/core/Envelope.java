package app.core;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;

/**
 * Incoming counterpart of OutgoingEnvelope. The payload is held as JsonElement rather than a typed model.
 */
public class Envelope {
    @SerializedName("type")
    public String messageType;
    @SerializedName("sent_ts")
    public long sentTimestamp;
    @SerializedName("payload")
    public JsonElement payload;
}
