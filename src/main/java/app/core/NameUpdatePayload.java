package app.core;

/**
 * Carries the new name under the JSON key "updated_name".
 */
public class NameUpdatePayload extends ContentUpdate {
    @JsonName(key = "updated_name")
    public String updatedName;
}
