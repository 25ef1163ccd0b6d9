/*
 * Holds a session id, an otp id and a temporary secret, each mapped by Gson to a snake_case JSON
 * key.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class OtpChallenge {
    @SerializedName("session_id")
    public String sessionId;

    @SerializedName("otp_id")
    public String otpId;

    @SerializedName("temp_secret")
    public String tempSecret;
}
