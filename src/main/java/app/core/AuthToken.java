package app.core;

/**
 * Wraps a single token string, which is serialized under "token".
 */
public final class AuthToken {

    @JsonKey(name = "token")
    private String token;

    public AuthToken(String token) {
        this.token = token;
    }
}
