package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a location report: the key of the request it answers and the fix taken for it.
 */
public final class LocationReport {
    @SerializedName("response_key")
    public String responseKey;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    /** When the fix was taken, in milliseconds since the epoch. */
    @SerializedName("time")
    public long time;
}
