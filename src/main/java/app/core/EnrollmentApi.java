package app.core;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/** Enrollment REST service */
public interface EnrollmentApi {

	/**
	 * Enroll device
	 *
	 * @param enrollment request body
	 */
	@Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
	@POST("api/v1/enrollment/") Call<KeyPairBundle> enrollDevice(@Body RegistrationRequest enrollment);

	/**
	 * Enroll device V2.
	 *
	 * @param enrollmentRequest2 request body
	 */
	@Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
	@POST("api/v2/enrollment/") Call<OtpChallenge> enrollDeviceV2(@Body EnrollmentRequest2 enrollmentRequest2);

	/**
	 * Submit the enrollment OTP with the TBS-SESSION header.
	 */
	@Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
	@POST("api/v2/enrollment/") Call<KeyBundle> submitOtp(@Header("TBS-SESSION") String tbsSessionHeader, @Body EnrollmentOtp enrollmentOtp);

	/**
	 * Authenticate at the SSO endpoint with the Authorization header only.
	 */
	@Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: text/plain; charset=utf-8", "Charset: utf-8"})
	@POST("api/v1/sso/authenticate/") Call<ServiceSettings> getSsoAuthentication(@Header("Authorization") String authorization);

	/**
	 * Authenticate at the SSO endpoint with the Authorization header and device info.
	 */
	@Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: text/plain; charset=utf-8", "Charset: utf-8"})
	@POST("api/v1/sso/authenticate/") Call<ResponseBody> authenticateSso(@Header("Authorization") String authorization, @Body DeviceInfo deviceInfo);

	/**
	 * Start re-enrollment process
	 *
	 * @param sessionInfo request body
	 */
	@Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
	@POST("api/v3/enrollment/re-enroll/start") Call<PushMessage> startReEnroll(@Body SessionInfo sessionInfo);

	/**
	 * Perform re-enrollment.
	 *
	 * @param clientInfo2 request body
	 */
	@Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
	@POST("api/v2/enrollment/re-enroll/") Call<PushMessage> completeReEnroll(@Body ClientInfo2 clientInfo2);

	/**
	 * Get the token for the re-enrollment process
	 */
	@Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
	@POST("api/v3/enrollment/re-enroll/token") Call<TokenResponse> requestReEnrollToken();
}
