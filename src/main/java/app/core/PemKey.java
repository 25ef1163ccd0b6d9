/*
 * Gson model of PEM-encoded key text and its key identifier.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class PemKey {
    @SerializedName("key_identifier")
    public String keyIdentifier;
    @SerializedName("pem")
    public String pem;
}
