/*
 * Defines how URIs for the app's content provider are laid out. Each nested table class derives a
 * root URI from one base authority, and offers builders that append path segments and getters that
 * read those segments back by index. Builders and getters must agree on positions: getPathSegments
 * excludes the authority, so index 0 is always the table name. Action URIs (create, update,
 * delete) put the action word at index 1, and their checks test the segment count before reading
 * it. The file also holds MIME type helpers and plain row holder classes with no behavior.
 */
package app.core;

import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

public final class TalkContract
{
    /**
     * Every table root below is built from this authority, so changing it moves all URIs at once.
     */
    public static final Uri BASE_URI = Uri.parse("content://com.renviro.talk");


    /**
     * Returns null for a null path; "messages" gives
     * "vnd.android.cursor.dir/vnd.messaging.app.example.messages".
     */
    public static String toDirMimeType(String itemTypePath) {
        if (itemTypePath != null) {
            return "vnd.android.cursor.dir/vnd.messaging.app.example." + itemTypePath;
        } else {
            return null;
        }
    }


    /**
     * Same scheme as toDirMimeType but with the item prefix; null in gives null out.
     */
    public static String toItemMimeType(String itemTypePath) {
        if (itemTypePath != null) {
            return "vnd.android.cursor.item/vnd.messaging.app.example." + itemTypePath;
        } else {
            return null;
        }
    }


    /**
     * Plain holders with package-private fields and no methods; the row classes that follow use
     * the same pattern.
     */
    public static final class ConversationRow
    {
        long id;
        long callItemId;
        String key;
        long startTime;
        long stopTime;
    }


    public static final class MessageRow
    {
        long id;
        String remoteAddress;
        long callType;
        long duration;
        long chatItemId;
    }


    public static final class CallRow
    {
        long id;
        long messageItemId;
        String phoneNumber;
        int verification;
    }


    public static final class ParticipantRow
    {
        long chatItemId;
        long contactId;
        String status;
        String notes;
    }


    public static final class MediaRow
    {
        long id;
        byte[] avatar;
        String phoneNumber;
        String signPublicKey;
        String encryptPublicKey;
        long timestamp;
        long contactId;
    }


    public static final class ContactRow
    {
        long id;
        long contactId;
        String status;
        String show;
    }


    public static final class RecordRow
    {
        long id;
        long messageItemId;
        long contactId;
        int deliveryStatus;
    }

    public static final class ConfigRow
    {
        long id;
        long conversationId;
        String messageBody;
        long time;
    }

    public static final class VcardRow
    {
        long id;
        long messageItemId;
        byte[] thumbnail;
        String key;
    }

    public static final class NoteRow
    {
        long id;
        String messageId;
        int deliveryStatus;
        long senderId;
        long chatItemId;
        long expiryServerTime;
        int expirySeconds;
    }

    public static final class DeliveryRow
    {
        long id;
        long contactId;
        String groupId;
        long creationTime;
        String subject;
        int state;
        int unread;
        String enableNotification;
    }

    public static final class AdminBroadcastRow
    {
        long id;
        String jidLocal;
        String jidDomain;
        String jidResource;
        String displayName;
    }

    public static final class UsageCounters
    {
        long id;
        long conversationId;
        long messageId;
        long senderId;
        long timestamp;
    }


    /**
     * Call URIs take two shapes: calls/{id} and calls/conversations/{id}.
     */
    public static final class Calls implements BaseColumns
    {
        public static final Uri CALLS_URI = BASE_URI.buildUpon().appendPath("calls").build();


        public static Uri buildCallConversationUri(String id)
        {
            return CALLS_URI.buildUpon().appendPath("conversations").appendPath(id).build();
        }


        public static String getCallConversationId(Uri uri)
        {
            // Index 2 is the id in the shape built by buildCallConversationUri; a shorter URI
            // throws IndexOutOfBoundsException.
            return uri.getPathSegments().get(2);
        }


        public static Uri buildCallUri(String id)
        {
            return CALLS_URI.buildUpon().appendPath(id).build();
        }


        public static String getCallId(Uri uri)
        {
            // Reads index 1, the id of calls/{id}.
            return uri.getPathSegments().get(1);
        }
    }


