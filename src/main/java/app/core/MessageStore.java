package app.core;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;
import com.renviro.ontalk.ui.conversation.DeliveryStatusActivity;
import com.renviro.ontalk.ui.star.StarListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.aCM;
import rx.Scheduler;
import app.core.aCY;
import app.core.aDA;
import app.core.aDE;
import app.core.aDG;
import app.core.aDY;
import app.core.aEU;
import app.core.aEY;
import app.core.aEb;

/**
 * Reads and writes messages, delivery rows, queued acknowledgements, mentions and the delete queue
 * through the application's content resolver. Multi-row writes go through applyBatch, and these
 * return null on failure. The fetch methods take their work off the caller's thread by way of the
 * scheduler field.
 */
public final class MessageStore {

    public final OnTalk application;
    final AppComponent config;
    public final Scheduler scheduler;
    private final ConversationRepository conversationManager;
    private final VCardRepository contactStore;
    private final MediaManager mediaHandler;
    private final Object updateLock = new Object();

    public MessageStore(OnTalk application, AppComponent config, Scheduler scheduler, ConversationRepository conversationManager, VCardRepository contactStore, MediaManager mediaHandler) {
        this.application = application;
        this.config = config;
        this.scheduler = scheduler;
        this.conversationManager = conversationManager;
        this.contactStore = contactStore;
        this.mediaHandler = mediaHandler;
    }

    /**
     * Insert a message that is marked as read.
     * @param id The conversation ID.
     * @param conversationId An unique message identifier.
     * @param senderId The sender ID.
     * @param content The message content.
     * @param ts The timestamp of this message.
     * @param mediaType The <code>MessageType</code>.
     * @param contentType The <code>ChatEventType</code>.
     * @return The message ID.
     */
    public String insertMessage(String id, String conversationId, String senderId,
                                String content, long ts, MessageType mediaType, ChatEventType contentType) {
        // The first argument is stored as message_conversation_id and the second as message_id,
        // and the second is returned unchanged. These messages always have an UNKNOWN direction,
        // the READ state and the is_read flag set. Visibility is not set here.
        OutgoingMessage message = new OutgoingMessage();
        message.attachment = MessageDirection.UNKNOWN;
        message.location = DeliveryState.READ;
        message.forwarded = true;
        message.text = id;
        message.recipientJid = conversationId;
        message.messageId = senderId;
        message.senderJid = content;
        message.expiresTs = ts;
        message.sentTs = ts;
        message.media = mediaType;
        message.contentType = contentType;
        persistMessage(message);
        return conversationId;
    }

    /**
     * Insert an event message.
     * @param conversationId The conversation ID.
     * @param callId The sender ID.
     * @param senderId An unique message identifier.
     * @param contentType The <code>ChatEventType</code>.
     * @param text The call ID, if any.
     * @param sender The message content.
     * @param ts The timestamp of this message.
     * @param noAlert <code>true</code> if the message is marked as read.
     */
    public void insertEventMessage(String conversationId, String callId, String senderId, ChatEventType contentType, String text, String sender, long ts, boolean noAlert) {
        // Argument order differs from field order. The first argument becomes the conversation id,
        // the second the sender id, the third message_id and the sixth the content. The fifth
        // becomes message_call_id only when it is non-empty. noAlert is stored as message_is_read,
        // and the state is always READ.
        OutgoingMessage message = new OutgoingMessage();
        message.attachment = MessageDirection.UNKNOWN;
        message.location = DeliveryState.READ;
        message.forwarded = noAlert;
        message.recipientJid = senderId;
        message.text = conversationId;
        message.messageId = callId;
        message.senderJid = sender;
        message.expiresTs = ts;
        message.sentTs = ts;
        message.media = MessageType.EVENT;
        message.contentType = contentType;
        if (!TextUtils.isEmpty(text)) {
            message.title = text;
        }
        persistMessage(message);
    }

    /**
     * Insert an outgoing media message.
     * @param id The conversation ID.
     * @param mid The sender ID.
     * @param conversationId The message ID.
     * @param senderId The message content.
     * @param mimeType The MIME type.
     * @param sessionKey The session key.
     * @param encryptionKey The encryption key.
     * @param selfDestruct The self destruct interval.
     * @param priority true if this message is marked priority.
     * @param ts The timestamp of this message.
     * @param filePath The local file path.
     * @param shareInfo The quote info associated with this message.
     * @param thumbnailBase64 The base64 encoded quote thumbnail.
     * @param recipients The mentions in this message.
     * @param visibility The forward mode.
     */
    public void insertMediaMessage(String id, String mid, String conversationId, String senderId, String mimeType,
                                   String sessionKey, byte[] encryptionKey, int selfDestruct, boolean priority,
                                   long ts, String filePath, ShareInfoImpl shareInfo, String thumbnailBase64,
                                   List<Tag> recipients, ForwardMode visibility) {
        // Argument order differs from field order. id becomes the conversation id, mid the sender
        // id, conversationId message_id and senderId the content, and priority is stored as
        // message_is_priority. A new media message starts PENDING with UPLOAD_PENDING transfer and
        // is always marked read.
        OutgoingMessage message = new OutgoingMessage();
        message.attachment = MessageDirection.OUTGOING;
        message.media = MessageType.MEDIA;
        message.contentType = ChatEventType.UNKNOWN;
        message.text = id;
        message.messageId = mid;
        message.recipientJid = conversationId;
        message.senderJid = senderId;
        message.encrypted = priority;
        message.mimeType = mimeType;
        message.groupId = sessionKey;
        message.reaction = TransferState.UPLOAD_PENDING;
        message.location = DeliveryState.PENDING;
        message.expiresTs = ts;
        message.sentTs = ts;
        message.forwarded = true;
        message.tenantJid = filePath;
        message.recipients = recipients;
        message.visibility = visibility;
        // A null or zero-length key is left unset rather than stored.
        if (encryptionKey != null && encryptionKey.length > 0) {
            message.encryptionKey = encryptionKey;
        }
        // An interval of 0 or less leaves the interval column out and tells insertMedia that the
        // message does not self-destruct.
        if (selfDestruct > 0) {
            message.status = selfDestruct;
        }
        // Quote columns are filled only when the setting is enabled and shareInfo is given. Each
        // one is copied only if it is non-empty or positive, so an absent value leaves its column
        // out of the insert. getUrl fills quote_sender and getTitle2 fills quote_media_type.
        if (config.config.settings.enabled && shareInfo != null) {
            if (!TextUtils.isEmpty(shareInfo.getUuid())) {
                message.mediaUrl = shareInfo.getUuid();
            }
            if (shareInfo.getTimestamp() > 0) {
                message.timestamp = shareInfo.getTimestamp();
            }
            if (!TextUtils.isEmpty(shareInfo.getUrl())) {
                message.fileName = shareInfo.getUrl();
            }
            if (!TextUtils.isEmpty(shareInfo.getTitle())) {
                message.caption = shareInfo.getTitle();
            }
            if (!TextUtils.isEmpty(shareInfo.getTitle2())) {
                message.thumbnailUrl = shareInfo.getTitle2();
            }
            if (!TextUtils.isEmpty(thumbnailBase64)) {
                message.contactName = thumbnailBase64;
            }
            if (shareInfo.getShareType() != null) {
                message.delivery = shareInfo.getShareType();
            }
        }
        persistMessage(message);
    }

