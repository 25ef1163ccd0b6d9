/*
 * Gson model that reads one int from the short JSON key mv.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {
    @SerializedName("mv")
    public int version;
}