    /**
     * Message URIs cover single items, conversation lists, stars, and create, update, delete and
     * batch actions, each action word at index 1.
     */
    public static final class Messages implements BaseColumns
    {
        public static final Uri MESSAGES_URI = BASE_URI.buildUpon().appendPath("messages").build();


        public static Uri buildMessageUri(String messageId)
        {
            // Gives messages/{messageId}, read back by getMessageId at index 1.
            return MESSAGES_URI.buildUpon().appendPath(messageId).build();
        }


        public static String getMessageId(Uri uri)
        {
            return uri.getPathSegments().get(1);
        }


        public static Uri buildMessagesConversationUri(String conversationId)
        {
            // Gives messages/conversations/{conversationId}; the id sits at index 2.
            return MESSAGES_URI.buildUpon().appendPath("conversations").appendPath(conversationId).build();
        }

        public static Uri buildStarsUri()
        {
            // A fixed two-segment URI, messages/stars, with no id.
            return MESSAGES_URI.buildUpon().appendPath("stars").build();
        }

        public static String getMessagesConversationId(Uri uri)
        {
            return uri.getPathSegments().get(2);
        }


        private static final String PATH_MESSAGE_CREATE = "create";


        public static Uri buildCreateMessageUri(String conversationId)
        {
            // Gives messages/create/{conversationId}, so the id is also the last segment.
            return MESSAGES_URI.buildUpon().appendPath(PATH_MESSAGE_CREATE).appendPath(conversationId).build();
        }


        public static boolean isCreateMessageUri(Uri uri)
        {
            // The size check keeps a bare messages root from throwing when index 1 is read.
            return uri.getPathSegments().size() >= 2 && TextUtils.equals(PATH_MESSAGE_CREATE, uri.getPathSegments().get(1));
        }


        public static String getMessageLastSegment(Uri uri)
        {
            // For a create URI this is the conversation id passed to buildCreateMessageUri.
            return uri.getLastPathSegment();
        }


        private static final String PATH_MESSAGE_UPDATE = "update";


        public static Uri buildUpdateMessageUri(String messageId)
        {
            // Gives messages/update/{messageId}.
            return MESSAGES_URI.buildUpon().appendPath(PATH_MESSAGE_UPDATE).appendPath(messageId).build();
        }


        public static boolean isUpdateMessageUri(Uri uri)
        {
            // Same guard as isCreateMessageUri, with the update word at index 1.
            return uri.getPathSegments().size() >= 2 && TextUtils.equals(PATH_MESSAGE_UPDATE, uri.getPathSegments().get(1));
        }


        public static String getUpdateMessageSegment(Uri uri)
        {
            // For an update URI this returns the message id.
            return uri.getLastPathSegment();
        }


        private static final String PATH_MESSAGE_DELETE = "delete";


        /**
         * Gives messages/delete/{conversationId}; the last segment holds the conversation id.
         */
        public static Uri buildDeleteMessageUri(String conversationId)
        {
            return MESSAGES_URI.buildUpon().appendPath(PATH_MESSAGE_DELETE).appendPath(conversationId).build();
        }


        public static boolean isDeleteMessageUri(Uri uri)
        {
            // Matches any URI of two or more segments whose index 1 is "delete".
            return uri.getPathSegments().size() >= 2 && TextUtils.equals(PATH_MESSAGE_DELETE, uri.getPathSegments().get(1));
        }


        public static String getDeleteMessageSegment(Uri uri)
        {
            // For a delete URI this returns the id passed to buildDeleteMessageUri.
            return uri.getLastPathSegment();
        }


        private static final String PATH_DELETE_BATCH = "delete_batch";


        public static Uri buildDeleteBatchUri()
        {
            // Gives exactly two segments, [messages, delete_batch], with no id.
            return MESSAGES_URI.buildUpon().appendPath(PATH_DELETE_BATCH).build();
        }


        public static boolean isDeleteBatchUri(Uri uri)
        {
            // The batch URI has exactly two segments, so the size check passes and index 1 is
            // compared.
            return uri.getPathSegments().size() >= 2 && TextUtils.equals(PATH_DELETE_BATCH, uri.getPathSegments().get(1));
        }
    }


