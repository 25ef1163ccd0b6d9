/*
 * Holds one token string, which Gson writes under the JSON key token.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public final class AuthToken {

    @SerializedName("token")
    private String token;

    public AuthToken(String token) {
        this.token = token;
    }
}
