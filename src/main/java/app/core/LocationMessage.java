/*
 * Gson model of a location: latitude and longitude as doubles, a long timestamp and a response_key
 * string.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public final class LocationMessage {

    @SerializedName("latitude")   public double latitude;

    @SerializedName("longitude")  public double longitude;

    @SerializedName("timestamp")  public long timestamp;

    @SerializedName("response_key")  public String responseKey;

}
