package app.core;

import app.core.aBw;
import app.core.aCk;
import app.core.aCs;
import app.core.aCu;
import app.core.aCz;
import app.core.apO;

/** Enrollment REST service */
public interface EnrollmentApi {

	/**
	 * Enroll device
	 *
	 * @param enrollment request body
	 */
	@aCu(ˏ = {"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
	@aCz(ˋ = "api/v1/enrollment/") aBw<KeyPairBundle> enrollDevice(@aCk RegistrationRequest enrollment);

	/**
	 * Enroll device V2.
	 *
	 * @param enrollmentRequest2 request body
	 */
	@aCu(ˏ = {"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
	@aCz(ˋ = "api/v2/enrollment/") aBw<OtpChallenge> enrollDeviceV2(@aCk EnrollmentRequest2 enrollmentRequest2);

	/**
	 * Submit the enrollment OTP with the TBS-SESSION header.
	 */
	@aCu(ˏ = {"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
	@aCz(ˋ = "api/v2/enrollment/") aBw<KeyBundle> submitOtp(@aCs(ॱ = "TBS-SESSION") String tbsSessionHeader, @aCk EnrollmentOtp enrollmentOtp);

	/**
	 * Authenticate at the SSO endpoint with the Authorization header only.
	 */
	@aCu(ˏ = {"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: text/plain; charset=utf-8", "Charset: utf-8"})
	@aCz(ˋ = "api/v1/sso/authenticate/") aBw<ServiceSettings> getSsoAuthentication(@aCs(ॱ = "Authorization") String authorization);

	/**
	 * Authenticate at the SSO endpoint with the Authorization header and device info.
	 */
	@aCu(ˏ = {"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: text/plain; charset=utf-8", "Charset: utf-8"})
	@aCz(ˋ = "api/v1/sso/authenticate/") aBw<apO> authenticateSso(@aCs(ॱ = "Authorization") String authorization, @aCk DeviceInfo deviceInfo);

	/**
	 * Start re-enrollment process
	 *
	 * @param sessionInfo request body
	 */
	@aCu(ˏ = {"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
	@aCz(ˋ = "api/v3/enrollment/re-enroll/start") aBw<PushMessage> startReEnroll(@aCk SessionInfo sessionInfo);

	/**
	 * Perform re-enrollment.
	 *
	 * @param clientInfo2 request body
	 */
	@aCu(ˏ = {"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
	@aCz(ˋ = "api/v2/enrollment/re-enroll/") aBw<PushMessage> completeReEnroll(@aCk ClientInfo2 clientInfo2);

	/**
	 * Get the token for the re-enrollment process
	 */
	@aCu(ˏ = {"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
	@aCz(ˋ = "api/v3/enrollment/re-enroll/token") aBw<TokenResponse> requestReEnrollToken();
}
