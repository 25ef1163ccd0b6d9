package app.core;

import app.core.ln;

public class EnrollmentOtp {
	@ln(ॱ = "enrollment_id") private String enrollmentId;
	@ln(ॱ = "otp_id") private String otpId;
	@ln(ॱ = "f") private String formField;
	@ln(ॱ = "enrollment_code") private String enrollmentCode;

	/**
	 * The parameter order differs from the fields: formId fills otpId, and field fills formField.
	 */
	public EnrollmentOtp(String field, String enrollmentId, String formId, String code) {
		this.formField = field;
		this.enrollmentId = enrollmentId;
		this.otpId = formId;
		this.enrollmentCode = code;
	}
}
