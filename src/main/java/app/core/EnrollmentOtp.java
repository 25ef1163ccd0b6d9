/*
 * Request body that Gson serializes for the OTP submission, with the JSON keys given in the
 * annotations.
 */
package app.core;

import com.google.gson.annotations.SerializedName;


public class EnrollmentOtp {
	@SerializedName("enrollment_id") private String enrollmentId;
	@SerializedName("otp_id") private String otpId;
	@SerializedName("f") private String formField;
	@SerializedName("enrollment_code") private String enrollmentCode;

	/**
	 * Arguments map in order to f, enrollment_id, otp_id and enrollment_code; formId is stored as
	 * otpId.
	 */
	public EnrollmentOtp(String field, String enrollmentId, String formId, String code) {
		this.formField = field;
		this.enrollmentId = enrollmentId;
		this.otpId = formId;
		this.enrollmentCode = code;
	}
}
