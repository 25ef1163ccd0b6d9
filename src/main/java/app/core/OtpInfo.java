package app.core;

/**
 * Holds an OTP and its expiry as read from the JSON keys shown.
 */
public final class OtpInfo {
    @JsonName(value = "otp")
    public String otp;
    @JsonName(value = "expired_ts")
    public long expiredTs;
}
