package app.core;

/**
 * A screen's SIP client; session is its SIP session while one is up.
 */
public final class SipClient {
    public Session session;

    /**
     * A SIP session that carries text messages.
     */
    public interface Session {
        void messagePlaintext(String message) throws ErrorCodeException;
    }
}
