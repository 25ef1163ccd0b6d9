/*
 * Holds a key bundle, salt, iteration count and jid, with Gson mapping each field to a snake_case
 * JSON key.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class KeyBundle {
    @SerializedName("salt")
    private String salt;

    @SerializedName("iteration_count")
    private int iterationCount;

    @SerializedName("jid")
    public String jid;

    @SerializedName("key_bundle")
    public String keyBundle;
}
