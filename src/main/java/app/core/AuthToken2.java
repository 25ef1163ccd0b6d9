/*
 * Holds a token, secret, user id and expiry time, and decides whether they are still usable; clone
 * copies all four fields into a new instance.
 */
package app.core;

import java.util.Date;

public final class AuthToken2 implements Cloneable {

    @Override
    protected final Object clone() throws CloneNotSupportedException {
        super.clone();
        AuthToken2 token = new AuthToken2();
        token.token = this.token;
        token.secret = this.secret;
        token.userId = this.userId;
        token.expiresAt = this.expiresAt;
        return token;
    }

    public final boolean isValid() {
        boolean valid = token != null && token.length() > 0 && secret != null && secret.length() > 0
                && userId != null && userId.length() > 0;

        if (valid) {
            boolean expired = false;
            // An expiresAt of zero means the token never expires.
            if (expiresAt != 0L) {
                long now = new Date().getTime();
                // The token also counts as expired within 5000 ms of its deadline: with expiresAt
                // = now + 3000, the gap of 3000 is below 5000, so isValid returns false.
                expired = expiresAt < now || ((expiresAt - now) < 5000);
            }
            valid = !expired;
        }
        return valid;
    }

    String token;
    String secret;
    String userId;
    long expiresAt;
}
