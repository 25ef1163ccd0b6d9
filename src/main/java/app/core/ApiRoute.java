/*
 * Enumerates the content URI routes. Each pairs a numeric code, which RouteMatcher registers with
 * a UriMatcher, with a path pattern, a MIME type and an optional table name. Codes are grouped in
 * hundreds per resource. In most groups only the base collection route carries a table, while item
 * and nested routes carry null.
 */
package app.core;

public enum ApiRoute {

    VCARDS(200, "vcards", "vcard", false, "v6_vcards"),
    VCARDS_CONVERSATION(201,"vcards/conversations", "vcard", false, null),
    VCARDS_CONVERSATION_NON_PARTICIPANTS(202,"vcards/conversations/nonparticipants/*", "vcard", false, null),
    VCARDS_CONVERSATION_PARTICIPANTS(203,"vcards/conversations/participants/*", "vcard", false, null),
    VCARDS_ID(204,"vcards/*", "vcard", true, null),

    NOTES(300,"notes", "note", false, "v6_notes"),
    NOTES_ID(301, "notes/*", "note", true, null),

    CONFIGS(400,"configs", "config", false, "v6_configs"),
    CONFIGS_ID(401,"configs/*", "config", true, null),

    MEDIAS(500,"medias", "media", false, "v6_medias"),
    /**
     * This nested route names the same table as MEDIAS, so both a plain media listing and a
     * per-conversation listing resolve to one table.
     */
    MEDIAS_CONVERSATION_ID(501,"medias/conversations/*", "media", false, "v6_medias"),
    MEDIAS_ID(502,"medias/*", "media", true, null),

    CALLS(700, "calls", "call", false, "v6_calls"),
    CALLS_CONVERSATIONS_ID(701, "calls/conversations/*", "call", false, null),
    CALLS_ID(702, "calls/*", "call", true, null),

    CONVERSATIONS(800, "conversations", "conversation", false, "v6_conversations"),
    CONVERSATIONS_ID(801, "conversations/*", "conversation", true, null),
    /**
     * Although listed under conversations, this route and the next are typed as vcard data, so
     * they report a vcard directory MIME type rather than a conversation one.
     */
    CONVERSATIONS_ID_PARTICIPANTS(803, "conversations/*/participants","vcard", false, null),
    CONVERSATIONS_ID_NON_PARTICIPANTS(804,"conversations/*/nonparticipants","vcard", false, null),
    CONVERSATIONS_ID_GOLDFISH(804,"conversations/*/goldfish","conversation", false, null),

    MESSAGES(900, "messages", "message", false, "v6_messages"),
    MESSAGES_STARS(901, "messages/stars", "message", false, null),
    MESSAGES_CONVERSATIONS_ID(902, "messages/conversations/*", "message", false, null),
    MESSAGES_ID(903, "messages/*", "message", true, null),

    PARTICIPANTS(1000, "participants", "participant", false, "v6_participants"),
    PARTICIPANTS_ID(1001, "participants/*", "participant", true, null),
    /**
     * This pattern has two wildcards, the participant and the conversation, and is still treated
     * as a single item.
     */
    PARTICIPANTS_CONVERSATION_ID(1002, "participants/*/conversations/*", "participant", true, null),

    DELIVERIES(1100, "deliveries", "delivery", false, "v6_deliveries"),
    DELIVERIES_MESSAGE_ID(1101, "deliveries/messages/*", "delivery", false, null),
    DELIVERIES_ID(1102, "deliveries/*", "delivery", true, null),

    UNACKNOWLEDGED(1200, "unacknowledged", "unacknowledged", false, "v6_unacknowledged"),
    UNACKNOWLEDGED_ID(1202, "unacknowledged/*", "unacknowledged", true, null),

    RECORDS(1300, "records", "record", false, "v6_records"),
    RECORDS_ID(1301, "records/*", "record", true, null),

    /**
     * Here the path segment and the item type are the same string, so the MIME type is derived
     * from "message_mentions".
     */
    MENTION(1400, "message_mentions", "message_mentions", false, "v6_message_mentions"),
    MENTION_MESSAGE_ID(1401, "message_mentions/messages/*", "message_mentions", true, null),
    MENTION_CONVERSATION_ID(1402, "message_mentions/conversations/*", "message_mentions", true, null),

    MESSAGE_DELETE_QUEUE(1500, "message_delete_queue", "message_delete_queue", false, "v6_message_delete_queue"),

    ADMIN_BROADCAST_MESSAGE(1600, "admin_broadcast_message", "admin_broadcast_message", false, "v6_admin_broadcast_message"),
    ADMIN_BROADCAST_MESSAGE_ID(1601, "admin_broadcast_message/*", "admin_broadcast_message", true, null);

    // Code identifier of API route
    public int code;
    // Uri path without host
    public String path;
    // Content type of data represented by a route
    public String itemType;
    // name of table handled by this route
    public String table;

    /**
     * The isItem flag is used only to pick the MIME type and is not stored. VCARDS_ID passes true
     * and gets TalkContract.toItemMimeType("vcard"), while VCARDS passes false and gets
     * toDirMimeType("vcard").
     */
    ApiRoute(int code, String path, String itemType, boolean isItem, String table) {
        this.code = code;
        this.path = path;
        this.itemType = isItem ? TalkContract.toItemMimeType(itemType) : TalkContract.toDirMimeType(itemType);
        this.table = table;
    }
}
