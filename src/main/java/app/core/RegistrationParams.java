package app.core;

/**
 * What a v1 registration sends: the domain, the user, the OTP id and OTP, then the app id and
 * version, this device's random id and its name (the user agent), in AccountManager's order.
 * SsoClient.prepare reads them by these getters: deviceModel is the app id it sends.
 */
public final class RegistrationParams {
    private final String userName;
    private final String activationCode;
    private final String registrationType;
    private final String pushToken;
    private final String deviceId;
    private final String deviceName;
    private final String deviceModel;
    private final String appVersion;

    public RegistrationParams(String userName, String activationCode, String registrationType, String pushToken,
            String deviceModel, String appVersion, String deviceId, String deviceName) {
        this.userName = userName;
        this.activationCode = activationCode;
        this.registrationType = registrationType;
        this.pushToken = pushToken;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceModel = deviceModel;
        this.appVersion = appVersion;
    }

    public String getUserName() {
        return userName;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public String getRegistrationType() {
        return registrationType;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
