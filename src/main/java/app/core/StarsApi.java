/*
 * Retrofit description of the per-user star endpoints for listing, adding and deleting, each
 * scoped by the jid placed in the path. Each method returns a Call that the caller must execute or
 * enqueue.
 */
package app.core;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface StarsApi
{

    /**
     * Every request sends these no-cache headers, which ask caches not to serve a stored copy.
     */
    @Headers({
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    @GET("v1/users/{jid}/stars")
    Call<StarListResponse> getStars(@Path("jid") String jid);

    @Headers({
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    @POST("v1/users/{jid}/stars")
    Call<StarListResponse.StarItem> addStar(
            @Path("jid") String jid,
            @Body StarListResponse.StarItem mediaData
    );

    /**
     * The star id is an int placed in the path; a delete returns no body, hence Call<Void>.
     */
    @Headers({
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    @DELETE("v1/users/{jid}/stars/{starId}")
    Call<Void> deleteStar(@Path("jid") String jid, @Path("starId") int id);

}
