/*
 * Gson model with one private string field under the JSON key token.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public final class TokenHolder {
    @SerializedName("token")
    private String token;
}
