package app.core;

/**
 * Paths are relative; each {group_id} placeholder is filled from the PathParam argument of the
 * same name.
 */
public interface GroupApi {

    // Groups API

    @PostRequest(path = "api/v1/groups")
    @RequestHeaders(lines = {
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    ApiCall<GroupIdResponse> createGroup(@BodyParam GroupInfo body);

    /**
     * Reuses GroupInfo as its body, so createdTs goes out as 0 unless the caller sets it.
     */
    @PutRequest(path = "api/v1/groups/{group_id}")
    @RequestHeaders(lines = {
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    ApiCall<ApiResponseBody> updateGroup(@PathParam(name = "group_id") String groupId, @BodyParam GroupInfo body);

    @GetRequest(path = "api/v1/groups/{group_id}")
    @RequestHeaders(lines = {
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    ApiCall<GroupInfo> getGroup(@PathParam(name = "group_id") String groupId);

    /**
     * Membership is changed here with a POST; admin rights are changed separately through
     * updateAdmins.
     */
    @PostRequest(path = "api/v1/groups/{group_id}/participants")
    @RequestHeaders(lines = {
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    ApiCall<ApiResponseBody> updateParticipants(@PathParam(name = "group_id") String groupId, @BodyParam MembershipChanges body);

    /**
     * Promotions and demotions go in one request, as the two lists of AdminChangeRequest.
     */
    @PostRequest(path = "api/v1/groups/{group_id}/admins")
    @RequestHeaders(lines = {
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    ApiCall<ApiResponseBody> updateAdmins(@PathParam(name = "group_id") String groupId, @BodyParam AdminChangeRequest body);

    // Avatar

    @MultipartRequest
    @PutRequest(path = "api/v1/groups/{group_id}/avatar")
    ApiCall<ApiResponseBody> uploadAvatar(@PathParam(name = "group_id") String groupId, @PartParam MultipartForm.FormPart part);

    /**
     * Same URL as the overload below, but without If-None-Match, so the server always returns the
     * avatar.
     */
    @StreamingResponse
    @GetRequest(path = "api/v1/groups/{group_id}/avatar")
    @RequestHeaders(lines = {
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    ApiCall<AvatarResponse> getAvatar(@PathParam(name = "group_id") String groupId, @QueryParam(name = "base64") boolean base64);

    /**
     * With a stored eTag in If-None-Match, the server can answer 304 Not Modified instead of
     * resending an unchanged avatar.
     */
    @StreamingResponse
    @GetRequest(path = "api/v1/groups/{group_id}/avatar")
    @RequestHeaders(lines = {
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    ApiCall<AvatarResponse> getAvatar(@HeaderParam(name = "If-None-Match") String eTag,
                    @PathParam(name = "group_id") String groupId,
                    @QueryParam(name = "base64") boolean base64
    );

    /**
     * Sends no extra headers, and the Void type means no response body is read.
     */
    @DeleteRequest(path = "api/v1/groups/{group_id}/avatar")
    ApiCall<Void> deleteAvatar(@PathParam(name = "group_id") String groupId);

    // Conferencing

    @GetRequest(path = "api/v1/groups/{group_id}/conference_call/participants")
    @RequestHeaders(lines = {
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    ApiCall<ConferenceParticipants> getConferenceCallParticipants(@PathParam(name = "group_id") String groupId);

}
