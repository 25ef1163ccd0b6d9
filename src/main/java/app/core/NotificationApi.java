package app.core;

public interface NotificationApi {
    /**
     * Credential lookups are POSTs that carry the auth token in the body. Only the provider path
     * segment differs between them.
     */
    @Headers(value = {"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    @Post(value = "api/v2/notification/nottingham/info/credential/{credential_uid}/{app_type}")
    ApiCall<TokenHolder> getNottinghamCredential(@Path(value = "credential_uid") String credentialUid, @Path(value = "app_type") String appType, @Body AuthToken authToken);

    /**
     * Reads are GETs. Updates POST a PushToken to the same path, for either a group id or a peer
     * JID.
     */
    @Get(value = "api/v2/notification/settings/user/{tenantId}/{userId}/conversation/group/{group_id}")
    @Headers(value = {"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    ApiCall<PushToken> getGroupSettings(@Path(value = "tenantId") String tenantId, @Path(value = "userId") String userId, @Path(value = "group_id") String groupId);

    @Headers(value = {"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    @Post(value = "api/v2/notification/gcm/info/credential/{credential_uid}/{app_type}")
    ApiCall<TokenHolder> getGcmCredential(@Path(value = "credential_uid") String credentialUid, @Path(value = "app_type") String appType, @Body AuthToken authToken);

    @Get(value = "api/v2/notification/settings/user/{tenantId}/{userId}/conversation/peer/{peer_userJID}")
    @Headers(value = {"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    ApiCall<PushToken> getPeerSettings(@Path(value = "tenantId") String tenantId, @Path(value = "userId") String userId, @Path(value = "peer_userJID") String peerUserJid);

    @Headers(value = {"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    @Post(value = "api/v2/notification/settings/user/{tenantId}/{userId}/conversation/peer/{peer_userJID}")
    ApiCall<PushToken> updatePeerSettings(@Path(value = "tenantId") String tenantId, @Path(value = "userId") String userId, @Path(value = "peer_userJID") String peerUserJid, @Body PushToken pushToken);

    @Headers(value = {"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    @Post(value = "api/v2/notification/settings/user/{tenantId}/{userId}/conversation/group/{group_id}")
    ApiCall<PushToken> updateGroupSettings(@Path(value = "tenantId") String tenantId, @Path(value = "userId") String userId, @Path(value = "group_id") String groupId, @Body PushToken pushToken);
}
