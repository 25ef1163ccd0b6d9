/*
 * Gson model of an OTP record: its id, creation timestamp and identity value.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class OtpRecord extends BaseModel2 {

    @SerializedName("otp_id")
    public String otpId;

    @SerializedName("created_ts")
    public long createdTs;

    @SerializedName("otp_identity")
    public String otpIdentity;
}
