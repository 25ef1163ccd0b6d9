/*
 * Gson base for notices that messages were deleted. It holds the sender and a list of entries,
 * each pairing a message id with its deletion time. The peer, group and tenant subclasses add the
 * conversation's id.
 */
package app.core;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class DeletionNotice extends BaseModel2 {

    @SerializedName("sender")
    public String sender;

    public static class DeletedMessageEntry {
        @SerializedName("message_id")
        public String messageId;

        @SerializedName("deleted_ts")
        public long deletedTs;
    }

    @SerializedName("deleted_messages")
    public List<DeletedMessageEntry> deletedMessages;
}
