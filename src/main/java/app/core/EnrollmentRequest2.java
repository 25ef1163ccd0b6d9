package app.core;

import app.core.ln;

/**
 * The constructor's parameter order differs from the field order, with tempSecret last, so
 * positional callers must follow the constructor.
 */
public class EnrollmentRequest2 {

    @ln(ॱ = "q")
    private String challenge;

    @ln(ॱ = "temp_secret")
    private String tempSecret;

    @ln(ॱ = "enrollment_id")
    private String enrollmentId;

    @ln(ॱ = "device_name")
    private String deviceName;

    @ln(ॱ = "operating_system")
    private String operatingSystem;

    @ln(ॱ = "instance_id")
    private String instanceId;

    @ln(ॱ = "app_id")
    private String appId;

    @ln(ॱ = "app_version")
    private String appVersion;

    /**
     * The challenge parameter is stored in the field keyed "q".
     */
    public EnrollmentRequest2(String challenge, String enrollmentId, String deviceName, String operatingSystem,
                              String instanceId, String appId, String appVersion, String tempSecret) {
        this.challenge = challenge;
        this.enrollmentId = enrollmentId;

        this.deviceName = deviceName;
        this.operatingSystem = operatingSystem;
        this.instanceId = instanceId;
        this.appId = appId;
        this.appVersion = appVersion;
        this.tempSecret = tempSecret;
    }
}
