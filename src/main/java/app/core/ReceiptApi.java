package app.core;

/**
 * HTTP calls for receipts, notices and messages. Each placeholder in braces is filled from the
 * UrlParam with the same name, so renaming one side alone leaves the placeholder unfilled. Receipt
 * and message paths start with /api and use {sender_jid}; notice paths start with /api/v1 and use
 * {jid}.
 */
public interface ReceiptApi {
    @Post(path = "/api/users/{sender_jid}/conversations/peer/{recipient_jid}/delivery_receipts")
    ApiCall<Void> markPeerDelivered(@UrlParam(name = "sender_jid") String senderJid,
                                           @UrlParam(name = "recipient_jid") String recipientJid,
                                           @JsonBody ReceiptRequest body);

    @Post(path = "/api/users/{sender_jid}/conversations/peer/{recipient_jid}/read_receipts")
    ApiCall<Void> markPeerRead(@UrlParam(name = "sender_jid") String senderJid,
                                      @UrlParam(name = "recipient_jid") String recipientJid,
                                      @JsonBody ReceiptRequest body);

    @Post(path = "/api/users/{sender_jid}/conversations/group/{group_id}/delivery_receipts")
    ApiCall<Void> markGroupDelivered(@UrlParam(name = "sender_jid") String senderJid,
                                            @UrlParam(name = "group_id") String groupId,
                                            @JsonBody ReceiptRequest body);

    @Post(path = "/api/users/{sender_jid}/conversations/group/{group_id}/read_receipts")
    ApiCall<Void> markGroupRead(@UrlParam(name = "sender_jid") String senderJid,
                                       @UrlParam(name = "group_id") String groupId,
                                       @JsonBody ReceiptRequest body);

    @Post(path = "/api/users/{sender_jid}/conversations/broadcast/{tenant_jid}/read_receipts")
    ApiCall<Void> markBroadcastRead(@UrlParam(name = "sender_jid") String senderJid,
                                           @UrlParam(name = "tenant_jid") String tenantJid,
                                           @JsonBody ReceiptRequest body);

    @Post(path = "/api/users/{sender_jid}/conversations/broadcast/{tenant_jid}/delivery_receipts")
    ApiCall<Void> markBroadcastDelivered(@UrlParam(name = "sender_jid") String senderJid,
                                                @UrlParam(name = "tenant_jid") String tenantJid,
                                                @JsonBody ReceiptRequest body);

    /**
     * One batch request carries several delete notices at once.
     */
    @Post(path = "/api/v1/users/{jid}/conversations/delete_notices")
    ApiCall<Void> sendDeleteNotices(@UrlParam(name = "jid") String senderJid,
                                           @JsonBody NoticeBatch body);

    @Post(path = "/api/v1/users/{jid}/conversations/group/{group_id}/recall_notices")
    ApiCall<Void> sendGroupRecallNotice(@UrlParam(name = "jid") String senderJid,
                                               @UrlParam(name = "group_id") String groupId,
                                               @JsonBody MessageIdRequest body);

    @Post(path = "/api/v1/users/{jid}/conversations/peer/{recipient_jid}/recall_notices")
    ApiCall<Void> sendPeerRecallNotice(@UrlParam(name = "jid") String senderJid,
                                              @UrlParam(name = "recipient_jid") String recipientJid,
                                              @JsonBody MessageIdRequest body);

    /**
     * The response carries a MessageIdRef rather than an empty body.
     */
    @Post(path = "/api/users/{sender_jid}/conversations/peer/{recipient_jid}/text_messages")
    ApiCall<MessageIdRef> sendPeerText(@UrlParam(name = "sender_jid") String senderJid,
                                              @UrlParam(name = "recipient_jid") String recipientJid,
                                              @JsonBody TextMessage body);

    @Post(path = "/api/users/{sender_jid}/conversations/group/{group_id}/text_messages")
    ApiCall<MessageIdRef> sendGroupText(@UrlParam(name = "sender_jid") String senderJid,
                                               @UrlParam(name = "group_id") String groupId,
                                               @JsonBody TextMessage body);

    /**
     * fetchBroadcastKeyAlt below uses this same path and return type.
     */
    @Get(path = "/api/users/{jid}/conversations/broadcast/{tenant_jid}/multimedia_messages/encryption_key")
    ApiCall<PemKey> fetchBroadcastKey(@UrlParam(name = "jid") String senderJid,
                                             @UrlParam(name = "tenant_jid") String tenantJid);

    /**
     * Sent as multipart: the metadata goes as a JSON part named "metadata", followed by the file
     * part.
     */
    @MultipartRequest
    @Post(path = "/api/users/{jid}/conversations/peer/{recipient_jid}/multimedia_messages/encrypted")
    ApiCall<FileInfo> sendGroupMedia(@UrlParam(name = "jid") String senderJid,
                                            @UrlParam(name = "recipient_jid") String recipientJid,
                                            @FormPart(contentType = "application/json", name = "metadata") OutgoingMessage2 metadata,
                                            @FormPart MultipartForm.FilePart file);

    @Get(path = "/api/users/{jid}/conversations/broadcast/{tenant_jid}/multimedia_messages/encryption_key")
    ApiCall<PemKey> fetchBroadcastKeyAlt(@UrlParam(name = "jid") String senderJid,
                                                @UrlParam(name = "tenant_jid") String tenantJid);

    /**
     * The group_id placeholder is bound to the parameter named recipientJid, so that argument must
     * be a group id.
     */
    @MultipartRequest
    @Post(path = "/api/users/{jid}/conversations/group/{group_id}/multimedia_messages/encrypted")
    ApiCall<FileInfo> sendGroupMediaEncrypted(@UrlParam(name = "jid") String senderJid,
                                                     @UrlParam(name = "group_id") String recipientJid,
                                                     @FormPart(contentType = "application/json", name = "metadata") OutgoingMessage2 metadata,
                                                     @FormPart MultipartForm.FilePart file);
}
