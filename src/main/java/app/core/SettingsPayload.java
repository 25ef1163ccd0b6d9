package app.core;

/**
 * Nests the changed settings under the JSON key "updated_settings".
 */
public class SettingsPayload extends ContentUpdate {
    @JsonName(key = "updated_settings")
    public Settings2 updatedSettings;

    public static class Settings2 {
        @JsonName(key = "message_validity")
        public int messageValidity;
    }
}
