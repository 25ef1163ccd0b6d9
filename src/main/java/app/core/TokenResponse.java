package app.core;

/**
 * Holds the single value read from the JSON key "token".
 */
public class TokenResponse {
    @JsonField(name = "token")
    public String token;
}
