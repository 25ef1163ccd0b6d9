package app.core;

/**
 * All three fields are Strings, including otp_id, which RegistrationRequest holds as an int.
 */
public class OtpChallenge {
    @JsonField(name = "session_id")
    public String sessionId;

    @JsonField(name = "otp_id")
    public String otpId;

    @JsonField(name = "temp_secret")
    public String tempSecret;
}
