package app.core;

import app.core.kW;
import app.core.ln;

/**
 * Incoming counterpart of OutgoingEnvelope. The payload is held as kW rather than a typed model.
 */
public class Envelope {
    @ln(ॱ = "type")
    public String messageType;
    @ln(ॱ = "sent_ts")
    public long sentTimestamp;
    @ln(ॱ = "payload")
    public kW payload;
}
