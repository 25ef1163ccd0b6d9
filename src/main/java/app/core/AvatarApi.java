package app.core;

/**
 * Uses v1 paths, unlike ContactApi.
 */
public interface AvatarApi {
    /**
     * Sends no explicit headers.
     */
    @DeleteRequest("api/v1/users/{jid}/avatar")
    ApiCall<Void> deleteAvatar(@PathArg("jid") String str);

    @RequestHeaders({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    @PutRequest("api/v1/users/{jid}/info/external_username")
    ApiCall<ApiResponseBody> updateExternalUsername(@PathArg("jid") String str, @BodyArg ExternalUser externalUser);

    /**
     * The avatar goes as a single multipart part.
     */
    @MultipartForm
    @PutRequest("api/v1/users/{jid}/avatar")
    ApiCall<ApiResponseBody> uploadAvatar(@PathArg("jid") String str, @PartArg MultipartContent.ContentPart contentPart);
}
