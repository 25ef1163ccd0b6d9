package app.core;

/**
 * Why the last session ended; stored as its code and shown once on the login screen.
 */
public enum SessionEvent {
    UNKNOWN(0),
    INACTIVITY_DETECTED(1),
    SSO_CONFIG_CHANGED(2),
    XMPP_CONFLICTED_STREAM(3),
    XMPP_UNAUTHORIZED_ACCESS(4);

    public final int code;
    public final int reasonCode;

    SessionEvent(int code) {
        this.code = code;
        this.reasonCode = code;
    }

    /** The event with that code; UNKNOWN for any other. */
    public static SessionEvent fromCode(int code) {
        for (SessionEvent event : values()) {
            if (event.code == code)
                return event;
        }
        return UNKNOWN;
    }
}
