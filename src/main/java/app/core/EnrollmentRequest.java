package app.core;

public class EnrollmentRequest {
    /**
     * The flag is written under "f", whereas RegistrationRequest uses "q".
     */
    @JsonField(name = "f") private String flag;
    @JsonField(name = "username") private String username;
    @JsonField(name = "enrollment_code") private String enrollmentCode;
    @JsonField(name = "otp_id") private String otpId;
    @JsonField(name = "udid") private String udid;
    @JsonField(name = "organization_group") private String organizationGroup;
}
