package app.core;

import app.core.ln;

public class OutgoingEnvelope {
    @ln(ॱ = "type")
    String type;
    @ln(ॱ = "sent_ts")
    long sentTimestamp;
    @ln(ॱ = "payload")
    BaseModel2 payload;
    public OutgoingEnvelope(SignalType type, long sentTimestamp, BaseModel2 payload) {
        // Stores type.value rather than the enum. A null type throws NullPointerException here.
        this.type = type.value;
        this.sentTimestamp = sentTimestamp;
        this.payload = payload;
    }
}
