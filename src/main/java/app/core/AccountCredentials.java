package app.core;

import app.core.ln;

/**
 * Declares no constructor, so Java supplies a no-argument one. The private fields have no setters
 * in this class.
 */
public class AccountCredentials {

    @ln(ॱ = "jid")
    private String jid;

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

    @ln(ॱ = "temp_secret")
    private String tempSecret;

    @ln(ॱ = "password")
    private String password;
}
