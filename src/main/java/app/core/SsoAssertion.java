package app.core;

/**
 * The answer of an SSO sign-in: the assertion the later requests carry, when it was issued and
 * runs out, the service settings and the bearer token (null when none came).
 */
public final class SsoAssertion {
    public final String assertion;
    public final long issuedAt;
    public final long expiresAt;
    public final ServerConfig serverConfig;
    public final String jwt;

    public SsoAssertion(String assertion, long issuedAt, long expiresAt, ServerConfig serverConfig, String jwt) {
        this.assertion = assertion;
        this.issuedAt = issuedAt;
        this.expiresAt = expiresAt;
        this.serverConfig = serverConfig;
        this.jwt = jwt;
    }
}