    /**
     * Participant URIs carry a participant key at index 1, optionally followed by a conversation.
     */
    public static final class Participants implements BaseColumns
    {
        public static final Uri PARTICIPANTS_URI = BASE_URI.buildUpon().appendPath("participants").build();


        public static Uri buildParticipantUri(String participantKey)
        {
            // Gives participants/{participantKey}.
            return PARTICIPANTS_URI.buildUpon().appendPath(participantKey).build();
        }


        public static String getParticipantIdFromUri(Uri uri)
        {
            // Reads index 1, the same value getParticipantKeyFromUri returns.
            return uri.getPathSegments().get(1);
        }


        public static Uri buildParticipantConversationUri(String participantKey, String conversationKey)
        {
            // Gives [participants, key, conversations, conversationKey], four segments.
            return PARTICIPANTS_URI.buildUpon().appendPath(participantKey).appendPath("conversations").appendPath(conversationKey).build();
        }


        public static String getParticipantKeyFromUri(Uri uri)
        {
            return uri.getPathSegments().get(1);
        }


        public static String getParticipantConversationId(Uri uri)
        {
            // Index 3 is the conversation key in the four-segment shape.
            return uri.getPathSegments().get(3);
        }


        private static final String PATH_PARTICIPANT_UPDATE = "update";


        public static Uri buildUpdateParticipantUri(String participantKey, String conversationId)
        {
            // Gives [participants, update, key, conversations, conversationId], five segments.
            return PARTICIPANTS_URI.buildUpon().appendPath(PATH_PARTICIPANT_UPDATE).appendPath(participantKey).appendPath("conversations").appendPath(conversationId).build();
        }


        public static boolean isUpdateParticipantUri(Uri uri)
        {
            // Requires four or more segments with update at index 1.
            return uri.getPathSegments().size() >= 4 && TextUtils.equals(PATH_PARTICIPANT_UPDATE, uri.getPathSegments().get(1));
        }


        public static String getUpdateParticipantId(Uri uri)
        {
            // Index 2 is the participant key, one place later than in the plain shapes because
            // update takes index 1.
            return uri.getPathSegments().get(2);
        }


        public static String getUpdateParticipantConversationId(Uri uri)
        {
            // Index 4 is the fifth segment, which URIs built by buildUpdateParticipantUri always
            // have.
            return uri.getPathSegments().get(4);
        }
    }


    /**
     * Conversation URIs keep the id at index 1 and add sub-resources after it.
     */
    public static final class Conversations implements BaseColumns
    {
        public static final Uri CONVERSATIONS_URI = BASE_URI.buildUpon().appendPath("conversations").build();

        public static Uri buildConversationUri(String conversationId)
        {
            // Gives conversations/{conversationId}.
            return CONVERSATIONS_URI.buildUpon().appendPath(conversationId).build();
        }


        public static String getConversationId(Uri uri)
        {
            // Reads index 1; getConversationKey reads the same position.
            return uri.getPathSegments().get(1);
        }


        public static Uri buildConversationParticipantsUri(String conversationId)
        {
            // Gives conversations/{id}/participants; the id stays at index 1, so getConversationId
            // still works.
            return CONVERSATIONS_URI.buildUpon().appendPath(conversationId).appendPath("participants").build();
        }


        public static Uri buildConversationNonParticipantsUri(String conversationId)
        {
            // Same shape as the participants URI, with nonparticipants as the final segment.
            return CONVERSATIONS_URI.buildUpon().appendPath(conversationId).appendPath("nonparticipants").build();
        }


        public static Uri buildConversationGoldfishUri(String conversationId)
        {
            // Same shape again, with goldfish as the final segment.
            return CONVERSATIONS_URI.buildUpon().appendPath(conversationId).appendPath("goldfish").build();
        }


        public static String getConversationKey(Uri uri)
        {
            return uri.getPathSegments().get(1);
        }


        // Incoming priority messages not yet read come first, then conversations by last update
        public static final String SORT_ORDER = "CASE WHEN (message_is_priority = '1' AND message_direction = '"
                + MessageDirection.INCOMING.code + "' AND message_state != '" + DeliveryState.READ.code
                + "') THEN message_is_priority END DESC,CASE WHEN (message_is_priority = '1' AND message_direction = '"
                + MessageDirection.INCOMING.code + "' AND message_state != '" + DeliveryState.READ.code
                + "') THEN message_created_ts END DESC,conversation_updated_ts DESC";
    }