    /**
     * Persist a message.
     * @param message The message.
     * @return The content URI of the inserted message.
     */
    public Uri persistMessage(OutgoingMessage message) {
        // Field names on OutgoingMessage don't match the columns they fill. The mapping is:
        // recipientJid to message_id, text to message_conversation_id, messageId to
        // message_sender_id, senderJid to message_content, title to message_call_id, status to the
        // self destruct interval, fileSize to the self destruct ts, encrypted to
        // message_is_priority, location to message_state, expiresTs to the server ts, sentTs to
        // the created ts, forwarded to message_is_read, readTs to the recalled ts and deliveredTs
        // to the deleted ts. The quote columns are filled as follows: timestamp to quote_ts,
        // mediaUrl to quote_mid, fileName to quote_sender, caption to quote_body, thumbnailUrl to
        // quote_media_type, contactName to quote_thumbnail_base64 and delivery to quote_type. The
        // attachment, media, contentType, location and visibility fields are read for their codes,
        // so each must be non-null.
        ContentValues values = new ContentValues();
        values.put("message_id", message.recipientJid);
        values.put("message_conversation_id", message.text);
        values.put("message_sender_id", message.messageId);
        values.put("message_direction", message.attachment.code);
        values.put("message_type", message.media.code);
        values.put("message_sub_type", message.contentType.code);
        if (!TextUtils.isEmpty(message.title)) {
            values.put("message_call_id", message.title);
        }
        if (message.status > 0) {
            values.put("message_self_destruct_interval", message.status);
        }
        // A self destruct ts is always written, using 0 when none is set.
        // listExpiredSelfDestructIds skips rows equal to 0, so only messages with a scheduled
        // destruction are ever reported as expired.
        if (message.fileSize > 0) {
            values.put("message_self_destruct_ts", message.fileSize);
        } else {
            values.put("message_self_destruct_ts", 0);
        }
        values.put("message_is_priority", message.encrypted);
        values.put("message_content", message.senderJid);
        values.put("message_state", message.location.code);
        // Only SMS rows reset the signed flag and the encrypted content column. Other types don't
        // write these columns at all.
        if (message.media == MessageType.SMS) {
            values.put("sms_server_signed", false);
            values.putNull("sms_encrypted_content");
        }
        values.put("message_server_ts", message.expiresTs);
        values.put("message_created_ts", message.sentTs);
        values.put("message_is_read", message.forwarded);
        if (message.timestamp > 0) {
            values.put("quote_ts", message.timestamp);
        }
        if (!TextUtils.isEmpty(message.mediaUrl)) {
            values.put("quote_mid", message.mediaUrl);
        }
        if (!TextUtils.isEmpty(message.fileName)) {
            values.put("quote_sender", message.fileName);
        }
        if (!TextUtils.isEmpty(message.caption)) {
            values.put("quote_body", message.caption);
        }
        if (!TextUtils.isEmpty(message.thumbnailUrl)) {
            values.put("quote_media_type", message.thumbnailUrl);
        }
        if (!TextUtils.isEmpty(message.contactName)) {
            values.put("quote_thumbnail_base64", message.contactName);
        }
        if (message.delivery != null) {
            values.put("quote_type", message.delivery.code);
        }
        // A non-null list marks the message as a mention even when the list is empty. In that case
        // insertMentions applies an empty batch.
        if (message.recipients != null) {
            values.put("message_is_mention", true);
        } else {
            values.put("message_is_mention", false);
        }
        values.put("message_forward_type", message.visibility.code);
        values.put("message_recalled_ts", message.readTs);
        values.put("message_deleted_ts", message.deliveredTs);
        // insert the message
        Uri messageUri = application.getContentResolver().insert(
                TalkContract.Messages.MESSAGES_URI,
                values);
        // Mention and media rows are written only after the message row insert has been issued.
        // They use the same conversation id, message id and timestamps as that row.
        if (message.recipients != null) {
            // insert mentions
            insertMentions(message.text, message.recipientJid, message.expiresTs, message.recipients);
        }
        // The media row receives the mime type, session key, encryption key and file path, which
        // have no column of their own in the message row. A self destruct interval above 0 is
        // passed on as a flag.
        if (message.media == MessageType.MEDIA) {
            mediaHandler.insertMedia(
                    message.text,
                    message.messageId,
                    message.recipientJid,
                    message.mimeType,
                    message.groupId,
                    message.encryptionKey,
                    message.sentTs,
                    message.status > 0,
                    message.tenantJid,
                    message.reaction);
        }
        return messageUri;
    }

