package app.core;

/**
 * Coordinates are stored exactly as given; nothing here checks their range.
 */
public final class LocationMessage {

    @JsonKey(name = "latitude")   public double latitude;

    @JsonKey(name = "longitude")  public double longitude;

    @JsonKey(name = "timestamp")  public long timestamp;

    @JsonKey(name = "response_key")  public String responseKey;

}
