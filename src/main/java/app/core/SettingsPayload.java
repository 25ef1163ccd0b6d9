/*
 * ContentUpdate that carries updated settings. The nested Settings2 maps message_validity to an
 * int, which stays 0 when the key is absent.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class SettingsPayload extends ContentUpdate {
    @SerializedName("updated_settings")
    public Settings2 updatedSettings;

    public static class Settings2 {
        @SerializedName("message_validity")
        public int messageValidity;
    }
}
