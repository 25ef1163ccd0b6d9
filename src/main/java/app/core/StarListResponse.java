/*
 * Gson model of a list of starred items under results. Each StarItem links a message id to its
 * conversation, with the conversation and content types as strings and two timestamps.
 */
package app.core;

import java.util.List;
import app.core.ChatListResponse.ChatKind;
import com.google.gson.annotations.SerializedName;

public class StarListResponse {
    @SerializedName("results")
    public List<StarItem> results;

    public static class StarItem {
        @SerializedName("conversation_type")
        private String conversationType;
        @SerializedName("content_ts")
        public long contentTs;
        @SerializedName("id")
        public int id;
        @SerializedName("conversation_id")
        public String conversationId;
        /**
         * Filled only from the JSON key ts; the constructor leaves this field and id at 0.
         */
        @SerializedName("ts")
        private long starCreationTs;
        @SerializedName("content_type")
        private String contentType;
        @SerializedName("content_id")
        public String messageId;

        /**
         * Stores each enum's value string instead of the enum, so the JSON carries the string
         * forms; a null chatKind or chatType throws NullPointerException.
         */
        public StarItem(String messageId, String conversationId, ChatKind chatKind, SyncResponse.ChatType chatType, long contentTs) {
            this.messageId = messageId;
            this.conversationId = conversationId;
            this.conversationType = chatKind.value;
            this.contentType = chatType.value;
            this.contentTs = contentTs;
        }

        public String toString() {
            return "StarItem{id=" + this.id + ", messageId='" + this.messageId + '\'' + ", starCreationTs=" + this.starCreationTs + ", conversationId='" + this.conversationId + '\'' + ", conversationType=" + this.conversationType + ", contentType=" + this.contentType + ", contentTs=" + this.contentTs + '}';
        }
    }
}
