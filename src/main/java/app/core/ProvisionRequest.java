/*
 * Holds device provisioning fields in private members that Gson maps to snake_case JSON keys, with
 * the query field under the short key q.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class ProvisionRequest {
    @SerializedName("q")
    private String query;

    @SerializedName("temp_secret")
    private String tempSecret;

    @SerializedName("app_id")
    private String appId;

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("device_name")
    private String deviceName;

    @SerializedName("instance_id")
    private String instanceId;

    @SerializedName("operating_system")
    private String operatingSystem;

    @SerializedName("organization_group")
    private String organizationGroup;

    @SerializedName("udid")
    private String udid;

    @SerializedName("username")
    private String username;
}
