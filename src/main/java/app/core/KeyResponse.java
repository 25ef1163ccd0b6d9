/*
 * Gson model that holds one string read from the JSON key protected_key.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public final class KeyResponse {
    @SerializedName("protected_key") public String protectedKey;

}
