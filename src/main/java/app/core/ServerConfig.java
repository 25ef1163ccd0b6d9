package app.core;

/**
 * The service settings an SSO sign-in returns, as stored per user: the messaging (XMPP) and
 * voice (SIP) servers as "host:port", the features on and the timeouts, and whether an upgrade
 * is required and where it is.
 */
public final class ServerConfig {
    public boolean upgradeRequired;
    public String upgradeUrl;
    public String xmppServer;
    public String voipServer;
    public boolean enableMessaging;
    public boolean enableVoice;
    public boolean enableConferenceCall;
    public boolean enableSecureSms;
    public int secureSmsMode;
    public boolean enableCallRecord;
    public long guiIdleTimeout;
    public int xmppIdleTimeout;
    public int messageExpiry;
    public boolean enableSendToSelf;
    public boolean enableAdminBroadcast;
    public boolean enableVideoCall;
}
