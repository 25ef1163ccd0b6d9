/*
 * A Retrofit interface for contact data from the v2 contacts endpoints: user info, avatar, roster,
 * and a bulk roster-membership query. Info and avatar each come in two forms, with and without an
 * If-None-Match header.
 */
package app.core;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import java.util.List;

public interface ContactApi {
    /**
     * If-None-Match sends a previously seen ETag, so the server can answer "not modified" instead
     * of resending the info.
     */
    @GET("api/v2/contacts/users/{jid}/info")
    @Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    Call<ContactInfo> getUserInfo(@Header("If-None-Match") String str, @Path("jid") String str2, @Query("locale") String str3);

    @Streaming
    @GET("api/v2/contacts/users/{jid}/avatar")
    @Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    Call<AvatarData> getAvatarConditional(@Header("If-None-Match") String str, @Path("jid") String str2, @Query("base64") boolean z);

    @Streaming
    @GET("api/v2/contacts/users/{jid}/avatar")
    @Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    Call<AvatarData> getAvatar(@Path("jid") String str, @Query("base64") boolean z);

    /**
     * Retrofit expands the dnd list into one repeated parameter per element, so ["a","b"] becomes
     * dnd=a&dnd=b. The primitive limit and flags are always sent.
     */
    @GET("api/v2/contacts/users/{jid}/roster")
    @Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    Call<GroupMembersResponse> getRoster(@Path("jid") String str, @Query("detailed") boolean z, @Query("locale") String str2, @Query("dnd") List<String> list, @Query("limit") int i, @Query("nosub") boolean z2);

    @GET("api/v2/contacts/users/{jid}/info")
    @Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    Call<ContactInfo> getUserInfoWithoutEtag(@Path("jid") String str, @Query("locale") String str2);

    /**
     * POSTs the candidate list as the body and gets back the membership lists.
     */
    @Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    @POST("api/v2/contacts/query-roster-membership")
    Call<MembershipLists> queryRosterMembership(@Body CandidateList candidateList);
}
