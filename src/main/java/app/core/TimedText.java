/*
 * Immutable jid, body and timestamp value set once by the constructor; Builder holds the same
 * three fields as public mutable slots.
 */
package app.core;

public final class TimedText extends Model {

    public final String jid;
	public final String body;
	public final long timestamp;

	public TimedText(String jid, String body, long timestamp) {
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
