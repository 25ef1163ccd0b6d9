package app.core;

/**
 * Pairs an OTP id with its identity under the JSON keys shown.
 */
public final class OtpIdentity {
    @JsonName(value = "otp_id")
    public String otpId;
    @JsonName(value = "otp_identity")
    public String otpIdentity;
}
