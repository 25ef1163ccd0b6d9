package app.core;

import app.core.kW;
import com.google.gson.annotations.SerializedName;

/**
 * Incoming counterpart of OutgoingEnvelope. The payload is held as kW rather than a typed model.
 */
public class Envelope {
    @SerializedName("type")
    public String messageType;
    @SerializedName("sent_ts")
    public long sentTimestamp;
    @SerializedName("payload")
    public kW payload;
}
