/*
 * Gson model for an outgoing signal, serialized as type, sent_ts and payload.
 */
package app.core;

import com.google.gson.annotations.SerializedName;


public class OutgoingEnvelope {
    @SerializedName("type")
    String type;
    @SerializedName("sent_ts")
    long sentTimestamp;
    @SerializedName("payload")
    BaseModel2 payload;
    public OutgoingEnvelope(SignalType type, long sentTimestamp, BaseModel2 payload) {
        // Stores the SignalType's value field, not the enum constant's name, as the serialized
        // type.
        this.type = type.value;
        this.sentTimestamp = sentTimestamp;
        this.payload = payload;
    }
}
