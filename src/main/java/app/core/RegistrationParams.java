package app.core;

/**
 * What a v1 registration sends: the user, the OTP and this device.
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
            String deviceId, String deviceName, String deviceModel, String appVersion) {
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
