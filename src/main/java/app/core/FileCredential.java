package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * The key of one file-box file for one credential of the user.
 */
public final class FileCredential {
    @SerializedName("key")
    public String key;
}
