package app.core;

/**
 * Each field is written under its annotated JSON key; note that flag goes under "q".
 */
public class RegistrationRequest {
    @JsonField(name = "tenant_id")
    private String tenantId;

    @JsonField(name = "q")
    private String flag;

    @JsonField(name = "principal")
    private String principal;

    /**
     * otp_id is an int here, but a String in OtpChallenge and EnrollmentRequest.
     */
    @JsonField(name = "otp_id")
    private int otpId;

    @JsonField(name = "otp")
    private String otp;

    @JsonField(name = "instance_id")
    private String instanceId;

    @JsonField(name = "device_name")
    private String deviceName;

    @JsonField(name = "operating_system")
    private String operatingSystem;

    @JsonField(name = "shared_secret")
    private String sharedSecret;

    @JsonField(name = "app_id")
    private String appId;

    @JsonField(name = "app_version")
    private String appVersion;

    /**
     * The argument order differs from the field order, with flag before tenantId. Most parameters
     * are Strings, so swapped arguments still compile.
     */
    public RegistrationRequest(String flag, String tenantId, String principal, int otpId, String otp, String instanceId, String deviceName, String operatingSystem, String sharedSecret, String appId, String appVersion) {
        this.flag = flag;
        this.tenantId = tenantId;
        this.principal = principal;
        this.otpId = otpId;
        this.otp = otp;
        this.instanceId = instanceId;
        this.deviceName = deviceName;
        this.operatingSystem = operatingSystem;
        this.sharedSecret = sharedSecret;
        this.appId = appId;
        this.appVersion = appVersion;
    }
}
