package app.core;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import rx.Scheduler;
import android.support.v4.content.CursorLoader;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.FragmentActivity;

public final class ConversationRepository implements Loader<RoomDetails> {
    /**
     * Maps conversation id to last message id. It is filled by getLastMessageId, updateLastMessage
     * and setLastMessageIds, and never holds null or empty ids.
     */
    final ConcurrentHashMap lastMessageIds = new ConcurrentHashMap<>(64);
    /**
     * Maps conversation id to whether that conversation is JOINED. It is written only by
     * existsConversation and by setState after a real change.
     */
    final ConcurrentHashMap joinedCache = new ConcurrentHashMap<>(64);
    public final ConcurrentHashMap syncStates = new ConcurrentHashMap<>(64);
    /**
     * Maps conversation id to its notification mode (ConversationMode), read from the store once.
     */
    public final ConcurrentHashMap notificationStates = new ConcurrentHashMap<>(64);
    Handler handler = new Handler();
    public final HashSet pendingIds = new HashSet<>();
    NotifyRunnable syncObserver = new NotifyRunnable(this);
    public final ConversationObserver conversationObserver = new ConversationObserver(this, new Handler());
    public final ContentUriObserver messageObserver = new ContentUriObserver(this, new Handler());
    public final OnTalk app;
    public final Scheduler scheduler;

    public ConversationRepository(OnTalk app, Scheduler scheduler) {
        this.app = app;
        this.scheduler = scheduler;
        lastMessageIds.clear();
        joinedCache.clear();
        syncStates.clear();
    }

    /**
     * Both observers are registered with notifyForDescendants set to true, so changes under
     * sub-URIs of vcards and messages also reach them. Without an application object, no observer
     * is registered.
     */
    public final void init(FragmentActivity activity, LoaderManager loaderManager, AbstractGroupListFragment consumer,
            Loader.SyncOptions syncOptions) {
        if (app != null) {
            app.getContentResolver().registerContentObserver(TalkContract.Vcards.VCARDS_URI, true, conversationObserver);
            app.getContentResolver().registerContentObserver(TalkContract.Messages.MESSAGES_URI, true, messageObserver);
        }
        loaderManager.initLoader(4, null, new ConversationCursorHandler(this, syncOptions, activity, consumer));
    }

