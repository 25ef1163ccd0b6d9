package app.core;

/**
 * The JSON key is "mv"; the field name does not affect the wire format.
 */
public class VersionInfo {
    @JsonName(value = "mv")
    public int version;
}
