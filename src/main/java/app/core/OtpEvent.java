package app.core;

/**
 * A one-time code that came in over XMPP, with the request it answers: the number it was sent
 * to, which the OTP screen shows.
 */
public final class OtpEvent {
    public final String phoneNumber;
    public final String code;

    public OtpEvent(String phoneNumber, String code) {
        this.phoneNumber = phoneNumber;
        this.code = code;
    }

    public static final class Builder {
        public String requestId;
        public String code;
    }
}
