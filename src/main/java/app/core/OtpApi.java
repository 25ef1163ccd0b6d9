/*
 * Retrofit declaration of the activation endpoint: POSTs an OtpIdentity as a JSON body, with
 * caching disabled, and expects an OtpInfo reply.
 */
package app.core;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Интерфейс запроса REST OTP API
 */
public interface OtpApi {
    @Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"}
    )
    @POST("api/otp/activation"
    )
    Call<OtpInfo> activate(@Body OtpIdentity identity);
}
