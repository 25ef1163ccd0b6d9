package app.core;

import java.util.List;

/**
 * Every request sends no-cache headers, so intermediaries revalidate rather than serve stored
 * responses.
 */
public interface ContactApi {
    /**
     * Conditional fetch. With a matching ETag in If-None-Match, the server may answer Not Modified
     * instead of a body.
     */
    @GetRequest("api/v2/contacts/users/{jid}/info")
    @RequestHeaders({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    ApiCall<ContactInfo> getUserInfo(@HeaderArg(name = "If-None-Match") String str, @PathArg("jid") String str2, @QueryArg(name = "locale") String str3);

    /**
     * Same path as getAvatar, but this variant sends If-None-Match.
     */
    @StreamedBody
    @GetRequest("api/v2/contacts/users/{jid}/avatar")
    @RequestHeaders({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    ApiCall<AvatarData> getAvatarConditional(@HeaderArg(name = "If-None-Match") String str, @PathArg("jid") String str2, @QueryArg(name = "base64") boolean z);

    @StreamedBody
    @GetRequest("api/v2/contacts/users/{jid}/avatar")
    @RequestHeaders({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    ApiCall<AvatarData> getAvatar(@PathArg("jid") String str, @QueryArg(name = "base64") boolean z);

    /**
     * The dnd list becomes a repeated query parameter. The limit caps the number of roster entries
     * requested.
     */
    @GetRequest("api/v2/contacts/users/{jid}/roster")
    @RequestHeaders({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    ApiCall<GroupMembersResponse> getRoster(@PathArg("jid") String str, @QueryArg(name = "detailed") boolean z, @QueryArg(name = "locale") String str2, @QueryArg(name = "dnd") List<String> list, @QueryArg(name = "limit") int i, @QueryArg(name = "nosub") boolean z2);

    /**
     * Unconditional variant of getUserInfo for when no ETag is stored.
     */
    @GetRequest("api/v2/contacts/users/{jid}/info")
    @RequestHeaders({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    ApiCall<ContactInfo> getUserInfoWithoutEtag(@PathArg("jid") String str, @QueryArg(name = "locale") String str2);

    /**
     * Uses POST so the candidate list can travel in the JSON body.
     */
    @RequestHeaders({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    @PostRequest("api/v2/contacts/query-roster-membership")
    ApiCall<MembershipLists> queryRosterMembership(@BodyArg CandidateList candidateList);
}
