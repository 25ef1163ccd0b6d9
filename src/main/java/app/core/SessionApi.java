package app.core;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Joins the conference call of a group; the answer names the media session and its token.
 */
public interface SessionApi {

    @POST("api/v1/groups/{group_id}/conference_call/join")
    @Headers({
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    Call<JoinSessionResponse> joinSession(@Path("group_id") String groupId, @Query("jid") String jid, @Body Object body);
}
