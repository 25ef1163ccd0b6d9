/*
 * A Retrofit declaration of the conversation sync endpoints. Each method returns a Call that the
 * caller must execute or enqueue. Every request sends no-cache and JSON headers. The three content
 * methods share one path and differ only in the query parameters they add.
 */
package app.core;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ConversationApi {
    /**
     * Lists the conversations of the user given as the jid path segment.
     */
    @GET("api/v1/goldfish/user/{jid}/conversation")
    @Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    Call<ChatListResponse> getConversations(@Path("jid") String userId);

    /**
     * Content after afterTs, with the latest count as the only other filter.
     */
    @GET("api/v1/goldfish/user/{jid}/conversation/{type}/{id}/content")
    @Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    Call<SyncResponse> getContentLatest(@Path("jid") String jid, @Path("type") String type, @Path("id") String id, @Query("afterts") long afterTs, @Query("latest") int latest);

    /**
     * Adds beforets, beforetype and beforeid to bound the page from above as well as below.
     */
    @GET("api/v1/goldfish/user/{jid}/conversation/{type}/{id}/content")
    @Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    Call<SyncResponse> getContentPage(@Path("jid") String jid, @Path("type") String type, @Path("id") String id, @Query("afterts") long afterTs, @Query("beforets") long beforeTs, @Query("beforetype") String beforeType, @Query("beforeid") String beforeId, @Query("latest") int latest);

    /**
     * Retrofit leaves out a query whose value is null, so passing null for useModifiedTs drops
     * usemodifiedts from the URL.
     */
    @GET("api/v1/goldfish/user/{jid}/conversation/{type}/{id}/content")
    @Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    Call<SyncResponse> getContentAfter(@Path("jid") String jid, @Path("type") String type, @Path("id") String id, @Query("afterts") long afterTs, @Query("aftertype") String afterType, @Query("afterid") String afterId, @Query("beforets") long beforeTs, @Query("earliest") int earliest, @Query("usemodifiedts") Boolean useModifiedTs);

}
