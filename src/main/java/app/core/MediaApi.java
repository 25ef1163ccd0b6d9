package app.core;

public interface MediaApi
{
    /**
     * Streamed, so EncryptedFileDownloader reads the body as it decrypts instead of buffering it
     * whole.
     */
    @StreamedResponse
    @HttpGet(path = "api/v1/filestore/file/{uuid}")
    ApiCall<ApiResponseBody> downloadFile(@UrlPathParam(name = "uuid") final String uuid);
    
    @MultipartRequest
    @HttpPost(path = "api/v1/filestore/files")
    ApiCall<UuidResponse> uploadFile(@FormPart(contentType = "application/json", name = "metadata") final ProtectedKeyRecord metadata, @FormPart final MultipartForm.MultipartPart filePart);
    
    /**
     * Key lookup is per file and per credential id. The downloader passes SecurityManager's uid.
     */
    @HttpGet(path = "api/v1/filestore/file/{uuid}/key/{credential_id}")
    ApiCall<KeyResponse> getEncryptionKey(@UrlPathParam(name = "uuid") final String uuid, @UrlPathParam(name = "credential_id") final String credentialId);
    
    @HttpGet(path = "/api/users/{jid}/conversations/peer/{recipient_jid}/multimedia_messages/encryption_key")
    ApiCall<PemKey> getPeerEncryptionKey(@UrlPathParam(name = "jid") final String jid, @UrlPathParam(name = "recipient_jid") final String recipientJid);
    
    @HttpGet(path = "/api/users/{jid}/conversations/group/{group_id}/multimedia_messages/encryption_key")
    ApiCall<PemKey> getGroupEncryptionKey(@UrlPathParam(name = "jid") final String jid, @UrlPathParam(name = "group_id") final String groupId);
}
