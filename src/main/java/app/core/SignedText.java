/*
 * Immutable jid, body and timestamp value; the public constructor discards its trailing byte and
 * delegates to the private one, and Builder only mirrors the three fields.
 */
package app.core;

public final class SignedText extends Model {

	public final String jid;
	public final String body;
	public final long timestamp;

	// Public entry point; the trailing byte is ignored
	public SignedText(String jid, String body, long timestamp, byte ignored) {
		this(jid, body, timestamp);
	}

	private SignedText(String jid, String body, long timestamp) {
        this.jid = jid;
		this.body = body;
		this.timestamp = timestamp;
	}

	public static final class Builder {
        public String jid;
        public String body;
        public long timestamp;
	}
}
