package app.core;

import java.util.List;

/**
 * Base class of the peer, group and tenant delete notices: a sender plus the deleted message
 * entries.
 */
public class DeletionNotice extends BaseModel2 {

    @JsonField(value = "sender")
    public String sender;

    public static class DeletedMessageEntry {
        @JsonField(value = "message_id")
        public String messageId;

        @JsonField(value = "deleted_ts")
        public long deletedTs;
    }

    @JsonField(value = "deleted_messages")
    public List<DeletedMessageEntry> deletedMessages;
}
