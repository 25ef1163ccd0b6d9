/*
 * Retrofit description of the messaging REST calls: delivery and read receipts for peer, group and
 * broadcast conversations, delete and recall notices, text sends, broadcast media key fetches and
 * encrypted multimedia uploads. Retrofit generates the implementation, and each method returns a
 * Call that does nothing until it is executed or enqueued. @Path arguments are URL-encoded into
 * the matching placeholders. Bodies and multipart metadata are serialized by the configured
 * converter. Call<Void> methods discard the response body, so their success shows only in the
 * status code.
 */
package app.core;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface ReceiptApi {
    /**
     * The six receipt endpoints share one ReceiptRequest body. They differ only in conversation
     * kind (peer, group or broadcast) and receipt kind. For example, markPeerRead("a", "b", req)
     * posts to /api/users/a/conversations/peer/b/read_receipts.
     */
    @POST("/api/users/{sender_jid}/conversations/peer/{recipient_jid}/delivery_receipts")
    Call<Void> markPeerDelivered(@Path("sender_jid") String senderJid,
                                           @Path("recipient_jid") String recipientJid,
                                           @Body ReceiptRequest body);

    @POST("/api/users/{sender_jid}/conversations/peer/{recipient_jid}/read_receipts")
    Call<Void> markPeerRead(@Path("sender_jid") String senderJid,
                                      @Path("recipient_jid") String recipientJid,
                                      @Body ReceiptRequest body);

    @POST("/api/users/{sender_jid}/conversations/group/{group_id}/delivery_receipts")
    Call<Void> markGroupDelivered(@Path("sender_jid") String senderJid,
                                            @Path("group_id") String groupId,
                                            @Body ReceiptRequest body);

    @POST("/api/users/{sender_jid}/conversations/group/{group_id}/read_receipts")
    Call<Void> markGroupRead(@Path("sender_jid") String senderJid,
                                       @Path("group_id") String groupId,
                                       @Body ReceiptRequest body);

    @POST("/api/users/{sender_jid}/conversations/broadcast/{tenant_jid}/read_receipts")
    Call<Void> markBroadcastRead(@Path("sender_jid") String senderJid,
                                           @Path("tenant_jid") String tenantJid,
                                           @Body ReceiptRequest body);

    @POST("/api/users/{sender_jid}/conversations/broadcast/{tenant_jid}/delivery_receipts")
    Call<Void> markBroadcastDelivered(@Path("sender_jid") String senderJid,
                                                @Path("tenant_jid") String tenantJid,
                                                @Body ReceiptRequest body);

    @POST("/api/v1/users/{jid}/conversations/delete_notices")
    Call<Void> sendDeleteNotices(@Path("jid") String senderJid,
                                           @Body NoticeBatch body);

    @POST("/api/v1/users/{jid}/conversations/group/{group_id}/recall_notices")
    Call<Void> sendGroupRecallNotice(@Path("jid") String senderJid,
                                               @Path("group_id") String groupId,
                                               @Body MessageIdRequest body);

    @POST("/api/v1/users/{jid}/conversations/peer/{recipient_jid}/recall_notices")
    Call<Void> sendPeerRecallNotice(@Path("jid") String senderJid,
                                              @Path("recipient_jid") String recipientJid,
                                              @Body MessageIdRequest body);

    /**
     * Unlike the receipt calls, text sends return a MessageIdRef parsed from the response body.
     */
    @POST("/api/users/{sender_jid}/conversations/peer/{recipient_jid}/text_messages")
    Call<MessageIdRef> sendPeerText(@Path("sender_jid") String senderJid,
                                              @Path("recipient_jid") String recipientJid,
                                              @Body TextMessage body);

    @POST("/api/users/{sender_jid}/conversations/group/{group_id}/text_messages")
    Call<MessageIdRef> sendGroupText(@Path("sender_jid") String senderJid,
                                               @Path("group_id") String groupId,
                                               @Body TextMessage body);

    /**
     * Plain GET with no body; the key comes back as a PemKey. fetchBroadcastKeyAlt below issues
     * the same request on the same path.
     */
    @GET("/api/users/{jid}/conversations/broadcast/{tenant_jid}/multimedia_messages/encryption_key")
    Call<PemKey> fetchBroadcastKey(@Path("jid") String senderJid,
                                             @Path("tenant_jid") String tenantJid);

    @Multipart
    @POST("/api/users/{jid}/conversations/peer/{recipient_jid}/multimedia_messages/encrypted")
    Call<FileInfo> sendGroupMedia(@Path("jid") String senderJid,
                                            @Path("recipient_jid") String recipientJid,
                                            @Part("metadata") OutgoingMessage2 metadata,
                                            @Part MultipartBody.Part file);

    @GET("/api/users/{jid}/conversations/broadcast/{tenant_jid}/multimedia_messages/encryption_key")
    Call<PemKey> fetchBroadcastKeyAlt(@Path("jid") String senderJid,
                                                @Path("tenant_jid") String tenantJid);

    /**
     * Same multipart shape as above, posted to the group encrypted-media path. The second argument
     * fills the {group_id} placeholder.
     */
    @Multipart
    @POST("/api/users/{jid}/conversations/group/{group_id}/multimedia_messages/encrypted")
    Call<FileInfo> sendGroupMediaEncrypted(@Path("jid") String senderJid,
                                                     @Path("group_id") String recipientJid,
                                                     @Part("metadata") OutgoingMessage2 metadata,
                                                     @Part MultipartBody.Part file);
}