    /**
     * Records follow the simple two-segment pattern: records/{id}.
     */
    public static final class Records implements BaseColumns
    {
        public static final Uri RECORDS_URI = BASE_URI.buildUpon().appendPath("records").build();


        public static Uri buildRecordUri(String recordId)
        {
            // Gives records/{recordId}, read back at index 1.
            return RECORDS_URI.buildUpon().appendPath(recordId).build();
        }


        public static String getRecordId(Uri uri)
        {
            return uri.getPathSegments().get(1);
        }
    }

    public static final class Configs implements BaseColumns
    {
        /**
         * Configs use the same two-segment pattern as records.
         */
        public static final Uri CONFIGS_URI = BASE_URI.buildUpon().appendPath("configs").build();

        public static Uri buildConfigUri(String configId)
        {
            // Gives configs/{configId}; getConfigId reads it back at index 1.
            return CONFIGS_URI.buildUpon().appendPath(configId).build();
        }

        public static String getConfigId(Uri uri)
        {
            return uri.getPathSegments().get(1);
        }
    }

    public static final class Notes implements BaseColumns
    {
        public static final Uri NOTES_URI = BASE_URI.buildUpon().appendPath("notes").build();

        /**
         * The argument becomes segment 1, the same position getNoteId reads.
         */
        public static Uri buildNoteUri(String conversationId)
        {
            return NOTES_URI.buildUpon().appendPath(conversationId).build();
        }

