/*
 * Gson model pairing an otp_id string with an otp_identity string.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public final class OtpIdentity {
    @SerializedName("otp_id")
    public String otpId;
    @SerializedName("otp_identity")
    public String otpIdentity;
}
