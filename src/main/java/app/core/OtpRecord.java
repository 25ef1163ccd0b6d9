package app.core;

/**
 * createdTs is a primitive long, so it reads 0 until it is set.
 */
public class OtpRecord extends BaseModel2 {

    @JsonField(value = "otp_id")
    public String otpId;

    @JsonField(value = "created_ts")
    public long createdTs;

    @JsonField(value = "otp_identity")
    public String otpIdentity;
}
