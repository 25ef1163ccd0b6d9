/*
 * Session with a public token and a private expiry timestamp. SessionBuilder exposes both as
 * public fields.
 */
package app.core;

public final class Session {
    public String token;
    private long expiresTs;

    public static final class SessionBuilder {
        public String token;
        public long expiresTs;
    }

    private Session(String token, long expiresTs) {
        this.token = token;
        this.expiresTs = expiresTs;
    }
}
