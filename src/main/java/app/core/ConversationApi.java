package app.core;

public interface ConversationApi {
    /**
     * Each {name} in a path is filled from the parameter annotated with the same name. The
     * no-cache headers ask HTTP caches not to answer with a stored response.
     */
    @aCo(ˏ="api/v1/goldfish/user/{jid}/conversation")
    @aCu(ˏ={"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    aBw<ChatListResponse> getConversations(@aCE(ˎ="jid") String userId);

    /**
     * All three content calls share one path and differ only in which named parameters they send.
     * This one sends afterts and latest.
     */
    @aCo(ˏ="api/v1/goldfish/user/{jid}/conversation/{type}/{id}/content")
    @aCu(ˏ={"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    aBw<MessagesResponse> getContentLatest(@aCE(ˎ="jid") String jid, @aCE(ˎ="type") String type, @aCE(ˎ="id") String id, @aCB(ॱ="afterts") long afterTs, @aCB(ॱ="latest") int latest);

    /**
     * Adds beforets, beforetype and beforeid to the afterts and latest parameters.
     */
    @aCo(ˏ="api/v1/goldfish/user/{jid}/conversation/{type}/{id}/content")
    @aCu(ˏ={"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    aBw<MessagesResponse> getContentPage(@aCE(ˎ="jid") String jid, @aCE(ˎ="type") String type, @aCE(ˎ="id") String id, @aCB(ॱ="afterts") long afterTs, @aCB(ॱ="beforets") long beforeTs, @aCB(ॱ="beforetype") String beforeType, @aCB(ॱ="beforeid") String beforeId, @aCB(ॱ="latest") int latest);

    /**
     * Sends after- and before-bounds with earliest. useModifiedTs is boxed and so may be null.
     */
    @aCo(ˏ="api/v1/goldfish/user/{jid}/conversation/{type}/{id}/content")
    @aCu(ˏ={"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    aBw<MessagesResponse> getContentAfter(@aCE(ˎ="jid") String jid, @aCE(ˎ="type") String type, @aCE(ˎ="id") String id, @aCB(ॱ="afterts") long afterTs, @aCB(ॱ="aftertype") String afterType, @aCB(ॱ="afterid") String afterId, @aCB(ॱ="beforets") long beforeTs, @aCB(ॱ="earliest") int earliest, @aCB(ॱ="usemodifiedts") Boolean useModifiedTs);

}
