/*
 * Gson model of an OTP string and its expired_ts timestamp, held as a long.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public final class OtpInfo {
    @SerializedName("otp")
    public String otp;
    @SerializedName("expired_ts")
    public long expiredTs;
}
