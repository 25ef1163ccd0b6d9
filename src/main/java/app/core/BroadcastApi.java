/*
 * Declares the Retrofit calls for broadcast messages in one conversation, with a user id and a
 * tenant id substituted into each path. Text goes out as a JSON body. Encrypted media goes as a
 * multipart request whose "metadata" part carries the same BroadcastMessage as JSON, beside the
 * file part.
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

public interface BroadcastApi {
    @POST("/api/v1/users/{jid}/conversations/broadcast/{tenant_jid}/text_messages")
    Call<Void> sendTextMessage(@Path("jid") String jid, @Path("tenant_jid") String tenantJid, @Body BroadcastMessage broadcastMessage);

    /**
     * Returns the key as a PemKey. As with every method here, nothing is sent until the returned
     * Call is executed or enqueued.
     */
    @GET("/api/v1/users/{jid}/conversations/broadcast/{tenant_jid}/multimedia_messages/encryption_key")
    Call<PemKey> fetchEncryptionKey(@Path("jid") String jid, @Path("tenant_jid") String tenantJid);

    @POST("/api/v1/users/{jid}/conversations/broadcast/{tenant_jid}/multimedia_messages/encrypted")
    @Multipart
    Call<Void> uploadEncryptedMedia(@Path("jid") String jid, @Path("tenant_jid") String tenantJid, @Part(encoding = "application/json", value = "metadata") BroadcastMessage broadcastMessage, @Part MultipartBody.Part multipartPart);
}
