package app.core;

/**
 * Stands in, with com.google.firebase.iid, for the library's stored token: the token, the app
 * version (appId) it was made under and when.
 */
public final class TokenRecord {
    /**
     * A token older than this (one week) is fetched anew.
     */
    public static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;

    public final String token;
    public final String appId;
    public final long timestamp;

    public TokenRecord(String token, String appId, long timestamp) {
        this.token = token;
        this.appId = appId;
        this.timestamp = timestamp;
    }
}
