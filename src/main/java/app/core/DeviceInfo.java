package app.core;

import app.core.ln;

/**
 * Describes one app install on one device. Fields are written only by the constructor, in its
 * parameter order, and have no accessors.
 */
public class DeviceInfo {

    @ln(ॱ = "instance_id")
    private String instanceId;

    @ln(ॱ = "app_version")
    private String appVersion;

    @ln(ॱ = "app_id")
    private String appId;

    @ln(ॱ = "device_name")
    private String deviceName;

    @ln(ॱ = "operating_system")
    private String operatingSystem;

    public DeviceInfo(String instanceId, String appVersion, String appId, String deviceName, String operatingSystem) {
        this.instanceId = instanceId;
        this.appVersion = appVersion;
        this.appId = appId;
        this.deviceName = deviceName;
        this.operatingSystem = operatingSystem;
    }
}
