package app.core;

/**
 * Holds the single "token" value from a JSON response.
 */
public final class TokenHolder {
    @JsonName(value = "token")
    private String token;
}