        public static String getNoteId(Uri uri)
        {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * Vcard URIs mirror the message actions and add conversation-scoped lists under
     * vcards/conversations.
     */
    public static final class Vcards implements BaseColumns
    {
        public static final Uri VCARDS_URI = BASE_URI.buildUpon().appendPath("vcards").build();


        public static Uri buildVcardUri(String vcardKey)
        {
            // Gives vcards/{vcardKey}, read back by getVcardId at index 1.
            return VCARDS_URI.buildUpon().appendPath(vcardKey).build();
        }


        public static String getVcardId(Uri uri)
        {
            return uri.getPathSegments().get(1);
        }


        private static final String PATH_VCARD_CREATE = "create";


        public static Uri buildCreateVcardUri(String vcardKey)
        {
            // Gives vcards/create/{vcardKey}; the key is the last segment.
            return VCARDS_URI.buildUpon().appendPath(PATH_VCARD_CREATE).appendPath(vcardKey).build();
        }


        public static boolean isCreateVcardUri(Uri uri)
        {
            // Guarded by segment count, like the message action checks.
            return uri.getPathSegments().size() >= 2 && TextUtils.equals(PATH_VCARD_CREATE, uri.getPathSegments().get(1));
        }


        public static String getLastVcardSegment(Uri uri)
        {
            // For create and update URIs this returns the vcard key.
            return uri.getLastPathSegment();
        }


        private static final String PATH_VCARD_UPDATE = "update";


        public static Uri buildUpdateVcardUri(String vcardKey)
        {
            // Gives vcards/update/{vcardKey}.
            return VCARDS_URI.buildUpon().appendPath(PATH_VCARD_UPDATE).appendPath(vcardKey).build();
        }


        public static boolean isUpdateVcardUri(Uri uri)
        {
            // Matches two or more segments with update at index 1.
            return uri.getPathSegments().size() >= 2 && TextUtils.equals(PATH_VCARD_UPDATE, uri.getPathSegments().get(1));
        }


        public static String getUpdateVcardSegment(Uri uri)
        {
            // For an update URI this returns the vcard key.
            return uri.getLastPathSegment();
        }


        private static final String PATH_VCARD_DELETE = "delete";


        public static Uri buildDeleteVcardUri(String vcardKey)
        {
            // Gives vcards/delete/{vcardKey}.
            return VCARDS_URI.buildUpon().appendPath(PATH_VCARD_DELETE).appendPath(vcardKey).build();
        }


        public static Uri buildVcardConversationsUri()
        {
            // A fixed two-segment URI, vcards/conversations.
            return VCARDS_URI.buildUpon().appendPath("conversations").build();
        }


        public static Uri buildVcardNonParticipantsUri(String conversationId)
        {
            // Gives [vcards, conversations, nonparticipants, id], putting the id at index 3; the
            // conversations URIs put it at index 1.
            return VCARDS_URI.buildUpon().appendPath("conversations").appendPath("nonparticipants").appendPath(conversationId).build();
        }


        public static Uri buildVcardParticipantsUri(String conversationId)
        {
            // Same four-segment shape with participants, so the id again sits at index 3.
            return VCARDS_URI.buildUpon().appendPath("conversations").appendPath("participants").appendPath(conversationId).build();
        }
    }


    public static final class AdminBroadcastMessages implements BaseColumns
    {
        /**
         * Admin broadcast URIs are two segments: the root name and the notification id.
         */
        public static final Uri ADMIN_BROADCAST_URI = BASE_URI.buildUpon().appendPath("admin_broadcast_message").build();


        public static Uri buildAdminBroadcastUri(String notificationId)
        {
            // Gives admin_broadcast_message/{notificationId}.
            return ADMIN_BROADCAST_URI.buildUpon().appendPath(notificationId).build();
        }


        public static String getAdminBroadcastId(Uri uri)
        {
            // Reads index 1, the notification id.
            return uri.getPathSegments().get(1);
        }
    }


    /**
     * Media URIs repeat the message pattern: items, conversation lists, and create, update and
     * delete actions.
     */
    public static final class Medias implements BaseColumns
    {
        public static final Uri MEDIAS_URI = BASE_URI.buildUpon().appendPath("medias").build();


        public static Uri buildMediaUri(String mediaId)
        {
            // Gives medias/{mediaId}, read back at index 1.
            return MEDIAS_URI.buildUpon().appendPath(mediaId).build();
        }


        public static String getMediaId(Uri uri)
        {
            return uri.getPathSegments().get(1);
        }


        public static Uri buildMediaConversationUri(String conversationId)
        {
            // Gives medias/conversations/{conversationId}; the id is at index 2.
            return MEDIAS_URI.buildUpon().appendPath("conversations").appendPath(conversationId).build();
        }


        public static String getMediaConversationId(Uri uri)
        {
            // Needs the three-segment conversation shape, or it throws.
            return uri.getPathSegments().get(2);
        }


        private static final String PATH_MEDIA_CREATE = "create";


        public static Uri buildCreateMediaUri(String conversationId)
        {
            // Gives medias/create/{conversationId}.
            return MEDIAS_URI.buildUpon().appendPath(PATH_MEDIA_CREATE).appendPath(conversationId).build();
        }


        public static boolean isCreateMediaUri(Uri uri)
        {
            // The size check avoids reading index 1 on a bare medias root.
            return uri.getPathSegments().size() >= 2 && TextUtils.equals(PATH_MEDIA_CREATE, uri.getPathSegments().get(1));
        }


        public static String getMediaLastSegment(Uri uri)
        {
            // For a create URI this returns the conversation id.
            return uri.getLastPathSegment();
        }


        private static final String PATH_MEDIA_UPDATE = "update";


        public static Uri buildUpdateMediaUri(String mediaId)
        {
            // Gives medias/update/{mediaId}.
            return MEDIAS_URI.buildUpon().appendPath(PATH_MEDIA_UPDATE).appendPath(mediaId).build();
        }


        public static boolean isUpdateMediaUri(Uri uri)
        {
            // Matches two or more segments with update at index 1.
            return uri.getPathSegments().size() >= 2 && TextUtils.equals(PATH_MEDIA_UPDATE, uri.getPathSegments().get(1));
        }


        public static String getUpdateMediaSegment(Uri uri)
        {
            // For an update URI this returns the media id.
            return uri.getLastPathSegment();
        }


        private static final String PATH_MEDIA_DELETE = "delete";


        public static Uri buildDeleteMediaUri(String conversationId)
        {
            // Gives medias/delete/{conversationId}.
            return MEDIAS_URI.buildUpon().appendPath(PATH_MEDIA_DELETE).appendPath(conversationId).build();
        }
    }


    /**
     * Delivery URIs are either per-message lists or single rows by numeric id.
     */
    public static final class Deliveries implements BaseColumns
    {
        public static final Uri DELIVERIES_URI = BASE_URI.buildUpon().appendPath("deliveries").build();

        public static Uri buildDeliveriesMessagesUri(String messageId)
        {
            // Gives deliveries/messages/{messageId}; the id is at index 2.
            return DELIVERIES_URI.buildUpon().appendPath("messages").appendPath(messageId).build();
        }


        public static String getDeliveriesMessageId(Uri uri)
        {
            // Reads index 2, so it needs the three-segment messages shape.
            return uri.getPathSegments().get(2);
        }


        public static Uri buildDeliveryUri(long id)
        {
            // A long id is turned into its decimal text, e.g. 42 gives deliveries/42.
            return DELIVERIES_URI.buildUpon().appendPath(String.valueOf(id)).build();
        }


        public static String getDeliveryId(Uri uri)
        {
            // Reads index 1, returned as text; the caller must parse it to get a number back.
            return uri.getPathSegments().get(1);
        }
    }

    public static final class Unacknowledged implements BaseColumns
    {
        /**
         * Root for unacknowledged rows, addressed by numeric id.
         */
        public static final Uri UNACKNOWLEDGED_URI = BASE_URI.buildUpon().appendPath("unacknowledged").build();


        public static Uri buildUnacknowledgedUri(long id)
        {
            // As with deliveries, the long id becomes a decimal segment at index 1.
            return UNACKNOWLEDGED_URI.buildUpon().appendPath(String.valueOf(id)).build();
        }


        public static String getUnacknowledgedId(Uri uri)
        {
            // Returns index 1 as a string.
            return uri.getPathSegments().get(1);
        }
    }
    public static final class MessageMentions implements BaseColumns
    {
        /**
         * Mention URIs are scoped either to a conversation or to a message, both with the id at
         * index 2.
         */
        public static final Uri MENTIONS_URI = BASE_URI.buildUpon().appendPath("message_mentions").build();


        public static Uri buildConversationMentionsUri(String conversationKey)
        {
            // Gives message_mentions/conversations/{conversationKey}.
            return MENTIONS_URI.buildUpon().appendPath("conversations").appendPath(conversationKey).build();
        }


        public static String getMentionConversationId(Uri uri)
        {
            // Reads index 2, which holds either kind of id.
            return uri.getPathSegments().get(2);
        }


        public static Uri buildMessageMentionsUri(String messageId)
        {
            // Gives message_mentions/messages/{messageId}.
            return MENTIONS_URI.buildUpon().appendPath("messages").appendPath(messageId).build();
        }


        public static String getMentionMessageId(Uri uri)
        {
            // Same index as getMentionConversationId, so the two getters give the same result on
            // any URI.
            return uri.getPathSegments().get(2);
        }


        public static String getMentionLastSegment(Uri uri)
        {
            // For a create URI this returns the id passed to buildCreateMentionUri.
            return uri.getLastPathSegment();
        }


        /**
         * Package-private, unlike the other action names, so code elsewhere in app.core can
         * compare against it.
         */
        static final String PATH_MENTION_CREATE = "create";


        public static Uri buildCreateMentionUri(String id)
        {
            // Gives message_mentions/create/{id}.
            return MENTIONS_URI.buildUpon().appendPath(PATH_MENTION_CREATE).appendPath(id).build();
        }


        public static boolean isCreateMentionUri(Uri uri)
        {
            // Matches two or more segments with create at index 1.
            return uri.getPathSegments().size() >= 2 && TextUtils.equals(PATH_MENTION_CREATE, uri.getPathSegments().get(1));
        }


    }


    public static final class MessageDeleteQueue implements BaseColumns
    {
        /**
         * Root for queued message deletions.
         */
        public static final Uri DELETE_QUEUE_URI = BASE_URI.buildUpon().appendPath("message_delete_queue").build();


        public static Uri buildDeleteQueueUri(String deleteQueueType)
        {
            // The path word is appended again, giving [message_delete_queue, message_delete_queue,
            // type], with the type at index 2.
            return DELETE_QUEUE_URI.buildUpon().appendPath("message_delete_queue").appendPath(deleteQueueType).build();
        }
    }


}
