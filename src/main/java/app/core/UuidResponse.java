package app.core;

/**
 * Holds the "uuid" value from a JSON response.
 */
public final class UuidResponse extends BaseModel {
    @JsonName(value = "uuid")
    public String uuid;
}
