package app.core;

import java.util.ArrayList;
import com.google.gson.annotations.SerializedName;

/**
 * Each summary's latest_content reuses SyncResponse.ChatEntry, so changes to that class affect
 * both responses.
 */
public class ChatListResponse {

    @SerializedName("results") public ArrayList<ChatSummary> results;

    /**
     * Chat information.
     */
    public static class ChatSummary {
        /** The chat id. */
        @SerializedName("id") public String id;
        /** The update timestamp. */
        @SerializedName("updateTs") public long updateTs;
        /** The chat type. {@link ChatKind} */
        @SerializedName("type") public String type;
        /**
         * Whether the user is in the group.
         */
        @SerializedName("in_group") public boolean inGroup;
        /**
         * The number of unviewed chat entries.
         */
        @SerializedName("new_content_count") public int newContentCount;
        /** The id of the last viewed entry. */
        @SerializedName("last_viewed_content_id") public String lastViewedContentId;
        /**
         * The timestamp of the latest seen entry.
         */
        @SerializedName("last_viewed_content_ts") public long lastViewedContentTs;
        /**
         * The type of the latest seen entry.
         */
        @SerializedName("last_viewed_content_type") public String lastViewedContentType;
        /**
         * The timestamp of the latest received entry.
         */
        @SerializedName("latestContentTs")  public long latestContentTs;
        /**
         * The latest entry of the chat.
         */
        @SerializedName("latest_content") public SyncResponse.ChatEntry latestContent;
        /**
         * The number of offline messages.
         */
        @SerializedName("offline_message_count") public int offlineMessageCount;

        /**
         * When the user deleted the chat, 0 when not deleted.
         */
        @SerializedName("deleteTs") public long deletedAt;

    }

    /**
     * These values match the "type" strings of ChatSummary.
     */
    public enum ChatKind {
        UNKNOWN("unknown"),
        PEER("peer"),
        GROUP("group"),
        BROADCAST("broadcast")
        ;

        public final String value;

        private ChatKind(String name) { this.value = name; }

        /**
         * Unmatched strings, including "unknown", give UNKNOWN. A null v throws
         * NullPointerException from the String switch.
         */
        public static ChatKind fromValue(String v) {
            switch (v) {
                case "peer": return PEER;
                case "group": return GROUP;
                case "broadcast": return BROADCAST;
                default: return UNKNOWN;
            }
        }

    }
}
