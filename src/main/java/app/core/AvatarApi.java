/*
 * A Retrofit interface for one user's profile, keyed by the jid path segment: delete the avatar,
 * set an external username, and upload a new avatar.
 */
package app.core;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface AvatarApi {
    @DELETE("api/v1/users/{jid}/avatar")
    Call<Void> deleteAvatar(@Path("jid") String str);

    /**
     * The ExternalUser body is serialized by the converter of the Retrofit instance that builds
     * this interface.
     */
    @Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    @PUT("api/v1/users/{jid}/info/external_username")
    Call<ResponseBody> updateExternalUsername(@Path("jid") String str, @Body ExternalUser externalUser);

    /**
     * In a multipart request the part carries its own content headers, so this method sets no JSON
     * headers.
     */
    @Multipart
    @PUT("api/v1/users/{jid}/avatar")
    Call<ResponseBody> uploadAvatar(@Path("jid") String str, @Part MultipartBody.Part contentPart);
}
