/*
 * Retrofit declarations for the onbox file service, each path scoped by a user id. They cover
 * listing a user's files, streaming an encrypted file or its thumbnail, and fetching the
 * credential for one file and credential id.
 */
package app.core;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface FileApi {
    @GET("onbox/api/v1/u/{user}/files")
    Call<FileListResponse> listFiles(@Path("user") String user);

    @Streaming
    @GET("onbox/api/v1/u/{user}/file/{fileid}/encrypted?thumbnail=true")
    Call<ResponseBody> getEncryptedThumbnail(@Path("user") String user, @Path("fileid") String fileId);

    @Streaming
    @GET("onbox/api/v1/u/{user}/file/{fileid}/encrypted")
    Call<ResponseBody> getEncryptedFile(@Path("user") String user, @Path("fileid") String fileId);

    @GET("onbox/api/v1/u/{user}/file/{fileId}/encryption/{credentialId}")
    Call<FileCredential> getFileCredential(@Path("user") String user, @Path("fileId") String fileId, @Path("credentialId") String credentialId);
}
