/*
 * Declares the Retrofit endpoints of the file store and the conversation key services: download
 * and upload of files, and lookup of a file's key and of peer or group encryption keys.
 */
package app.core;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface MediaApi
{
    @Streaming
    @GET("api/v1/filestore/file/{uuid}")
    Call<ResponseBody> downloadFile(@Path("uuid") final String uuid);
    
    @Multipart
    @POST("api/v1/filestore/files")
    Call<UuidResponse> uploadFile(@Part("metadata") final ProtectedKeyRecord metadata, @Part final MultipartBody.Part filePart);
    
    /**
     * EncryptedFileDownloader passes the context's uid as credential_id.
     */
    @GET("api/v1/filestore/file/{uuid}/key/{credential_id}")
    Call<KeyResponse> getEncryptionKey(@Path("uuid") final String uuid, @Path("credential_id") final String credentialId);
    
    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than from the
     * path of the base URL. The same holds for the group key path.
     */
    @GET("/api/users/{jid}/conversations/peer/{recipient_jid}/multimedia_messages/encryption_key")
    Call<PemKey> getPeerEncryptionKey(@Path("jid") final String jid, @Path("recipient_jid") final String recipientJid);
    
    @GET("/api/users/{jid}/conversations/group/{group_id}/multimedia_messages/encryption_key")
    Call<PemKey> getGroupEncryptionKey(@Path("jid") final String jid, @Path("group_id") final String groupId);
}
