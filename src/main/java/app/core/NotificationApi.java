/*
 * Retrofit service interface for the notification backend. Two POST calls send an AuthToken and
 * return a TokenHolder credential for a credential uid and app type, one under the nottingham path
 * and one under the gcm path. Four calls read or write a user's per-conversation PushToken
 * settings, for a group id or for a peer JID. Every method sends the same headers, which turn off
 * caching and declare a UTF-8 JSON body.
 */
package app.core;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface NotificationApi {
    @Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    @POST("api/v2/notification/nottingham/info/credential/{credential_uid}/{app_type}")
    Call<TokenHolder> getNottinghamCredential(@Path("credential_uid") String credentialUid, @Path("app_type") String appType, @Body AuthToken authToken);

    @GET("api/v2/notification/settings/user/{tenantId}/{userId}/conversation/group/{group_id}")
    @Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    Call<PushToken> getGroupSettings(@Path("tenantId") String tenantId, @Path("userId") String userId, @Path("group_id") String groupId);

    @Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    @POST("api/v2/notification/gcm/info/credential/{credential_uid}/{app_type}")
    Call<TokenHolder> getGcmCredential(@Path("credential_uid") String credentialUid, @Path("app_type") String appType, @Body AuthToken authToken);

    @GET("api/v2/notification/settings/user/{tenantId}/{userId}/conversation/peer/{peer_userJID}")
    @Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    Call<PushToken> getPeerSettings(@Path("tenantId") String tenantId, @Path("userId") String userId, @Path("peer_userJID") String peerUserJid);

    /**
     * Reads and writes share one URL per conversation kind; the POST carries the new settings as
     * its body and returns a PushToken.
     */
    @Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    @POST("api/v2/notification/settings/user/{tenantId}/{userId}/conversation/peer/{peer_userJID}")
    Call<PushToken> updatePeerSettings(@Path("tenantId") String tenantId, @Path("userId") String userId, @Path("peer_userJID") String peerUserJid, @Body PushToken pushToken);

    @Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    @POST("api/v2/notification/settings/user/{tenantId}/{userId}/conversation/group/{group_id}")
    Call<PushToken> updateGroupSettings(@Path("tenantId") String tenantId, @Path("userId") String userId, @Path("group_id") String groupId, @Body PushToken pushToken);
}