    /**
     * joinedCache holds an entry for every conversation this method has already found. A hit
     * answers true without a query. A miss that finds no row is not cached, so an absent
     * conversation is queried again on every call.
     */
    public final boolean existsConversation(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }
        if (joinedCache.containsKey(conversationId)) {
            return true;
        }
        Cursor cursor = app.getContentResolver()
                .query(TalkContract.Conversations.CONVERSATIONS_URI, new String[]{"conversation_id", "conversation_state"},
                "conversation_id = ?", new String[]{conversationId}, null);
        boolean exists = false;
        MembershipState membershipState = MembershipState.UNKNOWN;
        if (cursor != null) {
            if (exists = cursor.moveToFirst()) {
                membershipState = MembershipState.fromCode(cursor.getInt(cursor.getColumnIndexOrThrow("conversation_state")));
            }
            cursor.close();
        }
        if (exists) {
            // The cached value records membership, not existence. Callers of existsConversation
            // only rely on the presence of the key.
            joinedCache.put(conversationId, membershipState == MembershipState.JOINED);
        }
        return exists;
    }

    /**
     * Every enum argument must be non-null, since its code or value is read. An empty title is
     * stored as NULL rather than as an empty string.
     */
    public final Uri insertConversation(String conversationId, String conversationTitle, String conversationCreatorJid,
            Audience audience, MembershipState membershipState, ConversationMode conversationNotificationState,
            long timestamp, long timestampUpdate, int secondsGroupSelfDestruct) {
        ContentValues values = new ContentValues();
        values.put("conversation_created_ts", Long.valueOf(timestamp));
        values.put("conversation_updated_ts", Long.valueOf(timestampUpdate));
        values.put("conversation_id", conversationId);
        if (TextUtils.isEmpty(conversationTitle)) {
            values.putNull("conversation_title");
        } else {
            values.put("conversation_title", conversationTitle);
        }
        values.put("conversation_creator_jid", conversationCreatorJid);
        values.put("conversation_type", Integer.valueOf(audience.code));
        values.put("conversation_state", Integer.valueOf(membershipState.code));
        values.put("conversation_notification_state", Integer.valueOf(conversationNotificationState.value));
        values.put("conversation_group_self_destruct_message_interval", Integer.valueOf(secondsGroupSelfDestruct));
        return app.getContentResolver().insert(TalkContract.Conversations.CONVERSATIONS_URI, values);
    }

    /**
     * Returns null when there is no row or the avatar column is NULL.
     */
    public final byte[] getAvatar(String conversationId) {
        Cursor cursor = app.getContentResolver()
                .query(TalkContract.Conversations.buildConversationUri(conversationId), new String[]{"conversation_avatar"},
                null, null, null);
        byte[] avatar = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                avatar = cursor.getBlob(cursor.getColumnIndex("conversation_avatar"));
            }
            cursor.close();
        }
        return avatar;
    }

    /**
     * Both values are written together. An empty etag or a null avatar stores NULL in its column,
     * so this method can also clear an avatar.
     */
    public final void updateAvatar(String conversationId, String etag, byte[] avatar) {
        String cleanEtag;
        if (TextUtils.isEmpty(etag)) {
            cleanEtag = null;
        } else {
            // strips surrounding quotes from the HTTP etag
            cleanEtag = etag.replaceAll("^\"|\"$", "");
        }
        ContentValues values = new ContentValues();
        // An etag consisting only of quotes, such as "\"\"", becomes empty after stripping and is
        // stored as NULL.
        if (TextUtils.isEmpty(cleanEtag)) {
            values.putNull("conversation_avatar_etag");
        } else {
            values.put("conversation_avatar_etag", cleanEtag);
        }
        if (avatar == null) {
            values.putNull("conversation_avatar");
        } else {
            values.put("conversation_avatar", avatar);
        }
        app.getContentResolver().update(TalkContract.Conversations.buildConversationUri(conversationId), values, null, null);
    }

    public final Room getConversation(String conversationId) {
        String[] selectionArgs = {conversationId};
        Cursor cursor = app.getContentResolver()
                .query(TalkContract.Conversations.CONVERSATIONS_URI, null, "conversation_id=?", selectionArgs, null);
        Room conversation = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                conversation = ConnectionSpecSelector.conversationFromCursor(cursor);
            }
            cursor.close();
        }
        return conversation;
    }

    /**
     * An empty id returns null without a query. A missing row and a NULL title also give null.
     */
    public final String getTitle(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        Cursor cursor = app.getContentResolver()
                .query(TalkContract.Conversations.buildConversationUri(conversationId), new String[]{"conversation_title"},
                null, null, null);
        String title = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                title = cursor.getString(cursor.getColumnIndexOrThrow("conversation_title"));
            }
            cursor.close();
        }
        return title;
    }

    /**
     * Either filter may be null. Example: JOINED with PRIVATE gives "conversation_state=? AND
     * conversation_type =?", and two nulls give an empty selection with no arguments, which
     * returns every conversation id.
     */
    public final ArrayList getConversationIds(MembershipState membershipState, Audience conversationType) {
        StringBuilder selection = new StringBuilder();
        List<String> selectionArgs = new ArrayList<>();
        if (membershipState != null) {
            selection.append("conversation_state=?");
            selectionArgs.add(String.valueOf(membershipState.code));
        }
        if (conversationType != null) {
            if (membershipState != null) {
                selection.append(" AND ");
            }
            selection.append("conversation_type =?");
            selectionArgs.add(String.valueOf(conversationType.code));
        }
        Cursor cursor = app.getContentResolver()
                .query(TalkContract.Conversations.CONVERSATIONS_URI, new String[]{"conversation_id"}, selection.toString(),
                selectionArgs.toArray(new String[selectionArgs.size()]), null);
        ArrayList ids = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    ids.add(cursor.getString(cursor.getColumnIndexOrThrow("conversation_id")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return ids;
    }

    public final void searchContacts(String roomId, String query, boolean includeArchived, boolean matchDescription,
            ResultCallback2<List<ConversationInfo>> callback) {
        ValueCallable2 source = new ValueCallable2(roomId);
        aCM deferred = aCM.ˏ(new aDA(source));
        SendMapper mapper = new SendMapper(this, query, includeArchived, matchDescription);
        aCM mapped = aCM.ˏ(new aDG(deferred, mapper));
        Scheduler workScheduler = scheduler;
        aCM subscribed;
        if (mapped instanceof aEY) {
            subscribed = ((aEY) mapped).ˏ(workScheduler);
        } else {
            subscribed = aCM.ˏ(new aEb(mapped, workScheduler));
        }
        Scheduler resultScheduler = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM observed;
        if (subscribed instanceof aEY) {
            observed = ((aEY) subscribed).ˏ(resultScheduler);
        } else {
            aDY operator = new aDY<>(resultScheduler, bufferSize);
            observed = aCM.ˏ(new aDE(subscribed.ॱ, operator));
        }
        observed.ॱ(new ListConsumerB(callback), new ThrowableConsumerD(callback), new TaskRunnable(callback));
    }

    /**
     * Returns null when the participants query yields no cursor, and otherwise a list (possibly
     * empty). A null or empty query keeps every contact that passes the archived check.
     */
    final ArrayList filterContacts(String query, boolean includeArchived, boolean matchDescription, String roomId) {
        List<ConversationInfo> contacts = queryContacts(roomId);
        if (contacts != null) {
            ArrayList matches = new ArrayList<>();
            List<String> words = new ArrayList<>();
            if (!TextUtils.isEmpty(query)) {
                // Example: "  Ann   Lee " is trimmed, lower-cased and split into ["ann", "lee"]. A
                // query of only spaces passes the isEmpty check and becomes [""], which every
                // title contains, so nothing is filtered out.
                words.addAll(Arrays.asList(query.trim().toLowerCase().split("\\s+", -1)));
            }
            for (ConversationInfo contact : contacts) {
                if (!includeArchived && contact.isArchived()) {
                    continue;
                }
                if (!words.isEmpty()) {
                    // every word has to match the title, or the description when matchDescription is set
                    int matched = 0;
                    for (String word : words) {
                        if (contact.getTitle().toLowerCase().contains(word)) {
                            matched++;
                            continue;
                        }
                        if (!matchDescription || !contact.getDescription().toLowerCase().contains(word)) {
                            // The loop stops at the first word that neither field contains, which
                            // leaves matched below words.size().
                            break;
                        }
                        matched++;
                    }
                    if (matched == words.size()) {
                        matches.add(contact);
                    }
                    continue;
                }
                matches.add(contact);
            }
            return matches;
        }
        return null;
    }

    final ConversationInfo getParticipant(String roomId, String vcardJid) {
        return getParticipantByJid(roomId, vcardJid);
    }

    final ArrayList getContacts(boolean includeArchived, String roomId) {
        List<ConversationInfo> contacts = queryContacts(roomId);
        if (contacts != null) {
            ArrayList result = new ArrayList<>();
            for (ConversationInfo contact : contacts) {
                if (!includeArchived && contact.isArchived()) {
                    continue;
                }
                result.add(contact);
            }
            return result;
        }
        return null;
    }

    /**
     * Lists a room's participants, excluding server entries, ordered by vcard_sort_key. A null
     * cursor gives null, and no rows give an empty list, which callers keep as two different
     * results.
     */
    private ArrayList<ConversationInfo> queryContacts(String roomId) {
        Cursor cursor = app.getContentResolver()
                .query(TalkContract.Conversations.buildConversationParticipantsUri(roomId), ContactProjection.PROJECTION,
                "vcard_is_server=?", new String[]{"0"}, "vcard_sort_key");
        if (cursor != null) {
            ArrayList<ConversationInfo> contacts = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    contacts.add(ConnectionSpecSelector.contactFromCursor(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
            return contacts;
        }
        return null;
    }

    /**
     * Returns a map keyed by contact uuid, or null when the provider returns no cursor. A repeated
     * uuid keeps the last row read.
     */
    public final HashMap getContactMap(String roomId, String jid, String title) {
        Cursor cursor = app.getContentResolver()
                .query(TalkContract.Conversations.buildConversationParticipantsUri(roomId), ContactProjection.PROJECTION,
                "vcard_is_server=?", new String[]{"0"}, null);
        if (cursor != null) {
            HashMap contacts = new HashMap<>(cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    ConversationInfo contact = ConnectionSpecSelector.contactFromCursor(cursor);
                    // The contact whose uuid equals jid has its title replaced by the given title.
                    // Every other contact keeps the title read from its row.
                    if (TextUtils.equals(contact.getUuid(), jid)) {
                        contact.setTitle(title);
                    }
                    contacts.put(contact.getUuid(), contact);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return contacts;
        }
        return null;
    }

    /**
     * Returns the first non-server participant with this jid in the room, or null.
     */
    public final ConversationInfo getParticipantByJid(String roomId, String vcardJid) {
        String[] selectionArgs = {"0", vcardJid};
        Cursor cursor = app.getContentResolver()
                .query(TalkContract.Conversations.buildConversationParticipantsUri(roomId), ContactProjection.PROJECTION,
                "vcard_is_server=? AND participant_vcard_jid=?", selectionArgs, null);
        ConversationInfo contact = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contact = ConnectionSpecSelector.contactFromCursor(cursor);
            }
            cursor.close();
        }
        return contact;
    }

    /**
     * Unlike queryContacts, this reads the participants table directly and does not exclude server
     * entries.
     */
    public final ArrayList getParticipantIds(String conversationId) {
        String[] selectionArgs = {conversationId};
        Cursor cursor = app.getContentResolver()
                .query(TalkContract.Participants.PARTICIPANTS_URI, null, "participant_conversation_id=?", selectionArgs, null);
        ArrayList ids = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    ids.add(cursor.getString(cursor.getColumnIndexOrThrow("participant_vcard_jid")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return ids;
    }

    /**
     * The type conditions use LIKE with "%code%" patterns, and query is placed between "%" signs
     * without escaping, so "%" or "_" typed by a user act as wildcards. Results are ordered with
     * the most recently updated first.
     */
    final ArrayList searchConversations(String query) {
        List<String> selectionArgs = new ArrayList<>();
        selectionArgs.add("%" + Audience.GROUP.code + "%");
        selectionArgs.add("%" + query + "%");
        selectionArgs.add("%" + Audience.PRIVATE.code + "%");
        selectionArgs.add("%" + query + "%");
        Cursor cursor = app.getContentResolver()
                .query(TalkContract.Conversations.CONVERSATIONS_URI, null,
                "((conversation_type LIKE ? AND conversation_title LIKE ? ) OR (conversation_type LIKE ? AND vcard_name LIKE ? ))",
                selectionArgs.toArray(new String[selectionArgs.size()]), "conversation_updated_ts DESC");
        ArrayList conversations = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    RoomDetails conversation = ConnectionSpecSelector.conversationFromCursor(cursor);
                    // The same filter is used in getJoinedConversations. A private conversation is
                    // kept only when its contact exists and is pinned, a group only when
                    // getVersion() is above 1, and any other audience is dropped.
                    if (conversation.getVisibility() == Audience.PRIVATE) {
                        ConversationInfoView contact = conversation.getConversation();
                        if (contact != null && contact.isPinned()) {
                            conversations.add(conversation);
                        }
                    } else if (conversation.getVisibility() == Audience.GROUP && conversation.getVersion() > 1) {
                        conversations.add(conversation);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return conversations;
    }

    public final void loadConversations(boolean privateOnly, ShareListFragment.ListCallback listCallback) {
        TimestampCallableA source = TimestampCallableA.instance;
        aCM deferred = aCM.ˏ(new aDA(source));
        ResultFunctionA mapper = new ResultFunctionA(this, privateOnly);
        aCM mapped = aCM.ˏ(new aDG(deferred, mapper));
        Scheduler workScheduler = scheduler;
        aCM subscribed;
        if (mapped instanceof aEY) {
            subscribed = ((aEY) mapped).ˏ(workScheduler);
        } else {
            subscribed = aCM.ˏ(new aEb(mapped, workScheduler));
        }
        Scheduler resultScheduler = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM observed;
        if (subscribed instanceof aEY) {
            observed = ((aEY) subscribed).ˏ(resultScheduler);
        } else {
            aDY operator = new aDY<>(resultScheduler, bufferSize);
            observed = aCM.ˏ(new aDE(subscribed.ॱ, operator));
        }
        observed.ॱ(new ListConsumerC(listCallback), new ThrowableConsumerB(listCallback), new CompletionRunnableB(listCallback));
    }

    /**
     * With privateOnly, both state and type are bound, so only joined private conversations are
     * read. Otherwise all joined conversations are read and then filtered as in
     * searchConversations.
     */
    final ArrayList getJoinedConversations(boolean privateOnly) {
        String selection = "conversation_state=?";
        String[] selectionArgs;
        if (privateOnly) {
            selection = new StringBuilder().append("conversation_state=?").append(" AND conversation_type=?").toString();
            selectionArgs = new String[]{String.valueOf(MembershipState.JOINED.code), String.valueOf(Audience.PRIVATE.code)};
        } else {
            selectionArgs = new String[]{String.valueOf(MembershipState.JOINED.code)};
        }
        Cursor cursor = app.getContentResolver()
                .query(TalkContract.Conversations.CONVERSATIONS_URI, null, selection, selectionArgs, "conversation_updated_ts DESC");
        ArrayList conversations = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    RoomDetails conversation = ConnectionSpecSelector.conversationFromCursor(cursor);
                    if (conversation.getVisibility() == Audience.PRIVATE) {
                        ConversationInfoView contact = conversation.getConversation();
                        if (contact != null && contact.isPinned()) {
                            conversations.add(conversation);
                        }
                    } else if (conversation.getVisibility() == Audience.GROUP && conversation.getVersion() > 1) {
                        conversations.add(conversation);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return conversations;
    }

    public final void loadAllConversations(ResultCallback2<List<RoomDetails>> resultCallback) {
        TimestampCallableB source = TimestampCallableB.instance;
        aCM deferred = aCM.ˏ(new aDA(source));
        ResultSupplierA mapper = new ResultSupplierA(this);
        aCM mapped = aCM.ˏ(new aDG(deferred, mapper));
        Scheduler workScheduler = scheduler;
        aCM subscribed;
        if (mapped instanceof aEY) {
            subscribed = ((aEY) mapped).ˏ(workScheduler);
        } else {
            subscribed = aCM.ˏ(new aEb(mapped, workScheduler));
        }
        Scheduler resultScheduler = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM observed;
        if (subscribed instanceof aEY) {
            observed = ((aEY) subscribed).ˏ(resultScheduler);
        } else {
            aDY operator = new aDY<>(resultScheduler, bufferSize);
            observed = aCM.ˏ(new aDE(subscribed.ॱ, operator));
        }
        observed.ॱ(new ListConsumerD(resultCallback), new ThrowableConsumerC(resultCallback), new CompletionRunnableC(resultCallback));
    }

    /**
     * Selects conversations whose unread count is above zero, in provider order.
     */
    final ArrayList getUnreadConversations() {
        String[] selectionArgs = {"0"};
        Cursor cursor = app.getContentResolver()
                .query(TalkContract.Conversations.CONVERSATIONS_URI, null, "conversation_unread_count>?", selectionArgs, null);
        ArrayList conversations = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    conversations.add(ConnectionSpecSelector.conversationFromCursor(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return conversations;
    }

    public final void loadUnreadConversations(ResultCallback2<List<RoomDetails>> resultCallback) {
        TimestampCallableC source = TimestampCallableC.instance;
        aCM deferred = aCM.ˏ(new aDA(source));
        ResultSupplierB mapper = new ResultSupplierB(this);
        aCM mapped = aCM.ˏ(new aDG(deferred, mapper));
        Scheduler workScheduler = scheduler;
        aCM subscribed;
        if (mapped instanceof aEY) {
            subscribed = ((aEY) mapped).ˏ(workScheduler);
        } else {
            subscribed = aCM.ˏ(new aEb(mapped, workScheduler));
        }
        Scheduler resultScheduler = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM observed;
        if (subscribed instanceof aEY) {
            observed = ((aEY) subscribed).ˏ(resultScheduler);
        } else {
            aDY operator = new aDY<>(resultScheduler, bufferSize);
            observed = aCM.ˏ(new aDE(subscribed.ॱ, operator));
        }
        observed.ॱ(new ListConsumerE(resultCallback), new ThrowableConsumerE(resultCallback), new CompletionRunnableD(resultCallback));
    }

    /**
     * Selects conversations whose missed-call count is above zero, in provider order.
     */
    final ArrayList getMissedCallConversations() {
        String[] selectionArgs = {"0"};
        Cursor cursor = app.getContentResolver()
                .query(TalkContract.Conversations.CONVERSATIONS_URI, null, "conversation_missed_call_count>?", selectionArgs, null);
        ArrayList conversations = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    conversations.add(ConnectionSpecSelector.conversationFromCursor(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return conversations;
    }

    /**
     * Writes the pending message only when it switches between empty and non-empty. Clearing
     * stored text writes NULL, and setting text where none was stored writes it. Replacing one
     * non-empty text with another, or clearing an already empty value, writes nothing.
     */
    final aEY setPendingMessage(String conversationId, String message) {
        Cursor cursor = app.getContentResolver()
                .query(TalkContract.Conversations.buildConversationUri(conversationId),
                new String[]{"conversation_pending_message"}, null, null, null);
        String currentMessage = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                currentMessage = cursor.getString(cursor.getColumnIndexOrThrow("conversation_pending_message"));
            }
            cursor.close();
        }
        ContentValues values = new ContentValues();
        int updated;
        if (TextUtils.isEmpty(message) && !TextUtils.isEmpty(currentMessage)) {
            values.putNull("conversation_pending_message");
            updated = app.getContentResolver().update(TalkContract.Conversations.buildConversationUri(conversationId), values, null, null);
        } else if (!TextUtils.isEmpty(message) && TextUtils.isEmpty(currentMessage)) {
            values.put("conversation_pending_message", message);
            updated = app.getContentResolver().update(TalkContract.Conversations.buildConversationUri(conversationId), values, null, null);
        } else {
            // An unchanged state reports 0 rows, the same count as a conversation with no row.
            updated = 0;
        }
        return aEY.ˋ(Integer.valueOf(updated));
    }

    public final void setLastMessageAsync(String roomId, String messageId) {
        StringQueryCallable source = new StringQueryCallable(this, roomId, messageId);
        aCM deferred = aCM.ˏ(new aDA(source));
        Scheduler workScheduler = scheduler;
        aCM subscribed;
        if (deferred instanceof aEY) {
            subscribed = ((aEY) deferred).ˏ(workScheduler);
        } else {
            subscribed = aCM.ˏ(new aEb(deferred, workScheduler));
        }
        Scheduler resultScheduler = aCY.ˎ();
        int bufferSize = aEU.ˏ;
        aCM observed;
        if (subscribed instanceof aEY) {
            observed = ((aEY) subscribed).ˏ(resultScheduler);
        } else {
            aDY operator = new aDY<>(resultScheduler, bufferSize);
            observed = aCM.ˏ(new aDE(subscribed.ॱ, operator));
        }
        observed.ॱ(NoOpConsumer2.INSTANCE, NoOpSubscriber.INSTANCE, NoOpAction3.INSTANCE);
    }

    /**
     * Answers from lastMessageIds when possible. conversationId must not be null, because
     * ConcurrentHashMap rejects null keys in containsKey.
     */
    public final String getLastMessageId(String conversationId) {
        if (lastMessageIds.containsKey(conversationId)) {
            return (String) lastMessageIds.get(conversationId);
        }
        Cursor cursor = app.getContentResolver()
                .query(TalkContract.Conversations.buildConversationUri(conversationId),
                new String[]{"conversation_last_message_id"}, null, null, null);
        String lastMessageId = null;
        if (cursor != null) {
            int columnIndex;
            if (cursor.moveToFirst() && (columnIndex = cursor.getColumnIndex("conversation_last_message_id")) != -1) {
                lastMessageId = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        // A missing or empty id is not cached, so a conversation without a last message is read
        // from the provider on every call.
        if (!TextUtils.isEmpty(lastMessageId)) {
            lastMessageIds.put(conversationId, lastMessageId);
        }
        return lastMessageId;
    }

    /**
     * Points the conversation's last message at messageId, unless a newer unread priority incoming
     * message that does not self-destruct exists, in which case that message and its modified time
     * are stored instead. Returns 0 without any query when either id is empty; otherwise it
     * returns the number of rows the provider updated.
     */
    public final int updateLastMessage(String conversationId, String messageId, long timestamp, boolean updateTimestamp) {
        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(messageId)) {
            // The row is only written when its stored last message id differs from the one being
            // set or is NULL, so repeating a call with the same id updates nothing and returns 0.
            String selection = "conversation_last_message_id !=? OR conversation_last_message_id IS NULL";
            List<String> selectionArgs = new ArrayList<>();
            selectionArgs.add(messageId);
            // the newest unread priority incoming message that does not self-destruct takes precedence
            String[] messageArgs = {conversationId, String.valueOf(MessageDirection.INCOMING.code), "1",
                    String.valueOf(DeliveryState.READ.code), "0"};
            // The LIMIT is passed inside the sort order argument, so at most one row is read: the
            // one with the newest created time.
            Cursor cursor = app.getContentResolver()
                    .query(TalkContract.Messages.MESSAGES_URI, null,
                    "message_conversation_id=? AND message_direction=? AND message_is_priority=? AND message_state!=? AND message_self_destruct_ts=?",
                    messageArgs, "message_created_ts DESC LIMIT 1");
            MediaEntry priorityMessage = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    priorityMessage = ConnectionSpecSelector.messageFromCursor(cursor);
                }
                cursor.close();
            }
            String priorityMessageId;
            if (priorityMessage == null) {
                priorityMessageId = null;
            } else {
                priorityMessageId = priorityMessage.getUuid();
            }
            // The priority message wins only when it is a different message. If messageId already
            // is the priority message, the call falls through to the normal timestamp rules.
            if (!TextUtils.isEmpty(priorityMessageId) && !TextUtils.equals(messageId, priorityMessageId)) {
                messageId = priorityMessageId;
                // After a priority override, the stored updated time is the priority message's
                // modified time, not the caller's timestamp. The extra updated-time guard below is
                // not applied in this branch.
                timestamp = priorityMessage.getModifiedAt();
            } else if (!updateTimestamp) {
                // Without updateTimestamp, the stored updated time must not be newer than
                // timestamp. For example, with a stored time of 1000 and a call at 900, no row
                // matches, the message id is not written, and the result is 0.
                selection = new StringBuilder("(")
                        .append("conversation_last_message_id !=? OR conversation_last_message_id IS NULL")
                        .append(") AND conversation_updated_ts <=? ").toString();
                selectionArgs.add(String.valueOf(timestamp));
            }
            ContentValues values = new ContentValues();
            values.put("conversation_last_message_id", messageId);
            values.put("conversation_updated_ts", Long.valueOf(timestamp));
            int updated = app.getContentResolver()
                    .update(TalkContract.Conversations.buildConversationUri(conversationId), values, selection,
                    selectionArgs.toArray(new String[selectionArgs.size()]));
            if (updated > 0) {
                lastMessageIds.put(conversationId, messageId);
            }
            return updated;
        }
        return 0;
    }

    /**
     * Stores an empty string rather than NULL. Dropping the cache entry makes the next
     * getLastMessageId read the row again, and the empty value is then not cached.
     */
    public final int clearLastMessage(String conversationId) {
        ContentValues values = new ContentValues();
        values.put("conversation_last_message_id", "");
        lastMessageIds.remove(conversationId);
        return app.getContentResolver().update(TalkContract.Conversations.buildConversationUri(conversationId), values, null, null);
    }

    /**
     * Returns one entry per conversation row, keyed by conversation id. The result is empty when
     * the provider returns no cursor.
     */
    public final HashMap<String, ConversationRecords.ConversationSyncState> getSyncStates() {
        Cursor cursor = app.getContentResolver()
                .query(TalkContract.Conversations.CONVERSATIONS_URI,
                new String[]{"conversation_id", "conversation_goldfish_sync_ts", "conversation_state"}, null, null,
                null);
        HashMap<String, ConversationRecords.ConversationSyncState> states = new HashMap<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String conversationId = cursor.getString(cursor.getColumnIndexOrThrow("conversation_id"));
                    long syncTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow("conversation_goldfish_sync_ts"));
                    MembershipState membershipState = MembershipState.fromCode(cursor.getInt(cursor.getColumnIndexOrThrow("conversation_state")));
                    states.put(conversationId, new ConversationRecords.ConversationSyncState(conversationId, syncTimestamp, membershipState));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return states;
    }

    /**
     * Only moves the sync time forward. The strict "<" means an equal or older timestamp leaves
     * the row unchanged, and an empty id returns before any update.
     */
    /**
     * Moves the conversation's activity time forward to timestamp, so it sorts by its latest
     * activity; an older timestamp changes nothing.
     */
    public final int touchConversation(String conversationId, long timestamp) {
        ContentValues values = new ContentValues();
        values.put("conversation_updated_ts", Long.valueOf(timestamp));
        return app.getContentResolver().update(TalkContract.Conversations.buildConversationUri(conversationId), values,
                "conversation_updated_ts <=?", new String[]{String.valueOf(timestamp)});
    }

    public final void setSyncTimestamp(String conversationId, long timestamp) {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        List<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(String.valueOf(timestamp));
        ContentValues values = new ContentValues();
        values.put("conversation_goldfish_sync_ts", Long.valueOf(timestamp));
        app.getContentResolver()
                .update(TalkContract.Conversations.buildConversationGoldfishUri(conversationId), values,
                "conversation_goldfish_sync_ts <? ", selectionArgs.toArray(new String[selectionArgs.size()]));
    }

    /**
     * Sends a change notification for the whole conversations URI only when messageId is currently
     * cached as some conversation's last message. This check scans every cached value, and
     * messageId must not be null because ConcurrentHashMap rejects null in containsValue.
     */
    public final void notifyConversationChanged(String messageId) {
        if (lastMessageIds.containsValue(messageId) && app != null) {
            app.getContentResolver().notifyChange(TalkContract.Conversations.CONVERSATIONS_URI, null);
        }
    }

    final aEY getLastMessageIdsCache() {
        return aEY.ˋ(lastMessageIds);
    }

    final HashMap getAllLastMessageIds() {
        HashMap ids = new HashMap<>();
        String[] projection = {"conversation_id", "conversation_last_message_id"};
        Cursor cursor = app.getContentResolver()
                .query(TalkContract.Conversations.CONVERSATIONS_URI, projection, "conversation_last_message_id IS NOT NULL", null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    ids.put(cursor.getString(cursor.getColumnIndex("conversation_id")),
                            cursor.getString(cursor.getColumnIndex("conversation_last_message_id")));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return ids;
    }

    /**
     * Replaces the whole cache. The map must not contain null keys or values, since
     * ConcurrentHashMap rejects them. The cache is cleared first, so a throw during putAll leaves
     * it only partly filled.
     */
    final void setLastMessageIds(Map cache) {
        lastMessageIds.clear();
        lastMessageIds.putAll(cache);
    }

    /**
     * Returns 0 for an empty id. The selection excludes rows already in membershipState, so
     * setting the current state again updates nothing and returns 0.
     */
    public final int setState(String conversationId, MembershipState membershipState) {
        if (TextUtils.isEmpty(conversationId)) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("conversation_state", Integer.valueOf(membershipState.code));
        int updated;
        if ((updated = app.getContentResolver()
                .update(TalkContract.Conversations.buildConversationUri(conversationId), values, "conversation_state!= ?",
                new String[]{String.valueOf(membershipState.code)})) > 0) {
            // joinedCache is only touched when a row actually changed. This keeps its value equal
            // to "state is JOINED" for every cached id.
            joinedCache.put(conversationId, membershipState == MembershipState.JOINED);
        }
        return updated;
    }

    /**
     * This method and the two count setters below return 0 for an empty id without touching the
     * provider. The count is stored as given, with no range check.
     */
    public final int setUnreadCount(String conversationId, int count) {
        if (TextUtils.isEmpty(conversationId)) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("conversation_unread_count", Integer.valueOf(count));
        return app.getContentResolver().update(TalkContract.Conversations.buildConversationUri(conversationId), values, null, null);
    }

    public final int setMissedCallCount(String conversationId, int count) {
        if (TextUtils.isEmpty(conversationId)) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("conversation_missed_call_count", Integer.valueOf(count));
        return app.getContentResolver().update(TalkContract.Conversations.buildConversationUri(conversationId), values, null, null);
    }

    public final int setParticipantsCount(String conversationId, int count) {
        if (TextUtils.isEmpty(conversationId)) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("conversation_participants_count", Integer.valueOf(count));
        return app.getContentResolver().update(TalkContract.Conversations.buildConversationUri(conversationId), values, null, null);
    }

    /**
     * Inserts all rows in one batch and counts a row as inserted when its result carries a uri. An
     * empty list sends an empty batch and returns 0, and any RemoteException or
     * OperationApplicationException also gives 0.
     */
    public final int addParticipants(String conversationId, ArrayList jids) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(jids.size());
        for (String jid : (ArrayList<String>) jids) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(TalkContract.Participants.PARTICIPANTS_URI);
            builder.withValue("participant_conversation_id", conversationId);
            builder.withValue("participant_vcard_jid", jid);
            operations.add(builder.build());
        }
        int inserted = 0;
        try {
            ContentProviderResult[] results = app.getContentResolver().applyBatch("com.renviro.talk", operations);
            for (ContentProviderResult result : results) {
                if (result.uri != null) {
                    inserted++;
                }
            }
        } catch (RemoteException | OperationApplicationException e) {
            // a failed batch is reported as nothing inserted
        }
        return inserted;
    }

    /**
     * Same counting as addParticipants, with each participant's admin flag stored along with the
     * jid.
     */
    public final int addAdminParticipants(String conversationId, ArrayList participants) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(participants.size());
        for (Participant participant : (ArrayList<Participant>) participants) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(TalkContract.Participants.PARTICIPANTS_URI);
            builder.withValue("participant_conversation_id", conversationId);
            builder.withValue("participant_vcard_jid", participant.jid);
            builder.withValue("participant_is_admin", participant.admin);
            operations.add(builder.build());
        }
        int inserted = 0;
        try {
            ContentProviderResult[] results = app.getContentResolver().applyBatch("com.renviro.talk", operations);
            for (ContentProviderResult result : results) {
                if (result.uri != null) {
                    inserted++;
                }
            }
        } catch (RemoteException | OperationApplicationException e) {
            // a failed batch is reported as nothing inserted
        }
        return inserted;
    }

    /**
     * Each update targets the row for one jid in this conversation. A participant counts as
     * updated only when its result reports at least one changed row.
     */
    public final int updateParticipantsAdmin(String conversationId, ArrayList participants) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(participants.size());
        for (Participant participant : (ArrayList<Participant>) participants) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(
                    TalkContract.Participants.buildParticipantConversationUri(participant.jid, conversationId));
            builder.withValue("participant_is_admin", participant.admin);
            operations.add(builder.build());
        }
        int updated = 0;
        try {
            ContentProviderResult[] results = app.getContentResolver().applyBatch("com.renviro.talk", operations);
            for (ContentProviderResult result : results) {
                if (result.count.intValue() > 0) {
                    updated++;
                }
            }
        } catch (RemoteException | OperationApplicationException e) {
            // a failed batch is reported as nothing updated
        }
        return updated;
    }

    /**
     * Deletes each jid from this conversation only, and counts a jid as removed when its delete
     * affected at least one row. Jids that were not participants add nothing to the count.
     */
    public final int removeParticipants(String conversationId, ArrayList jids) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(jids.size());
        for (String jid : (ArrayList<String>) jids) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(TalkContract.Participants.PARTICIPANTS_URI);
            builder.withSelection("participant_conversation_id =? AND participant_vcard_jid =?", new String[]{conversationId, jid});
            operations.add(builder.build());
        }
        int removed = 0;
        try {
            ContentProviderResult[] results = app.getContentResolver().applyBatch("com.renviro.talk", operations);
            if (results != null && results.length > 0) {
                for (ContentProviderResult result : results) {
                    if (result.count != null && result.count.intValue() > 0) {
                        removed++;
                    }
                }
            }
        } catch (RemoteException | OperationApplicationException e) {
            // a failed batch is reported as nothing removed
        }
        return removed;
    }

    /**
     * selection and selectionArgs must be non-null, because their lengths are read. An empty
     * string or empty array is passed on as null.
     */
    static final class ConversationsLoader extends CursorLoader {
        ConversationsLoader(FragmentActivity activity, String selection, String[] selectionArgs, boolean useDefaultOrder) {
            // useDefaultOrder selects the contract's default order. Otherwise rows are ordered
            // with the most recently updated conversation first.
            super(activity, TalkContract.Conversations.CONVERSATIONS_URI, null, selection.length() == 0 ? null : selection,
                    selectionArgs.length == 0 ? null : selectionArgs,
                    useDefaultOrder ? TalkContract.Conversations.SORT_ORDER : "conversation_updated_ts DESC");
        }
    }

    /**
     * Every participant query in this class uses this projection, so contactFromCursor always sees
     * the same columns.
     */
    interface ContactProjection {
        String[] PROJECTION = {"_id", "vcard_jid", "vcard_name", "vcard_phone_number", "vcard_secure_sms_mode", "vcard_status",
                "vcard_color", "vcard_last_seen", "vcard_etag", "vcard_server_ts", "vcard_avatar_etag",
                "vcard_avatar_ts", "vcard_is_server", "vcard_is_self", "vcard_is_visible", "participant_is_admin"};
    }

    /**
     * Loads the conversation list: each conversation with its peer's vCard and its last message.
     */
    static final class ConversationListLoader extends CursorLoaderBase {
        ConversationListLoader(android.content.Context context, String selection, String[] selectionArgs, String sortOrder) {
            super(context, TalkContract.Conversations.CONVERSATIONS_URI, null, selection, selectionArgs, sortOrder);
        }
    }
}
