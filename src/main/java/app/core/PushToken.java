package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * A conversation's notification settings on the server: the mode, "normal" or "mute".
 */
public final class PushToken {
    @SerializedName("mode")
    public String mode;
}
