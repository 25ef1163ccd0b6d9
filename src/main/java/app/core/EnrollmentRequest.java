/*
 * Carries enrollment fields that Gson maps to JSON keys; the flag field goes under the short key
 * f, the others under snake_case names.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class EnrollmentRequest {
    @SerializedName("f") private String flag;
    @SerializedName("username") private String username;
    @SerializedName("enrollment_code") private String enrollmentCode;
    @SerializedName("otp_id") private String otpId;
    @SerializedName("udid") private String udid;
    @SerializedName("organization_group") private String organizationGroup;
}
