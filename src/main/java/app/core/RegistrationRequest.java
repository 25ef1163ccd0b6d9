/*
 * Holds registration fields that Gson maps to JSON keys; the single constructor sets every field,
 * so an instance is complete once created.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class RegistrationRequest {
    @SerializedName("tenant_id")
    private String tenantId;

    /**
     * The flag field is written under key q, while EnrollmentRequest uses key f for its flag.
     */
    @SerializedName("q")
    private String flag;

    @SerializedName("principal")
    private String principal;

    /**
     * This otp id is an int, so Gson writes it as a JSON number, unlike the string otp_id in
     * EnrollmentRequest.
     */
    @SerializedName("otp_id")
    private int otpId;

    @SerializedName("otp")
    private String otp;

    @SerializedName("instance_id")
    private String instanceId;

    @SerializedName("device_name")
    private String deviceName;

    @SerializedName("operating_system")
    private String operatingSystem;

    @SerializedName("shared_secret")
    private String sharedSecret;

    @SerializedName("app_id")
    private String appId;

    @SerializedName("app_version")
    private String appVersion;

    /**
     * The arguments come in a different order from the field declarations: flag is first, before
     * tenantId, so callers must follow this order.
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
