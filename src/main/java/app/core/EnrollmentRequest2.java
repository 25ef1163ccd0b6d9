/*
 * Request body for enrollment, serialized by Gson with each field under its SerializedName key.
 * All fields are private and set once by the constructor.
 */
package app.core;

import com.google.gson.annotations.SerializedName;


public class EnrollmentRequest2 {

    /**
     * The challenge is sent under the key q, so renaming the field does not change the JSON, but
     * changing the annotation does.
     */
    @SerializedName("q")
    private String challenge;

    @SerializedName("temp_secret")
    private String tempSecret;

    @SerializedName("enrollment_id")
    private String enrollmentId;

    @SerializedName("device_name")
    private String deviceName;

    @SerializedName("operating_system")
    private String operatingSystem;

    @SerializedName("instance_id")
    private String instanceId;

    @SerializedName("app_id")
    private String appId;

    @SerializedName("app_version")
    private String appVersion;

    /**
     * The parameter order differs from the field order, with tempSecret last. All eight parameters
     * are Strings, so a swapped argument still compiles.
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
