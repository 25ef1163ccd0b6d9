/*
 * Holds account credentials that Gson reads from or writes as JSON. Each private field is bound to
 * the snake_case key in its SerializedName annotation. The class declares no constructor and no
 * accessors.
 */
package app.core;

import com.google.gson.annotations.SerializedName;


public class AccountCredentials {

    @SerializedName("jid")
    private String jid;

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

    @SerializedName("temp_secret")
    private String tempSecret;

    @SerializedName("password")
    private String password;
}
