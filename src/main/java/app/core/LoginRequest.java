package app.core;

import android.os.Build;

/**
 * One SSO sign-in: the shared secret (the SCRAM password), the user's JID, this device's id
 * and app, and the client nonce.
 */
public final class LoginRequest {
    private final byte[] password;
    private final String userName;
    private final String deviceId;
    private final String appVersion;
    private final String appId;
    private final String userAgent;
    private final String clientNonce;
    private final long startedAt = System.currentTimeMillis();

    public LoginRequest(byte[] password, String userName, String deviceId, String appVersion, String appId,
            String userAgent, String clientNonce) {
        this.password = password;
        this.userName = userName;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.appId = appId;
        this.userAgent = userAgent;
        this.clientNonce = clientNonce;
    }

    public byte[] getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getClientNonce() {
        return clientNonce;
    }

    /** Whole seconds since the request was made, for placing the token's issue time. */
    public long getRoundTripSeconds() {
        return (System.currentTimeMillis() - startedAt) / 1000;
    }
}
