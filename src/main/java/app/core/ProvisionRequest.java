package app.core;

/**
 * Each field is written under its annotated JSON key. query goes under "q", the same key
 * RegistrationRequest uses for flag.
 */
public class ProvisionRequest {
    @JsonField(name = "q")
    private String query;

    @JsonField(name = "temp_secret")
    private String tempSecret;

    @JsonField(name = "app_id")
    private String appId;

    @JsonField(name = "app_version")
    private String appVersion;

    @JsonField(name = "device_name")
    private String deviceName;

    @JsonField(name = "instance_id")
    private String instanceId;

    @JsonField(name = "operating_system")
    private String operatingSystem;

    @JsonField(name = "organization_group")
    private String organizationGroup;

    @JsonField(name = "udid")
    private String udid;

    @JsonField(name = "username")
    private String username;
}
