/*
 * Builds a batch of deletion notices to send. Each ConversationNotice names a conversation by type
 * and id and collects DeletedMessageRef entries, and the batch wraps all notices under the notices
 * key. Callers create the notices, add references to each notice's list, then hand the finished
 * list to the constructor.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class NoticeBatch {

    public static class ConversationNotice {

        @SerializedName("conversation_type")
        private String conversationType;

        @SerializedName("conversation_id")
        private String conversationId;

        @SerializedName("deleted_messages")
        public List<DeletedMessageRef> deletedMessages = new ArrayList<DeletedMessageRef>();

        public ConversationNotice(ConversationType conversationType, String conversationId) {
            // Only the enum's wire string is kept, so GROUP is stored as "group"; passing a null
            // type throws NullPointerException here.
            this.conversationType = conversationType.value;
            this.conversationId = conversationId;
        }
    }

    public enum ConversationType {
        UNKNOWN("unknown"),
        PEER("peer"),
        GROUP("group"),
        BROADCAST("broadcast");

        final String value;

        ConversationType(String value) {
            this.value = value;
        }
    }

    public static class DeletedMessageRef {

        @SerializedName("message_id")
        private String messageId;

        /**
         * Boxed Long, so a reference can be created with a null timestamp.
         */
        @SerializedName("deleted_ts")
        private Long deletedTs;

        public DeletedMessageRef(String messageId, Long deletedTs) {
            this.messageId = messageId;
            this.deletedTs = deletedTs;
        }
    }

    @SerializedName("notices")
    private List<ConversationNotice> notices;

    public NoticeBatch(ArrayList<ConversationNotice> notices) {
        // Keeps the caller's list itself, so notices added to it after construction are still part
        // of the batch.
        this.notices = notices;
    }
}
