/*
 * Carries device and app identity for Gson, with each field written under its SerializedName key.
 * The values are set only through the constructor.
 */
package app.core;

import com.google.gson.annotations.SerializedName;


public class DeviceInfo {

    @SerializedName("instance_id")
    private String instanceId;

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("app_id")
    private String appId;

    @SerializedName("device_name")
    private String deviceName;

    @SerializedName("operating_system")
    private String operatingSystem;

    /**
     * All five parameters are Strings in field order, so a swapped argument still compiles and is
     * sent under the wrong key.
     */
    public DeviceInfo(String instanceId, String appVersion, String appId, String deviceName, String operatingSystem) {
        this.instanceId = instanceId;
        this.appVersion = appVersion;
        this.appId = appId;
        this.deviceName = deviceName;
        this.operatingSystem = operatingSystem;
    }
}
