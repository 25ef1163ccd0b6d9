package app.core;

/**
 * Every call fills the same jid and tenant_jid segments. The media upload sends the message as a
 * JSON "metadata" part next to the file part.
 */
public interface BroadcastApi {
    @Post("/api/v1/users/{jid}/conversations/broadcast/{tenant_jid}/text_messages")
    ApiCall<Void> sendTextMessage(@Path("jid") String jid, @Path("tenant_jid") String tenantJid, @Body BroadcastMessage broadcastMessage);

    @Get("/api/v1/users/{jid}/conversations/broadcast/{tenant_jid}/multimedia_messages/encryption_key")
    ApiCall<PemKey> fetchEncryptionKey(@Path("jid") String jid, @Path("tenant_jid") String tenantJid);

    @Post("/api/v1/users/{jid}/conversations/broadcast/{tenant_jid}/multimedia_messages/encrypted")
    @Multipart
    ApiCall<Void> uploadEncryptedMedia(@Path("jid") String jid, @Path("tenant_jid") String tenantJid, @Part(encoding = "application/json", value = "metadata") BroadcastMessage broadcastMessage, @Part MultipartForm.MultipartPart multipartPart);
}
