/*
 * Declares the Retrofit calls for groups under api/v1/groups: creating, reading and updating a
 * group, changing its participants and admins, uploading, fetching and deleting its avatar, and
 * listing conference call participants. Each method only builds a Call, and nothing is sent until
 * the caller executes or enqueues that Call. The group id fills the {group_id} path segment. The
 * request bodies are the Gson-annotated models GroupInfo, MembershipChanges and
 * AdminChangeRequest. Most JSON calls carry the same no-cache and content headers.
 */
package app.core;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface GroupApi {

    // Groups API

    @POST("api/v1/groups")
    @Headers({
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    Call<GroupIdResponse> createGroup(@Body GroupInfo body);

    /**
     * Uses the same path as getGroup but with PUT and a whole GroupInfo body; the reply is left
     * unparsed as a raw ResponseBody.
     */
    @PUT("api/v1/groups/{group_id}")
    @Headers({
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    Call<ResponseBody> updateGroup(@Path("group_id") String groupId, @Body GroupInfo body);

    @GET("api/v1/groups/{group_id}")
    @Headers({
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    Call<GroupInfo> getGroup(@Path("group_id") String groupId);

    /**
     * Participant changes are a POST of a MembershipChanges body to their own sub-path rather than
     * a PUT of the whole GroupInfo.
     */
    @POST("api/v1/groups/{group_id}/participants")
    @Headers({
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    Call<ResponseBody> updateParticipants(@Path("group_id") String groupId, @Body MembershipChanges body);

    /**
     * Admin changes likewise POST an AdminChangeRequest that carries both the promote list and the
     * demote list in one body.
     */
    @POST("api/v1/groups/{group_id}/admins")
    @Headers({
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    Call<ResponseBody> updateAdmins(@Path("group_id") String groupId, @Body AdminChangeRequest body);

    // Avatar

    @Multipart
    @PUT("api/v1/groups/{group_id}/avatar")
    Call<ResponseBody> uploadAvatar(@Path("group_id") String groupId, @Part MultipartBody.Part part);

    @Streaming
    @GET("api/v1/groups/{group_id}/avatar")
    @Headers({
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    Call<AvatarResponse> getAvatar(@Path("group_id") String groupId, @Query("base64") boolean base64);

    /**
     * Builds the same request as the overload above, plus an If-None-Match header carrying eTag;
     * Retrofit leaves that header out when eTag is null.
     */
    @Streaming
    @GET("api/v1/groups/{group_id}/avatar")
    @Headers({
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    Call<AvatarResponse> getAvatar(@Header("If-None-Match") String eTag,
                    @Path("group_id") String groupId,
                    @Query("base64") boolean base64
    );

    /**
     * Call<Void> discards any response body, so only the status of the response can be read.
     */
    @DELETE("api/v1/groups/{group_id}/avatar")
    Call<Void> deleteAvatar(@Path("group_id") String groupId);

    // Conferencing

    @GET("api/v1/groups/{group_id}/conference_call/participants")
    @Headers({
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    Call<ConferenceParticipants> getConferenceCallParticipants(@Path("group_id") String groupId);

}