    /**
     * Get a message by its ID.
     * @param id The message ID.
     * @return The <code>MessageItem</code> object or null.
     */
    public MessageItem findMessageById(String id) {
        Uri messageUri = TalkContract.Messages.buildMessageUri(id);
        MessageItem message = null;
        Cursor cursor = application.getContentResolver().query(messageUri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                message = ConnectionSpecSelector.messageFromCursor(cursor);
            }
            cursor.close();
        }
        return message;
    }

    /**
     * Asynchronously fetch a message for the specified ID.
     * @param id The message ID.
     * @param callback The callback instance.
     */
    public void fetchMessage(final String id, final ResultCallback2<MediaEntry> callback) {
        // An empty id is reported to the caller's error callback right away, and no lookup is
        // started. fetchDeliveries has no such check.
        if (TextUtils.isEmpty(id)) {
            callback.onError(new IllegalArgumentException("invalid message id"));
            return;
        }
        aCM source = aCM.ˏ(new aDA(new StringSupplier22(id)));
        aCM mapped = aCM.ˏ(new aDG(source, new MessageLookupFunction(this)));
        // run the lookup on the store's scheduler
        aCM subscribed;
        if (mapped instanceof aEY) {
            subscribed = ((aEY) mapped).ˏ(scheduler);
        } else {
            subscribed = aCM.ˏ(new aEb(mapped, scheduler));
        }
        Scheduler resultScheduler = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM observed;
        if (subscribed instanceof aEY) {
            observed = ((aEY) subscribed).ˏ(resultScheduler);
        } else {
            observed = aCM.ˏ(new aDE(subscribed.ॱ, new aDY<>(resultScheduler, bufferSize)));
        }
        observed.ॱ(new TagResultConsumer(id, callback), new TagErrorConsumer(id, callback), new TagCompletionRunnable(id, callback));
    }

    /**
     * Get the conversation ID from which this message belongs to.
     * @param id A message ID.
     * @return The conversation ID or null.
     */
    public String getConversationIdOfMessage(String id) {
        String conversationId = null;
        Uri messageUri = TalkContract.Messages.buildMessageUri(id);
        Cursor cursor = application.getContentResolver().query(
                messageUri,
                new String[]{"message_conversation_id"},
                null,
                null,
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                conversationId = cursor.getString(cursor.getColumnIndex("message_conversation_id"));
            }
            cursor.close();
        }
        return conversationId;
    }

    /**
     * Count unread messages for the specified conversation.
     * @param conversationId A conversation ID.
     * @return The number of unread messages.
     */
    public int countUnreadMessages(String conversationId) {
        int unread = 0;
        // A message counts as a regular unread only when message_call_id is NULL, and
        // countUnreadCallMessages takes the rest. An event inserted with an empty call text gets
        // no call id, so it counts here. The read flag is compared to "0", so a row counts only
        // while that flag is stored as false.
        String selection = "message_conversation_id=? AND message_is_read=? AND message_call_id IS NULL";
        String[] selectionArgs = new String[]{conversationId, "0"};
        Cursor cursor = application.getContentResolver().query(
                TalkContract.Messages.MESSAGES_URI,
                new String[]{"COUNT(*)"},
                selection,
                selectionArgs,
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                unread = cursor.getInt(0);
            }
            cursor.close();
        }
        return unread;
    }

    /**
     * Count unread call messages for the specified conversation.
     * @param conversationId A conversation ID.
     * @return The number of unread call messages.
     */
    public int countUnreadCallMessages(String conversationId) {
        int unread = 0;
        String selection = "message_conversation_id=? AND message_is_read=? AND message_call_id IS NOT NULL";
        String[] selectionArgs = new String[]{conversationId, "0"};
        Cursor cursor = application.getContentResolver().query(
                TalkContract.Messages.MESSAGES_URI,
                new String[]{"COUNT(*)"},
                selection,
                selectionArgs,
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                unread = cursor.getInt(0);
            }
            cursor.close();
        }
        return unread;
    }

    /**
     * Get a message that is missing one or more delivery statuses.
     * @param id The message ID.
     * @param status A <code>DeliveryState</code>.
     * @return The unacknowledged entry or null.
     */
    public StatefulMessageImpl findUnacknowledged(String id, DeliveryState status) {
        StatefulMessageImpl ack = null;
        String selection = "unacknowledged_message_id=? AND unacknowledged_delivery_status=?";
        String[] selectionArgs = new String[]{id, String.valueOf(status.code)};
        Cursor cursor = application.getContentResolver().query(
                TalkContract.Unacknowledged.UNACKNOWLEDGED_URI,
                new String[]{"unacknowledged_message_id", "unacknowledged_delivery_status",
                        "unacknowledged_ts", "message_sender_id",
                        "message_conversation_id"},
                selection,
                selectionArgs,
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                ack = ConnectionSpecSelector.ackFromCursor(cursor);
            }
            cursor.close();
        }
        return ack;
    }

    /**
     * Get a list of messages that missing one or more delivery statuses.
     * @param conversationId The conversation ID.
     * @return The list of stateful messages.
     */
    public ArrayList<StatefulMessageImpl> listUnacknowledged(String conversationId) {
        ArrayList<StatefulMessageImpl> list = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
        // An empty conversation id applies no selection and lists queued statuses for all
        // conversations.
        if (!TextUtils.isEmpty(conversationId)) {
            selection = "message_conversation_id=?";
            selectionArgs = new String[]{conversationId};
        }
        Cursor cursor = application.getContentResolver().query(
                TalkContract.Unacknowledged.UNACKNOWLEDGED_URI,
                new String[]{"unacknowledged_message_id", "unacknowledged_delivery_status",
                        "unacknowledged_ts", "message_sender_id",
                        "message_conversation_id"},
                selection,
                selectionArgs,
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    StatefulMessageImpl ack = ConnectionSpecSelector.ackFromCursor(cursor);
                    list.add(ack);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Get the oldest message for the specified conversation.
     * @param conversationId A conversation ID.
     * @return A <code>MessageItem</code> object or null.
     */
    public MessageItem getOldestMessage(String conversationId) {
        // The row limit is passed as a "limit" query parameter, and ordering by server ts
        // ascending makes the single row the oldest one.
        Uri messageUri = TalkContract.Messages.MESSAGES_URI.buildUpon().appendQueryParameter("limit", "1").build();
        String selection = "message_conversation_id=?";
        String[] selectionArgs = new String[]{conversationId};
        Cursor cursor = application.getContentResolver().query(
                messageUri,
                null,
                selection,
                selectionArgs,
                "message_server_ts ASC");
        MessageItem message = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                message = ConnectionSpecSelector.messageFromCursor(cursor);
            }
            cursor.close();
        }
        return message;
    }

    /**
     * Get the latest sent message for the specified conversation.
     * @param conversationId A conversation ID.
     * @return A <code>MessageItem</code> object or null.
     */
    public MessageItem getLatestSentMessage(String conversationId) {
        Uri messageUri = TalkContract.Messages.MESSAGES_URI.buildUpon().appendQueryParameter("limit", "1").build();
        // Only states coded above PENDING qualify, so a pending message is never returned as the
        // latest sent message.
        String selection = "message_conversation_id=? AND message_state>?";
        String[] selectionArgs = new String[]{conversationId, String.valueOf(DeliveryState.PENDING.code)};
        Cursor cursor = application.getContentResolver().query(
                messageUri,
                null,
                selection,
                selectionArgs,
                "message_server_ts DESC");
        MessageItem message = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                message = ConnectionSpecSelector.messageFromCursor(cursor);
            }
            cursor.close();
        }
        return message;
    }

    /**
     * Get the IDs of messages whose self destruct timestamp is before the specified timestamp.
     */
    public ArrayList<String> listExpiredSelfDestructIds(long ts, String conversationId) {
        String selection;
        String[] selectionArgs;
        if (TextUtils.isEmpty(conversationId)) {
            // Requiring message_content to be non-null keeps out messages that batchClearContent
            // has already emptied, so they are not reported again. With ts 1000, rows whose self
            // destruct ts is 1 to 999 match and a row at 1000 does not. An empty conversationId
            // searches every conversation.
            selection = "message_content IS NOT NULL AND message_self_destruct_interval IS NOT NULL AND message_self_destruct_ts IS NOT NULL AND message_self_destruct_ts !=0 AND message_self_destruct_ts <? ";
            selectionArgs = new String[]{String.valueOf(ts)};
        } else {
            selection = "message_conversation_id=? AND message_content IS NOT NULL AND message_self_destruct_interval IS NOT NULL AND message_self_destruct_ts IS NOT NULL AND message_self_destruct_ts !=0 AND message_self_destruct_ts <? ";
            selectionArgs = new String[]{conversationId, String.valueOf(ts)};
        }
        ArrayList<String> messageIds = new ArrayList<>();
        Cursor cursor = application.getContentResolver().query(
                TalkContract.Messages.MESSAGES_URI,
                new String[]{"message_id"},
                selection,
                selectionArgs,
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    messageIds.add(cursor.getString(cursor.getColumnIndexOrThrow("message_id")));
                } while(cursor.moveToNext());
            }
            cursor.close();
        }
        return messageIds;
    }

    /**
     * Get a map of delivery recipient ID to the associated delivery object.
     * @param messageId A message ID.
     * @return A <code>HashMap</code> of recipient ID mapped to delivery objects.
     */
    public HashMap<String, Message2> getDeliveryStatusMap(String messageId) {
        String selection = "delivery_message_id=?";
        String[] selectionArgs = new String[]{messageId};
        Cursor cursor = application.getContentResolver().query(
                TalkContract.Deliveries.DELIVERIES_URI,
                null,
                selection,
                selectionArgs,
                null
        );
        HashMap<String, Message2> statusMap = new HashMap<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Message2 delivery = ConnectionSpecSelector.deliveryFromCursor(cursor);
                    // Entries are keyed by recipient id. If two rows share a recipient, the later
                    // one replaces the earlier.
                    statusMap.put(delivery.getThumbnailUrl(), delivery);
                } while(cursor.moveToNext());
            }
            cursor.close();
        }
        return statusMap;
    }

    /**
     * Get a list of message delivery status.
     * @param messageId The message ID.
     * @param includeSender If the contact information should be included.
     * @return An array list of delivery objects.
     */
    public ArrayList<Message2> listDeliveries(String messageId, boolean includeSender) {
        Cursor cursor;
        if (includeSender) {
            Uri deliveriesUri = TalkContract.Deliveries.buildDeliveriesMessagesUri(messageId);
            cursor = application.getContentResolver().query(deliveriesUri, null, null, null, null);
        } else {
            String selection = "delivery_message_id=?";
            String[] selectionArgs = new String[]{messageId};
            cursor = application.getContentResolver().query(
                    TalkContract.Deliveries.DELIVERIES_URI,
                    null,
                    selection,
                    selectionArgs,
                    null
            );
        }
        ArrayList<Message2> deliveries = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Message2 delivery;
                    // The joined URI returns contact columns on the same row, so the delivery and
                    // its sender come from one cursor position.
                    if (includeSender) {
                        delivery = ConnectionSpecSelector.deliveryFromCursor(cursor);
                        ConversationInfo contact = ConnectionSpecSelector.contactFromCursor(cursor);
                        delivery.setSender(contact);
                    } else {
                        delivery = ConnectionSpecSelector.deliveryFromCursor(cursor);
                    }
                    deliveries.add(delivery);
                } while(cursor.moveToNext());
            }
            cursor.close();
        }
        return deliveries;
    }

    /**
     * Asynchronously fetch delivery status list.
     * @param id The message ID.
     * @param callback The callback instance.
     */
    public void fetchDeliveries(String id, final DeliveryStatusActivity.StatusCallback callback) {
        aCM source = aCM.ˏ(new aDA(new StringCallable4(id)));
        aCM mapped = aCM.ˏ(new aDG(source, new DeliveryLookupFunction(this)));
        // run the lookup on the store's scheduler
        aCM subscribed;
        if (mapped instanceof aEY) {
            subscribed = ((aEY) mapped).ˏ(scheduler);
        } else {
            subscribed = aCM.ˏ(new aEb(mapped, scheduler));
        }
        Scheduler resultScheduler = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM observed;
        if (subscribed instanceof aEY) {
            observed = ((aEY) subscribed).ˏ(resultScheduler);
        } else {
            observed = aCM.ˏ(new aDE(subscribed.ॱ, new aDY<>(resultScheduler, bufferSize)));
        }
        observed.ॱ(new DeliveryStatusConsumer(id, callback), new DeliveryStatusErrorConsumer(id, callback), new DeliveryStatusRunnable(id, callback));
    }

    /**
     * Internal function to get deliveries.
     */
    final ArrayList<Message2> getDeliveriesWithReads(String messageId) {
        return listDeliveries(messageId, true);
    }

    /**
     * Insert message status update to the unacknowledged queue.
     * @param id The message's ID.
     * @param status Either <code>DeliveryState.RECEIVED</code> or <code>DeliveryState.READ</code>.
     * @param timestamp The timestamp of the status update.
     * @return The content URI of the inserted row.
     */
    public Uri insertUnacknowledged(String id, DeliveryState status, long timestamp) {
        // Only RECEIVED and READ are queued. Any other state throws before anything is written.
        if (status != DeliveryState.RECEIVED && status != DeliveryState.READ) {
            throw new IllegalArgumentException("only DeliveryStatus.RECEIVED or DeliveryStatus.READ is accepted");
        }
        ContentValues values = new ContentValues();
        values.put("unacknowledged_message_id", id);
        values.put("unacknowledged_delivery_status", status.code);
        values.put("unacknowledged_ts", timestamp);
        return application.getContentResolver().insert(
                TalkContract.Unacknowledged.UNACKNOWLEDGED_URI,
                values);
    }

    /**
     * Persist delivery statuses.
     * @param updates The existing delivery statuses.
     * @param inserts The new delivery statuses.
     * @return The {@code ContentProviderResult} array or {@code null} on error.
     */
    public ContentProviderResult[] applyDeliveryBatch(ArrayList<Message2> updates, ArrayList<Message2> inserts) {
        // Updates are queued before inserts, so within one batch the updates see only rows that
        // already existed. Both lists must be non-null.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(updates.size() + inserts.size());
        // process updates
        for (Message2 delivery : updates) {
            ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newUpdate(TalkContract.Deliveries.DELIVERIES_URI);
            // Updates are keyed on both message id and recipient id. getThumbnailUrl supplies the
            // recipient id here and in the insert branch.
            builder.withSelection(
                    "delivery_message_id=? AND delivery_recipient_id=?",
                    new String[]{delivery.getUuid(), delivery.getThumbnailUrl()}
            );
            // A negative delivered or read time is stored as 0. For example, -1 becomes 0, while 0
            // and positive values are kept.
            builder.withValue("delivery_ts", delivery.getSentAt() < 0 ? 0 : delivery.getSentAt());
            builder.withValue("delivery_read_ts", delivery.getReceivedAt() < 0 ? 0 : delivery.getReceivedAt());
            operations.add(builder.build());
        }
        // process inserts
        for (Message2 delivery : inserts) {
            ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newInsert(TalkContract.Deliveries.DELIVERIES_URI);
            builder.withValue("delivery_message_id", delivery.getUuid());
            builder.withValue("delivery_recipient_id", delivery.getThumbnailUrl());
            builder.withValue("delivery_ts", delivery.getSentAt() < 0 ? 0 : delivery.getSentAt());
            builder.withValue("delivery_read_ts", delivery.getReceivedAt() < 0 ? 0 : delivery.getReceivedAt());
            operations.add(builder.build());
        }
        // apply the batch
        try {
            // A RemoteException or OperationApplicationException is swallowed and null is
            // returned, so callers must treat null as a failed batch. Every batch method in this
            // class follows the same rule.
            return application.getContentResolver().applyBatch(
                    "com.renviro.talk",
                    operations);
        } catch (RemoteException|OperationApplicationException e) {
        }
        return null;
    }

    /**
     * Insert delivery recipients.
     * @param messageId The message ID.
     * @param recipients A list of recipient IDs.
     * @return The {@code ContentProviderResult} array or {@code null} on error.
     */
    public ContentProviderResult[] insertDeliveryRecipients(String messageId, List<String> recipients) {
        // Only the message and recipient ids are inserted. The delivered and read times are left
        // for later updates.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(recipients.size());
        for (String recipient : recipients) {
            ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newInsert(TalkContract.Deliveries.DELIVERIES_URI);
            builder.withValue("delivery_message_id", messageId);
            builder.withValue("delivery_recipient_id", recipient);
            operations.add(builder.build());
        }
        // apply the batch
        try {
            return application.getContentResolver().applyBatch(
                    "com.renviro.talk",
                    operations
            );
        } catch (RemoteException|OperationApplicationException e) {
        }
        return null;
    }

    /**
     * List delivery recipientIds.
     * @param messageId The message ID.
     * @return A list of recipient IDs.
     */
    public ArrayList<String> listRecipientIds(String messageId) {
        String selection = "delivery_message_id=?";
        String[] selectionArgs = new String[]{messageId};
        Cursor cursor = application.getContentResolver().query(
                TalkContract.Deliveries.DELIVERIES_URI,
                null,
                selection,
                selectionArgs,
                null
        );
        ArrayList<String> recipientIds = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    recipientIds.add(cursor.getString(cursor.getColumnIndexOrThrow("delivery_recipient_id")));
                } while(cursor.moveToNext());
            }
            cursor.close();
        }
        return recipientIds;
    }

    /**
     * Update the received or read timestamp of a delivery recipient.
     * @param messageId The message ID.
     * @param recipientId The recipient ID.
     * @param status <code>DeliveryState.RECEIVED</code> or <code>DeliveryState.READ</code>.
     * @param timestamp The timestamp of the status update.
     * @return The number of affected rows.
     */
    public int updateDeliveryTimestamp(String messageId, String recipientId, DeliveryState status, long timestamp) {
        ContentValues values = new ContentValues();
        // Only RECEIVED and READ set a column. Any other status leaves the values empty, so
        // callers must pass one of those two.
        if (status == DeliveryState.RECEIVED) {
            values.put("delivery_ts", timestamp);
        } else if (status == DeliveryState.READ) {
            values.put("delivery_read_ts", timestamp);
        }
        String selection = "delivery_message_id=? AND delivery_recipient_id=?";
        String[] selectionArgs = new String[]{messageId, recipientId};
        return application.getContentResolver().update(
                TalkContract.Deliveries.DELIVERIES_URI,
                values,
                selection,
                selectionArgs);
    }

    /**
     * Update the message state. Note that if <code>state</code> is <code>DeliveryState.FAILED</code>,
     * the message status will be forcedly updated.
     * @param id The message ID.
     * @param state The new message state.
     * @return The number of rows affected.
     */
    public int updateMessageState(String id, DeliveryState state) {
        int updates;
        // The lock serializes the state write and the conversation notification for every caller
        // of this method on this store. Unless the new state is FAILED, the update only matches a
        // row whose stored state code is lower than the new one, so a late status with a lower
        // code cannot move a message backwards. FAILED clears the selection and overwrites any
        // state. The notification is sent even when no row matched.
        synchronized (updateLock) {
            // only move the state forward
            String selection = "message_state < ?";
            String[] selectionArgs = new String[]{"" + state.code};
            if (state == DeliveryState.FAILED) {
                selection = null;
                selectionArgs = null;
            }
            ContentValues values = new ContentValues();
            values.put("message_state", state.code);
            updates = application.getContentResolver().update(
                    TalkContract.Messages.buildMessageUri(id),
                    values,
                    selection,
                    selectionArgs);
            conversationManager.notifyConversationChanged(id);
        }
        return updates;
    }

    /**
     * Batch update message state
     */
    public ContentProviderResult[] batchUpdateMessageState(ArrayList<String> messageIds, DeliveryState state) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(messageIds.size());
        for (String messageId : messageIds) {
            ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newUpdate(TalkContract.Messages.buildMessageUri(messageId));
            // Marking READ also clears the priority flag. Unlike updateMessageState, this batch
            // writes the state without the forward-only check and sends no conversation
            // notification.
            switch (state) {
                case READ:
                    builder.withValue("message_is_priority", false);
                    break;
                default:
                    break;
            }
            builder.withValue("message_state", state.code);
            operations.add(builder.build());
        }

        // apply the batch
        try {
            return application.getContentResolver().applyBatch(
                    "com.renviro.talk",
                    operations);
        } catch (RemoteException|OperationApplicationException e) {
        }
        return null;
    }

    /**
     * Update the ts timestamp when the specified message will self-destruct.
     * @param messageId The message ID.
     * @param ts The timestamp value.
     */
    public int updateSelfDestructTs(String messageId, long ts) {
        ContentValues values = new ContentValues();
        values.put("message_self_destruct_ts", ts);
        return application.getContentResolver().update(
                TalkContract.Messages.buildMessageUri(messageId),
                values,
                null,
                null);
    }

    /**
     * Batch update self destruct timestamp for the specified messages.
     * @param messageIds A list of message IDs.
     * @param selfDestructTs The timestamp value.
     * @return The {@code ContentProviderResult} array or {@code null} on error.
     */
    public ContentProviderResult[] batchUpdateSelfDestructTs(ArrayList<String> messageIds, long selfDestructTs) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(messageIds.size());
        for (String messageId : messageIds) {
            ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newUpdate(TalkContract.Messages.buildMessageUri(messageId));
            builder.withValue("message_self_destruct_ts", selfDestructTs);
            operations.add(builder.build());
        }
        // apply the batch
        try {
            return application.getContentResolver().applyBatch(
                    "com.renviro.talk",
                    operations);
        } catch (RemoteException|OperationApplicationException e) {
        }
        return null;
    }

    /**
     * Clear message content, quoted body and quoted thumbnail from the specified list of messages.
     * @param messageIds The list of message IDs.
     * @return The {@code ContentProviderResult} array or {@code null} on error.
     */
    public ContentProviderResult[] batchClearContent(List<String> messageIds) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(messageIds.size());
        for (String messageId : messageIds) {
            ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newUpdate(TalkContract.Messages.buildMessageUri(messageId));
            builder.withValue("message_content", null);
            builder.withValue("quote_body", null);
            builder.withValue("quote_thumbnail_base64", null);
            operations.add(builder.build());
        }
        // apply the batch
        try {
            return application.getContentResolver().applyBatch(
                    "com.renviro.talk",
                    operations);
        } catch (RemoteException|OperationApplicationException e) {
        }
        return null;
    }

    /**
     * Batch-delete queued message acknowledgments.
     * @param messageIds A list of message IDs.
     * @param deliveryState A <code>DeliveryState</code> object or {@code null} to delete all
     * @return The {@code ContentProviderResult} array or {@code null} on error.
     */
    public ContentProviderResult[] batchDeleteUnacknowledged(List<String> messageIds, DeliveryState deliveryState) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(messageIds.size());
        for (String messageId : messageIds) {
            ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newDelete(TalkContract.Unacknowledged.UNACKNOWLEDGED_URI);
            String selection = "unacknowledged_message_id=?";
            String[] selectionArgs;
            // A null state deletes every queued status for each message id, while a given state
            // deletes only that status.
            if (deliveryState != null) {
                selection += " AND unacknowledged_delivery_status=?";
                selectionArgs = new String[]{messageId, String.valueOf(deliveryState.code)};
            } else {
                selectionArgs = new String[]{messageId};
            }
            builder.withSelection(
                    selection,
                    selectionArgs
            );
            operations.add(builder.build());
        }
        // apply the batch
        try {
            return application.getContentResolver().applyBatch(
                    "com.renviro.talk",
                    operations
            );
        } catch (RemoteException|OperationApplicationException e) {
        }
        return null;
    }

    /**
     * Update the conversation's latest message.
     * @param conversationId The conversation ID.
     * @param ignoreRemoved If deleted messages should be ignored.
     * @return the number of updated conversations
     */
    public int refreshConversationAfterRead(String conversationId, boolean ignoreRemoved) {
        Uri messageUri = TalkContract.Messages.MESSAGES_URI.buildUpon().appendQueryParameter("limit", "1").build();
        String selection = "message_conversation_id=?";
        String[] selectionArgs;
        if (ignoreRemoved) {
            // With ignoreRemoved, only rows whose deleted ts is 0 or less are eligible to become
            // the last message.
            selection += " AND message_deleted_ts<=0";
        }
        selectionArgs = new String[]{conversationId};
        Cursor cursor = application.getContentResolver().query(
                messageUri,
                null,
                selection,
                selectionArgs,
                "message_server_ts DESC");
        MediaEntry message = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                message = ConnectionSpecSelector.messageFromCursor(cursor);
            }
            cursor.close();
        }
        // When no message remains, the last message is cleared and 0 is returned. Otherwise the
        // count from updateLastMessage is returned.
        if (message != null) {
            return conversationManager.updateLastMessage(conversationId, message.getMessageId(), message.getSize(), true);
        } else {
            conversationManager.clearLastMessage(conversationId);
        }
        return 0;
    }

    /**
     * Marks each of the messages deleted at the timestamp, as updateDeletedTs does for one.
     * @return The number of updated rows.
     */
    public int updateUnread(List<String> messageIds, long timestamp) {
        int count = 0;
        for (String messageId : messageIds) {
            count += updateDeletedTs(messageId, timestamp);
        }
        return count;
    }

    /**
     * Mark the message as read.
     * @param messageId The message ID.
     * @return The number of affected rows.
     */
    public int markMessageRead(String messageId) {
        ContentValues values = new ContentValues();
        values.put("message_is_read", true);
        String selection = "message_id=?";
        String[] selectionArgs = new String[]{messageId};
        return application.getContentResolver().update(
                TalkContract.Messages.MESSAGES_URI,
                values,
                selection,
                selectionArgs);
    }

    /**
     * Update star status.
     * @param messageId The message ID.
     * @param starId The star ID.
     * @param starred If message is starred.
     * @return The number of affected rows.
     */
    public int updateStarred(String messageId, int starId, boolean starred) {
        // Starring needs a positive star id, and otherwise nothing is written and 0 is returned.
        // Unstarring accepts any id and stores it as given.
        if (starred && starId <= 0) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("message_is_starred", starred);
        values.put("message_star_id", starId);
        return application.getContentResolver().update(
                TalkContract.Messages.buildMessageUri(messageId),
                values,
                null,
                null);
    }

    /**
     * Internal function to load conversation message.
     */
    final ChatItemWrapper loadMessageDetails(String messageId, String userId, String name) {
        String selection = "message_id=?";
        Uri messageUri = TalkContract.Messages.buildStarsUri();
        String[] selectionArgs = new String[]{messageId};
        Cursor cursor = application.getContentResolver().query(
                messageUri,
                null,
                selection,
                selectionArgs,
                null);
        ChatItemWrapper message = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                message = ConnectionSpecSelector.conversationMessageFromCursor(cursor);
                if (message != null) {
                    if (message.getThread() == Audience.PRIVATE) {
                        String title = contactStore.getDisplayName(message.getMessage().getAlbum());
                        message.setKey(title);
                    }
                    // assign tags and share info
                    MediaEntry entry = message.getMessage();
                    if (entry != null) {
                        ShareInfo shareInfo = entry.getExtra();
                        if (shareInfo != null) {
                            ConversationInfoView conversation =
                                    contactStore.getOrLoadContact(shareInfo.getUrl());
                            if (conversation != null) {
                                // When the quoted sender is the current user, the caller's name is
                                // used instead of the stored contact title. If the contact can't
                                // be loaded, shareInfo is left unchanged.
                                if (TextUtils.equals(userId, shareInfo.getUrl())) {
                                    shareInfo.setPath(name);
                                } else {
                                    shareInfo.setPath(conversation.getTitle());
                                }
                                shareInfo.setProgress(conversation.getUnreadCount());
                            }
                        }
                        // Tags are loaded with a separate query keyed by the message id.
                        entry.setTags(listMentionsOf(entry.getMessageId()));
                    }
                }
            }
            cursor.close();
        }
        return message;
    }

    /**
     * Get a list of starred message IDs.
     * @return An array list of message IDs.
     */
    public ArrayList<String> listStarredIds() {
        String selection = "message_is_starred=?";
        Uri messageUri = TalkContract.Messages.buildStarsUri();
        String[] selectionArgs = new String[]{"1"};
        Cursor cursor = application.getContentResolver().query(
                messageUri,
                null,
                selection,
                selectionArgs,
                null);
        ArrayList<String> messageIds = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String messageId = cursor.getString(cursor.getColumnIndex("message_id"));
                    messageIds.add(messageId);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return messageIds;
    }

    /**
     * Asynchronously fetch star list.
     * @param limit The maximum number of bookmarked messages to retrieve.
     * @param userId The user ID.
     * @param name The user display name.
     * @param callback The <code>StarCallback</code> instance.
     */
    public void fetchStarredMessages(final int limit, final String userId, final String name, final StarListActivity.StarListCallback callback) {
        aCM source = aCM.ˏ(new aDA(TimeSupplier.INSTANCE));
        aCM mapped = aCM.ˏ(new aDG(source, new IndexedTripleFunction(this, limit, userId, name)));
        // run the query on the store's scheduler
        aCM subscribed;
        if (mapped instanceof aEY) {
            subscribed = ((aEY) mapped).ˏ(scheduler);
        } else {
            subscribed = aCM.ˏ(new aEb(mapped, scheduler));
        }
        Scheduler resultScheduler = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM observed;
        if (subscribed instanceof aEY) {
            observed = ((aEY) subscribed).ˏ(resultScheduler);
        } else {
            observed = aCM.ˏ(new aDE(subscribed.ॱ, new aDY<>(resultScheduler, bufferSize)));
        }
        observed.ॱ(new StarListResultConsumer(callback), new StarListErrorConsumer(callback), new StarListCompletionRunnable(callback));
    }

    /**
     * Return a list of starred messages.
     * @param limit The maximum number of bookmarked messages to retrieve.
     * @param userId The user ID.
     * @param name The user display name.
     * @return An array list of <code>MessageHolder</code> objects.
     */
    final ArrayList<MessageHolder> queryStarredMessages(int limit, String userId, String name) {
        String selection = "message_is_starred=?";
        Uri messageUri = TalkContract.Messages.buildStarsUri();
        // A limit of 0 or less adds no limit parameter, so every starred message is returned,
        // newest created first.
        if (limit > 0) {
            messageUri = messageUri.buildUpon().appendQueryParameter("limit", String.valueOf(limit)).build();
        }
        String[] selectionArgs = new String[]{"1"};
        Cursor cursor = application.getContentResolver().query(
                messageUri,
                null,
                selection,
                selectionArgs,
                "message_created_ts DESC"
        );
        ArrayList<MessageHolder> messages = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    MessageHolder messageHolder = ConnectionSpecSelector.conversationMessageFromCursor(cursor);
                    // Rows the parser can't turn into a holder are skipped rather than added as
                    // null.
                    if (messageHolder != null) {
                        if (messageHolder.getThread() == Audience.PRIVATE) {
                            String title = contactStore.getDisplayName(messageHolder.getMessage().getAlbum());
                            messageHolder.setKey(title);
                        }
                        // assign tags and share info
                        MediaEntry entry = messageHolder.getMessage();
                        if (entry != null) {
                            ShareInfo shareInfo = entry.getExtra();
                            if (shareInfo != null) {
                                ConversationInfoView conversation =
                                        contactStore.getOrLoadContact(shareInfo.getUrl());
                                if (conversation != null) {
                                    // Same sender rule as loadMessageDetails. The tag lookup on
                                    // the next lines runs one extra query for each starred row.
                                    if (TextUtils.equals(userId, shareInfo.getUrl())) {
                                        shareInfo.setPath(name);
                                    } else {
                                        shareInfo.setPath(conversation.getTitle());
                                    }
                                    shareInfo.setProgress(conversation.getUnreadCount());
                                }
                            }
                            entry.setTags(listMentionsOf(entry.getMessageId()));
                        }
                        messages.add(messageHolder);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return messages;
    }

    /**
     * Get the quoted thumbnail of a message.
     * @param messageId The message ID.
     * @return The base64 encoded thumbnail value or null.
     */
    public String getQuoteThumbnail(String messageId) {
        String thumbnail = null;
        Cursor cursor = application.getContentResolver().query(
                TalkContract.Messages.buildMessageUri(messageId),
                new String[]{"quote_thumbnail_base64"},
                null,
                null,
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                thumbnail = cursor.getString(cursor.getColumnIndex("quote_thumbnail_base64"));
            }
            cursor.close();
        }
        return thumbnail;
    }

    /**
     * Insert tag mentions.
     * @param conversationId The conversation ID.
     * @param messageId The message ID.
     * @param ts The message's timestamp.
     * @param tags The list of tags to be inserted.
     */
    private void insertMentions(String conversationId, String messageId, long ts, List<Tag> tags) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(tags.size());
        for (Tag tag : tags) {
            ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newInsert(TalkContract.MessageMentions.MENTIONS_URI);
            builder.withValue("mention_conversation_id", conversationId);
            builder.withValue("mention_message_id", messageId);
            builder.withValue("mention_jid", tag.label);
            builder.withValue("mention_start", tag.id);
            builder.withValue("mention_length", tag.rank);
            builder.withValue("mention_message_ts", ts);

            operations.add(builder.build());
        }
        // A failed mention batch is dropped without notice, and the message row already inserted
        // is kept.
        try {
            application.getContentResolver().applyBatch(
                    "com.renviro.talk",
                    operations
            );
        } catch (OperationApplicationException | RemoteException e) {
            // do nothing here
        }
    }

    /**
     * Internal function to get message mentions.
     */
    final ArrayList<Tag> getMentionsOf(String messageId) {
        return listMentionsOf(messageId);
    }

    /**
     * List all mentions in the specified message.
     * @param messageId The message ID.
     * @return An array list of <code>Tag</code> objects.
     */
    public ArrayList<Tag> listMentionsOf(String messageId) {
        Uri mentionsUri = TalkContract.MessageMentions.buildMessageMentionsUri(messageId);
        Cursor cursor = application.getContentResolver().query(
                mentionsUri,
                null,
                null,
                null,
                null
        );
        ArrayList<Tag> tags = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    tags.add(ConnectionSpecSelector.mentionFromCursor(cursor));
                } while(cursor.moveToNext());
            }
            cursor.close();
        }
        return tags;
    }

    /**
     * Map all mentions in the specified conversation.
     * @param conversationId The conversation ID.
     * @param before Return mentions before this message timestamp.
     * @param limit The maximum number of mentions to return
     * @return A map of message ID mapped to a list of tags.
     */
    public HashMap<String, List<Tag>> mapMentionsByMessage(String conversationId, long before, int limit) {
        HashMap<String, List<Tag>> result = new HashMap<>();
        String selection = "mention_message_ts<?";
        String[] selectionArgs = new String[]{String.valueOf(before)};
        Uri mentionsUri = TalkContract.MessageMentions.buildConversationMentionsUri(conversationId);
        // The limit counts mention rows, not messages, so a message's tag list can be cut short.
        // For example, with limit 10 and four messages that each have 3 mentions, 10 tags come
        // back: three messages get all 3 and the oldest gets 1.
        mentionsUri = mentionsUri.buildUpon().appendQueryParameter("limit", String.valueOf(limit)).build();
        Cursor cursor = application.getContentResolver().query(
                mentionsUri,
                null,
                selection,
                selectionArgs,
                "mention_message_ts DESC"
        );
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Rows for one message arrive together in descending timestamp order, and each
                // list keeps that row order.
                do {
                    String messageId = cursor.getString(cursor.getColumnIndex("mention_message_id"));
                    if (result.containsKey(messageId)) {
                        List<Tag> tags = result.get(messageId);
                        tags.add(ConnectionSpecSelector.mentionFromCursor(cursor));
                    } else {
                        List<Tag> tags = new ArrayList<>();
                        tags.add(ConnectionSpecSelector.mentionFromCursor(cursor));
                        result.put(messageId, tags);
                    }
                } while(cursor.moveToNext());
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Update the recalled timestamp.
     * @param messageId The message ID.
     * @param timestamp The timestamp.
     * @return The number of updated rows.
     */
    public int updateRecalledTs(String messageId, long timestamp) {
        if (timestamp <= 0) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("message_recalled_ts", timestamp);
        // Writing only where the stored value differs makes a repeat call with the same timestamp
        // match no row and return 0. A non-positive timestamp is ignored without querying.
        String selection = "message_recalled_ts!=?";
        String[] selectionArgs = new String[]{String.valueOf(timestamp)};
        return application.getContentResolver().update(
                TalkContract.Messages.buildMessageUri(messageId),
                values,
                selection,
                selectionArgs);
    }

    /**
     * Update the deleted timestamp.
     * @param messageId The message ID.
     * @param timestamp The timestamp.
     * @return The number of updated rows.
     */
    public int updateDeletedTs(String messageId, long timestamp) {
        if (timestamp <= 0) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("message_deleted_ts", timestamp);
        // Same rule as updateRecalledTs: a repeat of the same deleted timestamp updates nothing
        // and returns 0, and a timestamp of 0 or less is a no-op.
        String selection = "message_deleted_ts!=?";
        String[] selectionArgs = new String[]{String.valueOf(timestamp)};
        return application.getContentResolver().update(
                TalkContract.Messages.buildMessageUri(messageId),
                values,
                selection,
                selectionArgs);
    }

    /**
     * Insert a list of message IDs to be deleted.
     * @param requests A list of <code>ChatEntry</code> delete requests.
     * @return The batch <code>ContentProviderResult</code>.
     */
    public ContentProviderResult[] insertDeletions(ArrayList<ChatEntry> requests) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(requests.size());
        for (ChatEntry request : requests) {
            ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newInsert(TalkContract.MessageDeleteQueue.DELETE_QUEUE_URI);
            // The queue row takes its message id from request.title and its conversation id from
            // request.address.
            builder.withValue("delete_message_id", request.title);
            builder.withValue("delete_message_conversation_id", request.address);
            builder.withValue("delete_message_conversation_type", request.scope.code);
            builder.withValue("delete_message_ts", request.timestamp);
            operations.add(builder.build());
        }
        // apply the batch
        try {
            return application.getContentResolver().applyBatch(
                    "com.renviro.talk",
                    operations);
        } catch (RemoteException|OperationApplicationException e) {
        }
        return null;
    }

    /**
     * Delete messages from the message queue.
     * @param requests A list of <code>ChatEntry</code> delete requests.
     * @return The batch <code>ContentProviderResult</code>.
     */
    public ContentProviderResult[] deleteDeletions(ArrayList<ChatEntry> requests) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(requests.size());
        for (ChatEntry request : requests) {
            ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newDelete(TalkContract.MessageDeleteQueue.DELETE_QUEUE_URI);
            // Every queued row with this message id is removed, whatever its conversation or
            // timestamp.
            builder.withSelection(
                    "delete_message_id=?",
                    new String[]{request.title});
            operations.add(builder.build());
        }
        // apply the batch
        try {
            return application.getContentResolver().applyBatch(
                    "com.renviro.talk",
                    operations);
        } catch (RemoteException|OperationApplicationException e) {
        }
        return null;
    }
}
