/*
 * Wraps one external username so that Gson writes it as a JSON object under the key
 * external_username.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class ExternalUser {

    /** The external username. */
    @SerializedName("external_username") private String externalUsername;

    public ExternalUser(String externalUsername) {
        this.externalUsername = externalUsername;
    }
}
