package app.core;

/**
 * Star endpoints under v1/users/{jid}/stars. Every call sends no-cache headers, so responses are
 * never served from an HTTP cache.
 */
public interface StarsApi
{

    @EndpointHeaders({
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    @GetEndpoint("v1/users/{jid}/stars")
    ApiCall<StarListResponse> getStars(@PathParam("jid") String jid);

    /**
     * The new item is sent as the JSON body, and the response is parsed as one StarItem.
     */
    @EndpointHeaders({
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    @PostEndpoint("v1/users/{jid}/stars")
    ApiCall<StarListResponse.StarItem> addStar(
            @PathParam("jid") String jid,
            @BodyParam StarListResponse.StarItem mediaData
    );

    /**
     * starId is an int placed in the path, and the response body maps to Void.
     */
    @EndpointHeaders({
            "Pragma: no-cache",
            "Cache-Control: no-cache",
            "Content-Type: application/json",
            "Charset: utf-8"
    })
    @DeleteEndpoint("v1/users/{jid}/stars/{starId}")
    ApiCall<Void> deleteStar(@PathParam("jid") String jid, @PathParam("starId") int id);


}
