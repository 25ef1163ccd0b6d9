/*
 * Holds the single token value that Gson maps from the JSON key token.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class TokenResponse {
    @SerializedName("token")
    public String token;
}
