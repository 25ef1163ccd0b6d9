package app.core;

/**
 * Интерфейс запроса REST OTP API
 */
public interface OtpApi {
    /**
     * POSTs the identity as a JSON body; the headers disable caching.
     */
    @Headers(
            value = {"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"}
    )
    @POST(
            value = "api/otp/activation"
    )
    ApiCall<OtpInfo> activate(@Body OtpIdentity identity);
}
