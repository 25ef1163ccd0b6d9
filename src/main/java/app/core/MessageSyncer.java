/*
 * Pulls a conversation's message history from the server's conversation API page by page and
 * writes each returned entry into the local stores as a text or media message, a call record plus
 * its call event line, or a group event line. syncConversation fetches one page from the oldest
 * local message, syncPages loops fetchPage forward from the newest local sent message or a
 * persisted sync timestamp, and backfillMessages pages through a bounded time window until its
 * marker is replaced. All three hand pages to storeMessages, which decides per entry whether a new
 * row may be inserted and then calls storeMessage. storeMessage can call back into the
 * MessageManager given to setListener to send receipts, so that listener has to be set before
 * incoming entries are stored.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import app.core.SyncResponse.ChatType;
import app.core.ChatListResponse.ChatKind;
import app.core.TalkContract.Conversations;
import app.core.SyncResponse.ChatEntry;
import app.core.SyncResponse.MentionRange;
import app.core.SyncResponse.Recipient;
import app.core.TalkContract.Messages;
import app.core.SyncResponse.GroupEvent.GroupEventType;

/**
 * Contract for syncing one conversation's messages with the server; SyncResult is the cursor
 * handed from one fetchPage call to the next.
 */
public interface MessageSyncer {

    /**
     * Fetches and stores one page and returns the cursor for the next page; isInit asks for the
     * latest page instead of a page after lastMsgId, and lowerBound is the timestamp at or above
     * which entries may be inserted as new rows.
     */
    SyncResult fetchPage(String conversationId, boolean isInit, long lowerBound, long upperBound, long lastSyncTs, String lastMsgId, ChatType lastMsgType) throws Exception;

    /**
     * Stops a running backfillMessages for this conversation before its next request; has no
     * effect if no marker was ever registered for it.
     */
    void cancelSync(String conversationId);

    /**
     * Repeats fetchPage until the server returns an empty page, starting from local state rather
     * than from a caller-supplied cursor.
     */
    void syncPages(String conversationId, long upperBound) throws Exception;

    /**
     * Pages through messages between two local messages' timestamps; runs while the marker stays
     * registered for the conversation, and swallows every failure.
     */
    void backfillMessages(String conversationId, String marker, MediaEntry oldest, MediaEntry newest, int pageSize);

    /**
     * Fetches one page of history and returns true if that page contained any entries.
     */
    boolean syncConversation(String conversationId) throws Exception;

    /**
     * Maps one server entry into local rows; insertIfNew allows creating a row, otherwise only an
     * existing row is brought up to date.
     */
    void storeMessage(String conversationId, String jid, String vcardAccount, ChatEntry entry, boolean insertIfNew, boolean isPrivateChat);

    /**
     * Sets the receiver of read and delivery receipts for stored incoming messages.
     */
    void setListener(MessageManager listener);

    /**
     * Implementation backed by the account session for API calls and by the conversation, message,
     * call and media stores for persistence; the page-fetching methods throw on HTTP failure,
     * while the storing methods swallow errors.
     */
    final class MessageSyncerImpl implements MessageSyncer {
        /**
         * Conversation id to the marker of its running backfill; backfillMessages keeps paging
         * only while the entry still holds its own marker, so putting another value here stops it.
         * Concurrent because cancelSync may run on a different thread from the backfill loop.
         */
        private final ConcurrentHashMap pendingMarkers = new ConcurrentHashMap();
        private final OnTalk app;
        /**
         * Supplies the sync configuration (enabled flag, page size, full-sync flag), the
         * keep-alive window, the vcard account and the cached server version.
         */
        private final AppComponent syncState;
        /**
         * Provides the current user's jid, which every request and every self check compares
         * against, and builds the authenticated API client.
         */
        private final AccountManager session;
        private final ConversationRepository conversationDao;
        private final MessageStore messageDao;
        private final CallStore callHistory;
        private final MediaManager mediaDao;
        private final ContactManager contactNames;
        /**
         * Receives markReceived and markRead calls and owns periodicTimer; it stays null until
         * setListener runs.
         */
        private MessageManager listener;

        public MessageSyncerImpl(OnTalk app, AppComponent syncState, AccountManager session,
                                 ConversationRepository conversationDao, MessageStore messageDao, CallStore callHistory, MediaManager mediaDao, ContactManager contactNames) {
            this.app = app;
            this.syncState = syncState;
            this.session = session;
            this.conversationDao = conversationDao;
            this.messageDao = messageDao;
            this.callHistory = callHistory;
            this.mediaDao = mediaDao;
            this.contactNames = contactNames;
        }

        @Override
        public final void setListener(MessageManager listener) {
            this.listener = listener;
        }

        @Override
        public final boolean syncConversation(String id) throws Exception {
            // With sync disabled, nothing is requested and the caller sees "no more pages".
            if (!syncState.config.syncSettings.enabled) {
                return false;
            }
            // The keep-alive window limits how far back history is kept; for example server time
            // 10,000,000 with a window of 3,600,000 gives a boundary of 6,400,000, and a window of
            // 0 or less gives 0, meaning no limit.
            long keepAlive = syncState.getKeepAliveMillis();
            long keepAliveTs = keepAlive > 0 ? AppPrefs.getServerTime(app) - keepAlive : 0;
            // getSize() of a stored message is read as its server timestamp throughout this class;
            // the oldest local message becomes the paging cursor toward older history.
            final MediaEntry oldest = messageDao.getOldestMessage(id);
            long startTime = oldest != null ? oldest.getSize() : 0;
            // An empty conversation, or an oldest message with no timestamp, starts paging from
            // the current server time.
            if (startTime == 0) {
                startTime = AppPrefs.getServerTime(app);
            }

            final Room room = conversationDao.getConversation(id);
            if (room == null) {
                throw new IllegalArgumentException("Invalid conversation id");
            }
            // A deleted conversation is rejected before any network call.
            if (room.getMembership() == MembershipState.DELETED) {
                throw new IllegalArgumentException("conversation in deleted state");
            }
            final String jid = session.jid;
            if (TextUtils.isEmpty(jid)) {
                throw new IllegalArgumentException("Invalid user jid");
            }

            ConversationApi api = session.createSsoApi(ConversationApi.class);
            String kind;
            // Converts the local visibility into the chat kind string the API expects; any other
            // visibility is sent as the unknown kind.
            switch (room.getVisibility()) {
                case PRIVATE:
                    kind = ChatKind.PEER.value;
                    break;
                case GROUP:
                    kind = ChatKind.GROUP.value;
                    break;
                case BROADCAST:
                    kind = ChatKind.BROADCAST.value;
                    break;
                default:
                    kind = ChatKind.UNKNOWN.value;
                    break;
            }
            retrofit2.Response<SyncResponse> resp;
            // No local messages means there is no cursor, so the latest page is requested;
            // otherwise the page just before the oldest message, identified by its timestamp,
            // category and uuid.
            if (oldest == null) {
                resp = api.getContentLatest(jid, kind, id, keepAliveTs, syncState.config.syncSettings.paging.pageSize).execute();
            } else {
                resp = api.getContentPage(jid, kind, id, keepAliveTs, startTime, MessageCategoryMapper.toCategory(oldest).value, oldest.getUuid(), syncState.config.syncSettings.paging.pageSize).execute();
            }
            switch (resp.code()) {
                case 200:
                    // removeExisting is true here, so every returned entry may be inserted
                    // regardless of the keep-alive boundary, and the stored history-cleared marker
                    // events are deleted first.
                    boolean hasMore = storeMessages(room, resp.body(), true, keepAliveTs);
                    // A conversation marked DIRTY is treated as joined again once a page has been
                    // stored successfully.
                    if (room.getMembership() == MembershipState.DIRTY) {
                        conversationDao.setState(id, MembershipState.JOINED);
                    }
                    // The conversation summary is only refreshed after the first load, when there
                    // had been no local messages before.
                    if (oldest == null) {
                        messageDao.refreshConversationAfterRead(id, !syncState.config.syncSettings.fullSync);
                    }
                    return hasMore;
                default:
                    // Any non-200 status becomes a CodedException carrying the server's error
                    // body, or the HTTP message when there is no body.
                    throw new CodedException(resp.code(), resp.errorBody() != null ? resp.errorBody().string() : resp.message());
            }
        }

        @Override
        public final void syncPages(String conversationId, long upperBound) throws Exception {
            // Determine the starting lower-bound timestamp and cursor for the sync
            long keepAliveTs = 0;
            String lastMsgId = null;
            ChatType lastMsgType = ChatType.UNKNOWN;
            boolean isFirstPage;
            // The newest locally sent message is the resume point; without one the sync starts
            // from the keep-alive boundary or from a persisted timestamp.
            final MediaEntry newest = messageDao.getLatestSentMessage(conversationId);
            if (newest == null) {
                isFirstPage = true;
                long keepAlive = syncState.getKeepAliveMillis();
                if (keepAlive > 0) {
                    keepAliveTs = AppPrefs.getServerTime(app) - keepAlive;
                }
                // Resume from the persisted sync timestamp, if any
                Cursor c = conversationDao.app.getContentResolver().query(Conversations.buildConversationUri(conversationId),
                        new String[]{"conversation_goldfish_sync_ts"}, null, null, null);
                // A cursor over the conversation row; a missing row leaves syncTs at 0, and the
                // cursor is closed before its value is used.
                if (c != null) {
                    long syncTs = 0;
                    if (c.moveToFirst()) {
                        syncTs = c.getLong(c.getColumnIndexOrThrow("conversation_goldfish_sync_ts"));
                    }
                    c.close();
                    // The persisted timestamp wins only when it is newer than the keep-alive
                    // boundary; with boundary 6,400,000 and stored 7,000,000 paging resumes from
                    // 7,000,000 instead of reloading the latest page.
                    if (syncTs > 0 && syncTs > keepAliveTs) {
                        keepAliveTs = syncTs;
                        isFirstPage = false; // Resume as paging, not initialization
                    }
                }
            } else {
                // Resuming after a known message: its timestamp, category and uuid become the
                // cursor for a paged request.
                isFirstPage = false;
                keepAliveTs = newest.getSize();
                lastMsgType = MessageCategoryMapper.toCategory(newest);
                lastMsgId = newest.getUuid();
            }
            // lowerBound stays fixed for the whole loop and decides which entries may be inserted;
            // keepAliveTs moves forward as the request cursor.
            long lowerBound = keepAliveTs;
            SyncResult result;
            do {
                result = fetchPage(conversationId, isFirstPage, lowerBound, upperBound, keepAliveTs, lastMsgId, lastMsgType);
                // When a page ends before the current cursor or is empty, the cursor is nudged
                // forward by 1 ms so the same request is not repeated; for example cursor 5,000
                // and page end 4,990 gives 5,001, while page end 5,200 gives 5,200.
                if (result.lastTimestamp < keepAliveTs || !result.hasMore) {
                    keepAliveTs += 1;
                } else {
                    keepAliveTs = result.lastTimestamp;
                }
                // The last entry's id and type go into the next request so the server can continue
                // after that exact message.
                lastMsgId = result.lastMessageId;
                lastMsgType = result.lastKind;
                // After the first non-empty page, later requests are pages after the cursor, not
                // the latest page again.
                if (result.hasMore) {
                    isFirstPage = false;
                }
            } while (result.hasMore);
        }

        @Override
        public final SyncResult fetchPage(String conversationId, boolean isInit, long lowerBound, long upperBound, long lastSyncTs, String lastMsgId, ChatType lastMsgType) throws Exception {
            // Looks up the room on every call, so membership changes between pages are seen.
            final Room room = conversationDao.getConversation(conversationId);
            if (room == null) {
                throw new IllegalArgumentException("Invalid conversation id");
            }
            final String jid = session.jid;
            if (TextUtils.isEmpty(jid)) {
                throw new IllegalArgumentException("Invalid user jid");
            }
            String kind;
            switch (room.getVisibility()) {
                case PRIVATE:
                    kind = ChatKind.PEER.value;
                    break;
                case GROUP:
                    kind = ChatKind.GROUP.value;
                    break;
                case BROADCAST:
                    kind = ChatKind.BROADCAST.value;
                    break;
                default:
                    kind = ChatKind.UNKNOWN.value;
                    break;
            }
            boolean useV2Api = false;
            // The parsed server version is cached on the shared AppComponent the first time it is
            // needed and reused by later calls.
            if (syncState.versionInfo == null) {
                syncState.versionInfo = ServerFeatures.parse(syncState.config.server.version);
            }
            // Servers at V6_9 or newer get the extra Boolean.TRUE argument, and their page cursor
            // is taken from modifiedTs instead of ts.
            if (syncState.versionInfo.isAtLeast(ServerFeatures.V6_9)) {
                useV2Api = true;
            }

            ConversationApi api = session.createSsoApi(ConversationApi.class);
            retrofit2.Response<SyncResponse> resp;
            // isInit asks for the newest page bounded by lastSyncTs; otherwise a page after
            // lastSyncTs up to upperBound is requested, with the last message id and type only
            // when both are known.
            if (isInit) {
                resp = api.getContentLatest(jid, kind, conversationId, lastSyncTs, syncState.config.syncSettings.paging.pageSize).execute();
            } else if (!TextUtils.isEmpty(lastMsgId) && lastMsgType != ChatType.UNKNOWN) {
                if (useV2Api) {
                    resp = api.getContentAfter(jid, kind, conversationId, lastSyncTs, lastMsgType.value, lastMsgId, upperBound, syncState.config.syncSettings.paging.pageSize, Boolean.TRUE).execute();
                } else {
                    resp = api.getContentAfter(jid, kind, conversationId, lastSyncTs, lastMsgType.value, lastMsgId, upperBound, syncState.config.syncSettings.paging.pageSize, null).execute();
                }
            } else if (useV2Api) {
                resp = api.getContentAfter(jid, kind, conversationId, lastSyncTs, null, null, upperBound, syncState.config.syncSettings.paging.pageSize, Boolean.TRUE).execute();
            } else {
                resp = api.getContentAfter(jid, kind, conversationId, lastSyncTs, null, null, upperBound, syncState.config.syncSettings.paging.pageSize, null).execute();
            }
            switch (resp.code()) {
                case 200:
                    long lastTs = lastSyncTs;
                    SyncResponse body = resp.body();
                    // storeMessages returns true whenever the page has entries, so hasMore here
                    // only means "this page was not empty".
                    boolean hasMore = storeMessages(room, body, false, lowerBound);
                    String nextMsgId = lastMsgId;
                    ChatType nextType = ChatType.UNKNOWN;
                    // The cursor stays at lastSyncTs and the type becomes UNKNOWN when the page is
                    // empty, which also ends paging.
                    if (body != null && body.results.size() > 0) {
                        body.results.size();
                        ChatEntry last = body.results.get(body.results.size() - 1);
                        // For paged requests on newer servers, ordering follows modifiedTs, so the
                        // cursor follows it too; the latest page and older servers use ts.
                        if (useV2Api && !isInit) {
                            lastTs = last.modifiedTs;
                        } else {
                            lastTs = last.ts;
                        }
                        nextMsgId = last.id;
                        // If the page ends on the same message the request started after, the
                        // cursor steps 1 ms past it; for example last id equal to lastMsgId with
                        // ts 9,000 yields 9,001.
                        if (TextUtils.equals(nextMsgId, lastMsgId)) {
                            lastTs += 1;
                        }
                        nextType = ChatType.fromValue(last.type);
                    } else {
                        hasMore = false;
                    }
                    // Once paging is exhausted, a DIRTY room is set to JOINED and the conversation
                    // summary is refreshed, once per sync rather than once per page.
                    if (!hasMore) {
                        if (room.getMembership() == MembershipState.DIRTY) {
                            conversationDao.setState(conversationId, MembershipState.JOINED);
                        }
                        messageDao.refreshConversationAfterRead(conversationId, !syncState.config.syncSettings.fullSync);
                    }
                    // Every successful page persists its cursor, so an interrupted sync can resume
                    // from the last stored page.
                    conversationDao.setSyncTimestamp(conversationId, lastTs);
                    return new SyncResult(hasMore, lastTs, nextMsgId, nextType);
                default:
                    throw new CodedException(resp.code(), resp.errorBody() != null ? resp.errorBody().string() : resp.message());
            }
        }

        @Override
        public final void cancelSync(String conversationId) {
            // Only an existing entry is overwritten, so cancelling a conversation without a
            // registered marker does not add one.
            if (pendingMarkers.containsKey(conversationId)) {
                pendingMarkers.put(conversationId, "");
            }
        }

        @Override
        public final void backfillMessages(String conversationId, String marker, MediaEntry oldest, MediaEntry newest, int pageSize) {
            try {
                Room conversation = conversationDao.getConversation(conversationId);
                if (conversation == null) {
                    throw new IllegalArgumentException("Invalid conversation id");
                }
                final String jid = session.jid;
                if (TextUtils.isEmpty(jid)) {
                    throw new IllegalArgumentException("Invalid user jid");
                }
                // Registers this run's marker; a later backfill with a different marker or a
                // cancelSync overwrites it and ends this loop at its next check.
                pendingMarkers.put(conversationId, marker);

                String kind;
                switch (conversation.getVisibility()) {
                    case PRIVATE:
                        kind = ChatKind.PEER.value;
                        break;
                    case GROUP:
                        kind = ChatKind.GROUP.value;
                        break;
                    case BROADCAST:
                        kind = ChatKind.BROADCAST.value;
                        break;
                    default:
                        kind = ChatKind.UNKNOWN.value;
                        break;
                }
                // Page size falls back to 100 when zero or negative and is capped at 100; for
                // example 250 becomes 100 and 40 stays 40.
                if (pageSize <= 0) {
                    pageSize = 100;
                }
                pageSize = Math.min(pageSize, 100);

                String lastChatType = null;
                String lastMessageId = null;
                // The window is widened by 1 ms on both ends so the boundary messages themselves
                // are inside it; oldest at 1,000 and newest at 2,000 give 999 to 2,001.
                long limitTs = oldest.getSize() - 1;
                // returnedTs keeps the initial lower bound for every page, so any entry at or
                // after it may be inserted as a new row.
                long returnedTs = limitTs;
                long beforeTs = newest.getSize() + 1;
                ConversationApi api = session.createSsoApi(ConversationApi.class);
                // Keep paging until the backfill is cancelled or replaced by another marker
                while (TextUtils.equals((String) pendingMarkers.get(conversationId), marker)) {
                    retrofit2.Response<SyncResponse> resp = api.getContentAfter(jid, kind, conversationId, limitTs, lastChatType, lastMessageId, beforeTs, pageSize, null).execute();
                    // A non-200 response ends the backfill silently; no exception is raised.
                    if (resp.code() != 200) {
                        return;
                    }
                    boolean hasMore = false;
                    SyncResponse body = resp.body();
                    if (body != null && body.results.size() > 0) {
                        hasMore = storeMessages(conversation, body, false, returnedTs);
                        body.results.size();
                        ChatEntry last = body.results.get(body.results.size() - 1);
                        // The last entry's timestamp, id and type become the cursor for the next
                        // request after that message.
                        limitTs = last.ts;
                        lastMessageId = last.id;
                        lastChatType = last.type;
                    }
                    // Stops on an empty page, or once the cursor has moved past the upper edge of
                    // the window.
                    if (!hasMore || limitTs > beforeTs) {
                        return;
                    }
                }
            } catch (Exception e) {
                // ignored
            }
        }

        @Override
        public final void storeMessage(final String conversationId, final String jid, final String vcardAccount, final ChatEntry entry, boolean insertIfNew, boolean isPrivateChat) {
            // Entries without an id or type cannot be matched to a row or mapped, so they are
            // dropped.
            if (TextUtils.isEmpty(entry.id) || TextUtils.isEmpty(entry.type)) {
                return;
            }
            // An entry that already has a local row is never inserted again; later steps only
            // update that row.
            MediaEntry msg = messageDao.findMessageById(entry.id);
            if (msg != null) {
                insertIfNew = false;
            }
            // The entry id, conversation id and server timestamp seed the outgoing record;
            // entry.ts is set as both its expiresTs and its sentTs.
            OutgoingMessage op = new OutgoingMessage();
            op.recipientJid = entry.id;
            op.text = conversationId;
            op.expiresTs = entry.ts;
            op.sentTs = entry.ts;
            try {
                switch (ChatType.fromValue(entry.type)) {
                    case IM:
                        if (entry.im == null) {
                            break;
                        }
                        // In a private chat the conversation id fills messageId; in a group it is
                        // the sender's jid.
                        if (isPrivateChat) {
                            op.messageId = conversationId;
                        } else {
                            op.messageId = entry.im.sender;
                        }
                        // A message sent by the user to only themselves is stored as incoming and
                        // received; any other message the user sent is outgoing and sent.
                        if (TextUtils.equals(jid, entry.im.sender)) {
                            // message was sent by self
                            if (entry.im.recipients != null && entry.im.recipients.size() == 1 && TextUtils.equals(entry.im.recipients.get(0).jid, jid)) {
                                op.attachment = MessageDirection.INCOMING;
                                op.location = DeliveryState.RECEIVED;
                            } else {
                                op.attachment = MessageDirection.OUTGOING;
                                op.location = DeliveryState.SENT;
                            }
                        } else {
                            op.attachment = MessageDirection.INCOMING;
                            op.location = DeliveryState.RECEIVED;
                        }
                        // Without an attachment id, the entry is text and content is its body.
                        // With one, it is media: the attachment id is its media key, the MIME
                        // type its label, and a non-empty content is Base64-decoded into the
                        // encryption key.
                        if (TextUtils.isEmpty(entry.im.attId)) {
                            op.media = MessageType.TEXT;
                            op.contentType = ChatEventType.UNKNOWN;
                            op.senderJid = entry.im.content;
                        } else {
                            op.media = MessageType.MEDIA;
                            op.contentType = ChatEventType.UNKNOWN;
                            op.senderJid = entry.im.mimeType;
                            op.mimeType = entry.im.attId;
                            op.groupId = entry.im.mimeType;
                            op.tenantJid = entry.im.caption;
                            if (!TextUtils.isEmpty(entry.im.content)) {
                                op.encryptionKey = Base64Util.decode(entry.im.content);
                            }
                        }
                        // A positive validity marks a self-destructing message and is kept as its
                        // status.
                        if (entry.im.validity > 0) {
                            op.status = entry.im.validity;
                        }
                        // A quote is only attached when its message id, sender and a positive
                        // timestamp are all present; its kind is taken from the first of text
                        // body, media with MIME type and thumbnail, or self-destruct data with a
                        // positive interval.
                        if (entry.im.quote != null && !TextUtils.isEmpty(entry.im.quote.mid)
                                && !TextUtils.isEmpty(entry.im.quote.sender) && entry.im.quote.ts > 0) {
                            op.timestamp = entry.im.quote.ts;
                            op.mediaUrl = entry.im.quote.mid;
                            op.fileName = entry.im.quote.sender;
                            if (entry.im.quote.text != null && !TextUtils.isEmpty(entry.im.quote.text.body)) {
                                op.delivery = ShareType.TEXT;
                                op.caption = entry.im.quote.text.body;
                            } else if (entry.im.quote.media != null && !TextUtils.isEmpty(entry.im.quote.media.mimeType) && !TextUtils.isEmpty(entry.im.quote.media.thumbnail)) {
                                op.delivery = ShareType.MEDIA;
                                if (!TextUtils.isEmpty(entry.im.quote.media.caption)) {
                                    op.caption = entry.im.quote.media.caption;
                                }
                                op.contactName = entry.im.quote.media.thumbnail;
                                op.thumbnailUrl = entry.im.quote.media.mimeType;
                            } else if (entry.im.quote.selfDestruct != null && !TextUtils.isEmpty(entry.im.quote.selfDestruct.data) && entry.im.quote.selfDestruct.interval > 0) {
                                op.delivery = ShareType.SELF_DESTRUCT;
                                op.caption = entry.im.quote.selfDestruct.data;
                            } else {
                                op.delivery = ShareType.UNKNOWN;
                            }
                        }
                        // Each mention range becomes a Tag with its start, length and jid; a null
                        // list leaves recipients unset.
                        if (entry.im.mentions != null) {
                            List<Tag> tags = new ArrayList<>();
                            for (MentionRange mentionRange : entry.im.mentions) {
                                tags.add(new Tag(mentionRange.start, mentionRange.length, mentionRange.jid));
                            }
                            op.recipients = tags;
                        }
                        op.encrypted = entry.im.priority;
                        // forwardType 1 means forward, 2 forward with edit, and 0 or any other
                        // value no forwarding.
                        switch (entry.im.forwardType) {
                            case 1:
                                op.visibility = ForwardMode.FORWARD;
                                break;
                            case 2:
                                op.visibility = ForwardMode.FORWARD_WITH_EDIT;
                                break;
                            case 0:
                            default:
                                op.visibility = ForwardMode.NONE;
                                break;
                        }
                        // A recall timestamp is kept in readTs and sets forwarded; a delete
                        // timestamp is kept in deliveredTs.
                        if (entry.im.recallTs > 0) {
                            op.readTs = entry.im.recallTs;
                            op.forwarded = true;
                        }
                        if (entry.im.deleteTs > 0) {
                            op.deliveredTs = entry.im.deleteTs;
                        }
                        if (op.attachment == MessageDirection.OUTGOING) {
                            op.forwarded = true;

                            // For sent self-destructing messages, expiry counts from the send
                            // time: ts 1,000,000 with validity 30 gives 1,030,000, and a destroyed
                            // message expires at its send time.
                            if (entry.im.validity > 0) {
                                if (entry.im.destroyed) {
                                    op.fileSize = entry.ts;
                                } else {
                                    op.fileSize = entry.ts + entry.im.validity * 1000;
                                }
                            }
                            Uri ur = null;
                            // A null Uri means no row was created, either because inserting was
                            // not allowed or persistMessage returned null; then recall and delete
                            // times are applied to the existing row by id.
                            if (insertIfNew) {
                                ur = messageDao.persistMessage(op);
                            }
                            if (ur == null) {
                                // message already exists
                                if (entry.im.recallTs > 0) {
                                    messageDao.updateRecalledTs(entry.id, entry.im.recallTs);
                                }
                                if (entry.im.deleteTs > 0) {
                                    messageDao.updateDeletedTs(entry.id, entry.im.deleteTs);
                                }
                            }

                            // update delivery status
                            if (!isPrivateChat && entry.im.recipients != null && entry.im.recipients.size() > 0) {
                                int deliverCount = 0;
                                int readCount = 0;
                                // Get existing statuses for this message
                                Map statusMap = messageDao.getDeliveryStatusMap(entry.id);
                                ArrayList<Message2> toUpdate = new ArrayList<>();
                                ArrayList<Message2> toInsert = new ArrayList<>();
                                for (Recipient item : entry.im.recipients) {
                                    // Existing receipt rows are updated in place; recipients
                                    // without one get a new row keyed by message id and the
                                    // recipient's jid.
                                    Message2 existing = (Message2) statusMap.get(item.jid);
                                    if (existing != null) { // Update existing delivery record
                                        existing.setSentAt(item.deliveredTs);
                                        existing.setReceivedAt(item.readTs);
                                        toUpdate.add(existing);
                                    } else { // Insert new delivery record
                                        existing = new MessageBase(-1L, entry.id);
                                        existing.setThumbnailUrl(item.jid);
                                        existing.setSentAt(item.deliveredTs);
                                        existing.setReceivedAt(item.readTs);
                                        toInsert.add(existing);
                                    }
                                    // A recipient counts as delivered or read when the matching
                                    // timestamp is positive.
                                    if (item.deliveredTs > 0) {
                                        deliverCount++;
                                    }
                                    if (item.readTs > 0) {
                                        readCount++;
                                    }
                                }
                                // Batch write all delivery status updates
                                messageDao.applyDeliveryBatch(toUpdate, toInsert);

                                // The message turns READ only when every recipient has read it,
                                // otherwise RECEIVED when every recipient has it; for example 3
                                // recipients with 2 reads and 3 deliveries gives RECEIVED, and 2
                                // deliveries leaves the state unchanged.
                                if (readCount == entry.im.recipients.size()) {
                                    messageDao.updateMessageState(entry.id, DeliveryState.READ);
                                } else if (deliverCount == entry.im.recipients.size()) {
                                    messageDao.updateMessageState(entry.id, DeliveryState.RECEIVED);
                                }
                            }
                        } else if (op.attachment == MessageDirection.INCOMING && entry.im.recipients != null && entry.im.recipients.size() > 0) {
                            boolean found = false;
                            boolean delivered = false;
                            boolean read = false;
                            for (Recipient item : entry.im.recipients) {
                                if (TextUtils.equals(jid, item.jid)) {
                                    found = true;
                                    // set expiry ts for self-destruct message
                                    if (entry.im.validity > 0) {
                                        if (entry.im.destroyed) {
                                            op.fileSize = entry.ts;
                                        } else if (item.readTs > 0) {
                                            op.fileSize = entry.im.validity * 1000 + item.readTs;
                                        }
                                    }
                                    // A read receipt for the user marks the row READ and sets
                                    // forwarded.
                                    if (item.readTs > 0) {
                                        op.location = DeliveryState.READ;
                                        op.forwarded = true;
                                        read = true;
                                    }
                                    if (item.deliveredTs > 0) {
                                        delivered = true;
                                    }
                                    break;
                                }
                            }
                            // Only messages carrying a receipt for the current user are stored
                            if (found) {
                                Uri ur = null;
                                if (insertIfNew) {
                                    ur = messageDao.persistMessage(op);
                                }
                                if (ur == null) {
                                    // message already exists
                                    if (entry.im.recallTs > 0) {
                                        messageDao.updateRecalledTs(entry.id, entry.im.recallTs);
                                    }
                                    if (entry.im.deleteTs > 0) {
                                        messageDao.updateDeletedTs(entry.id, entry.im.deleteTs);
                                    }
                                }

                                // Receipts are only sent for rows created in this call; the peer
                                // is the conversation id in a private chat and the sender in a
                                // group.
                                if (ur != null && !delivered) {
                                    String peer = isPrivateChat ? conversationId : entry.im.sender;
                                    // listener is dereferenced here without a check; if
                                    // setListener was never called, the exception is swallowed by
                                    // the outer catch after the row was already persisted.
                                    listener.markReceived(conversationId, peer, entry.id);
                                }
                                if (ur != null && !read) {
                                    String peer2 = isPrivateChat ? conversationId : entry.im.sender;
                                    listener.markRead(conversationId, peer2, entry.id);
                                    // Unread newly inserted messages are also scheduled on the
                                    // listener's periodic timer with their server timestamp.
                                    listener.periodicTimer.schedule(conversationId, entry.id, entry.ts);
                                }
                            }
                        }

                        // For an existing media message whose transfer timestamp differs from the
                        // server's, the media row's created timestamp is set to the server
                        // timestamp.
                        if (!TextUtils.isEmpty(entry.im.attId) && msg != null && msg.getTransfer() != null) {
                            if (msg.getTransfer().getTimestamp() != entry.ts) {
                                ContentValues values = new ContentValues();
                                values.put("media_created_ts", Long.valueOf(entry.ts));
                                mediaDao.app.getContentResolver().update(TalkContract.Medias.buildMediaUri(entry.id), values, null, null);
                            }
                        }
                        break;
                    case CALL:
                        if (entry.call == null) {
                            break;
                        }
                        CallDirection dir;
                        // The user as caller gives an outgoing call, otherwise incoming; an answer
                        // timestamp of 0 or less marks it cancelled or missed.
                        if (TextUtils.equals(jid, entry.call.callerJid)) {
                            dir = entry.call.answerTs > 0 ? CallDirection.OUTGOING : CallDirection.OUTGOING_CANCELLED;
                        } else {
                            dir = entry.call.answerTs > 0 ? CallDirection.INCOMING : CallDirection.INCOMING_MISSED;
                        }
                        String callId = entry.call.callId;
                        // Duration is end minus answer, so answerTs 5,000 and endTs 65,000 give
                        // 60,000; unanswered calls get 0.
                        if (insertIfNew) {
                            callHistory.insertCall(conversationId, callId, dir, entry.call.startTs,
                                    entry.call.answerTs > 0 ? entry.call.endTs - entry.call.answerTs : 0);
                        }
                        // Event types other than the four handled below keep the UNKNOWN subtype
                        // and data "0".
                        ChatEventType subType = ChatEventType.UNKNOWN;
                        String data = "0";
                        CallIq.CallEvent event = CallIq.CallEvent.fromElementName(entry.call.type);
                        switch (event) {
                            case PEER_CALL_START:
                                if (TextUtils.equals(jid, entry.call.callerJid)) {
                                    subType = entry.call.isVideo ? ChatEventType.PEER_CALL_OUT_VIDEO_START : ChatEventType.PEER_CALL_OUT_START;
                                } else {
                                    subType = entry.call.isVideo ? ChatEventType.PEER_CALL_IN_VIDEO_START : ChatEventType.PEER_CALL_IN_START;
                                }
                                break;
                            // The end event carries the call duration as text, matching the
                            // duration stored with the call record.
                            case PEER_CALL_END:
                                if (TextUtils.equals(jid, entry.call.callerJid)) {
                                    subType = entry.call.isVideo ? ChatEventType.PEER_CALL_OUT_VIDEO_END : ChatEventType.PEER_CALL_OUT_END;
                                } else {
                                    subType = entry.call.isVideo ? ChatEventType.PEER_CALL_IN_VIDEO_END : ChatEventType.PEER_CALL_IN_END;
                                }
                                if (entry.call.answerTs > 0) {
                                    data = String.valueOf(entry.call.endTs - entry.call.answerTs);
                                } else {
                                    data = "0";
                                }
                                break;
                            case GROUP_CALL_START:
                                if (TextUtils.equals(jid, entry.call.callerJid)) {
                                    subType = entry.call.isVideo ? ChatEventType.GROUP_CALL_OUT_VIDEO_START : ChatEventType.GROUP_CALL_OUT_START;
                                } else {
                                    subType = entry.call.isVideo ? ChatEventType.GROUP_CALL_IN_VIDEO_START : ChatEventType.GROUP_CALL_IN_START;
                                }
                                // Group call events carry the caller's display name as data, or
                                // the localized "you" string when the user started the call.
                                if (TextUtils.equals(jid, entry.call.callerJid)) {
                                    data = app.getString(R.string.chat_you);
                                } else {
                                    data = contactNames.getContactName(entry.call.callerJid);
                                }
                                break;
                            case GROUP_CALL_END:
                                if (TextUtils.equals(jid, entry.call.callerJid)) {
                                    subType = entry.call.isVideo ? ChatEventType.GROUP_CALL_OUT_VIDEO_END : ChatEventType.GROUP_CALL_OUT_END;
                                } else {
                                    subType = entry.call.isVideo ? ChatEventType.GROUP_CALL_IN_VIDEO_END : ChatEventType.GROUP_CALL_IN_END;
                                }
                                if (TextUtils.equals(jid, entry.call.callerJid)) {
                                    data = app.getString(R.string.chat_you);
                                } else {
                                    data = contactNames.getContactName(entry.call.callerJid);
                                }
                                break;
                        }
                        // The call's event line is only inserted when inserting is allowed; an
                        // existing row is not rewritten.
                        if (insertIfNew) {
                            messageDao.insertEventMessage(conversationId, syncState.getVcardAccount(), entry.id, subType, callId, data, entry.ts, true);
                        }
                        break;
                    case EVENT:
                        if (entry.chatgroup == null) {
                            break;
                        }
                        String line;
                        // Each group event type becomes one localized text line; an event value
                        // matching none of the checks stores nothing.
                        if (entry.chatgroup.event.equals(GroupEventType.CREATE.value)) {
                            // The creator is shown as "you" when the admin is the current user,
                            // otherwise by contact name, next to the group subject.
                            if (TextUtils.equals(jid, entry.chatgroup.admin)) {
                                line = String.format(this.app.getString(R.string.chat_you_created_group_format), entry.chatgroup.subject);
                            } else {
                                line = String.format(this.app.getString(R.string.chat_create_group_format), contactNames.getContactName(entry.chatgroup.admin), entry.chatgroup.subject);
                            }
                            if (insertIfNew) {
                                messageDao.insertMessage(conversationId, entry.id, vcardAccount, line, entry.ts, MessageType.EVENT, ChatEventType.GROUP_CREATION_SUCCEEDED);
                            }
                        } else if (entry.chatgroup.event.equals(GroupEventType.LEAVE.value)) {
                            StringBuilder line2 = new StringBuilder();
                            boolean foundSelf = false;
                            // remaining holds the array length throughout, so with two or more
                            // jids each name is followed by a newline, the last included.
                            int remaining = entry.chatgroup.jids.length;
                            for (String memberId : entry.chatgroup.jids) {
                                // When the user is among those who left, the text is reset to a
                                // single "you left" or "you were removed" line, depending on
                                // whether the user was also the actor, and the loop stops.
                                if (TextUtils.equals(jid, memberId)) {
                                    foundSelf = true;
                                    line2.setLength(0);
                                    if (TextUtils.equals(jid, entry.chatgroup.actor)) {
                                        line2.append(this.app.getString(R.string.chat_you_left));
                                        break;
                                    } else {
                                        line2.append(this.app.getString(R.string.chat_you_removed));
                                        break;
                                    }
                                }
                                String name = contactNames.getContactName(memberId);
                                if (!TextUtils.isEmpty(name)) {
                                    line2.append(name);
                                }
                                if (remaining > 1) {
                                    line2.append("\n");
                                }
                            }
                            if (insertIfNew) {
                                String text = line2.toString();
                                String message = String.format(this.app.getString(R.string.chat_left_group_format), text);
                                // A line about the user replaces the whole format string, so it is
                                // stored as is.
                                if (foundSelf) {
                                    message = text;
                                }
                                messageDao.insertMessage(conversationId, entry.id, vcardAccount, message, entry.ts, MessageType.EVENT, ChatEventType.UNKNOWN);
                            }
                        } else if (entry.chatgroup.event.equals(GroupEventType.JOIN.value)) {
                            StringBuilder line3 = new StringBuilder();
                            boolean foundSelf2 = false;
                            int remaining2 = entry.chatgroup.jids.length;
                            for (String memberId : entry.chatgroup.jids) {
                                // The user alone in the joined list is shown as "yourself" and
                                // stored without the surrounding format; among others the user is
                                // shown as "you".
                                if (TextUtils.equals(jid, memberId)) {
                                    if (remaining2 > 1) {
                                        line3.append(this.app.getString(R.string.chat_you));
                                    } else {
                                        foundSelf2 = true;
                                        line3.append(this.app.getString(R.string.chat_your_self));
                                    }
                                } else {
                                    String name2 = contactNames.getContactName(memberId);
                                    if (!TextUtils.isEmpty(name2)) {
                                        line3.append(name2);
                                    }
                                }
                                if (remaining2 > 1) {
                                    line3.append("\n");
                                }
                            }
                            if (insertIfNew) {
                                String text2 = line3.toString();
                                // If no names resolve, the joined line falls back to the localized
                                // unknown-person text.
                                String members = TextUtils.isEmpty(text2) ? this.app.getString(R.string.chat_unknown_person) : text2;
                                String event2 = String.format(this.app.getString(R.string.chat_joined_group_format), members);
                                if (foundSelf2) {
                                    event2 = text2;
                                }
                                messageDao.insertMessage(conversationId, entry.id, vcardAccount, event2, entry.ts, MessageType.EVENT, ChatEventType.UNKNOWN);
                            }
                        } else if (entry.chatgroup.event.equals(GroupEventType.SET_SUBJECT.value)) {
                            if (insertIfNew) {
                                messageDao.insertMessage(conversationId, entry.id, vcardAccount, String.format(this.app.getString(R.string.chat_change_room_name_format), entry.chatgroup.subject), entry.ts, MessageType.EVENT, ChatEventType.UNKNOWN);
                            }
                        } else if (entry.chatgroup.event.equals(GroupEventType.SET_ADMIN.value)) {
                            if (insertIfNew) {
                                // Only new admin lines are inserted; the current user gets a
                                // dedicated "you joined as admin" string.
                                if (TextUtils.equals(jid, entry.chatgroup.admin)) {
                                    line = this.app.getString(R.string.chat_you_joined_as_admin);
                                } else {
                                    line = String.format(this.app.getString(R.string.chat_joined_as_admin_format), contactNames.getContactName(entry.chatgroup.admin));
                                }
                                messageDao.insertMessage(conversationId, entry.id, vcardAccount, line, entry.ts, MessageType.EVENT, ChatEventType.UNKNOWN);
                            }
                        } else if (entry.chatgroup.event.equals(GroupEventType.UPDATE_SETTINGS.value)) {
                            if (insertIfNew) {
                                if (TextUtils.equals(jid, entry.chatgroup.actor)) {
                                    line = this.app.getString(R.string.chat_you);
                                } else {
                                    line = contactNames.getContactName(entry.chatgroup.actor);
                                }
                                // A positive message validity is formatted as a duration in the
                                // "changed disappearing messages" line; zero or less produces the
                                // "turned off" line.
                                if (entry.chatgroup.settings.messageValidity > 0) {
                                    line = String.format(this.app.getString(R.string.chat_changed_disappearing_message_format), line, DurationFormatter.format(app, entry.chatgroup.settings.messageValidity));
                                } else {
                                    line = String.format(this.app.getString(R.string.chat_disappearing_message_off_format), line);
                                }
                                messageDao.insertMessage(conversationId, entry.id, vcardAccount, line, entry.ts, MessageType.EVENT, ChatEventType.UNKNOWN);
                            }
                        } else if (entry.chatgroup.event.equals(GroupEventType.UPDATE_ADMINS.value)) {
                            if (insertIfNew) {
                                if (TextUtils.equals(jid, entry.chatgroup.actor)) {
                                    line = this.app.getString(R.string.chat_you);
                                } else {
                                    line = contactNames.getContactName(entry.chatgroup.actor);
                                }
                                StringBuilder promoteBuilder = new StringBuilder();
                                // Promoted and demoted lists are built the same way: "you" for the
                                // current user, contact names for others, each followed by a
                                // newline when the list has two or more jids.
                                int remaining3 = entry.chatgroup.promoted.length;
                                for (String memberId : entry.chatgroup.promoted) {
                                    if (TextUtils.equals(jid, memberId)) {
                                        promoteBuilder.append(this.app.getString(R.string.chat_you));
                                    } else {
                                        String name3 = contactNames.getContactName(memberId);
                                        if (!TextUtils.isEmpty(name3)) {
                                            promoteBuilder.append(name3);
                                        }
                                    }
                                    if (remaining3 > 1) {
                                        promoteBuilder.append("\n");
                                    }
                                }
                                StringBuilder demoteBuilder = new StringBuilder();
                                int remaining4 = entry.chatgroup.demoted.length;
                                for (String memberId : entry.chatgroup.demoted) {
                                    if (TextUtils.equals(jid, memberId)) {
                                        demoteBuilder.append(this.app.getString(R.string.chat_you));
                                    } else {
                                        String name4 = contactNames.getContactName(memberId);
                                        if (!TextUtils.isEmpty(name4)) {
                                            demoteBuilder.append(name4);
                                        }
                                    }
                                    if (remaining4 > 1) {
                                        demoteBuilder.append("\n");
                                    }
                                }
                                // Promotion and demotion lines are joined by a newline; if both
                                // lists are empty, no event row is inserted.
                                StringBuilder changeBuilder = new StringBuilder();
                                if (promoteBuilder.length() > 0) {
                                    changeBuilder.append(String.format(this.app.getString(R.string.chat_group_admin_promoted_format), line, promoteBuilder.toString()));
                                }
                                if (demoteBuilder.length() > 0) {
                                    if (changeBuilder.length() > 0) {
                                        changeBuilder.append("\n");
                                    }
                                    changeBuilder.append(String.format(this.app.getString(R.string.chat_group_admin_demoted_format), line, demoteBuilder.toString()));
                                }
                                if (changeBuilder.length() > 0) {
                                    messageDao.insertMessage(conversationId, entry.id, vcardAccount, changeBuilder.toString(), entry.ts, MessageType.EVENT, ChatEventType.UNKNOWN);
                                }
                            }
                        } else if (entry.chatgroup.event.equals(GroupEventType.UPDATE_PHOTO.value)) {
                            if (insertIfNew) {
                                if (TextUtils.equals(jid, entry.chatgroup.actor)) {
                                    line = this.app.getString(R.string.chat_you);
                                } else {
                                    line = contactNames.getContactName(entry.chatgroup.actor);
                                }
                                // These photo lines use an inline English format instead of a
                                // string resource.
                                messageDao.insertMessage(conversationId, entry.id, vcardAccount, String.format("%1$s changed this group's profile photo", line), entry.ts, MessageType.EVENT, ChatEventType.UNKNOWN);
                            }
                        } else if (entry.chatgroup.event.equals(GroupEventType.REMOVE_PHOTO.value) && insertIfNew) {
                            if (TextUtils.equals(jid, entry.chatgroup.actor)) {
                                line = this.app.getString(R.string.chat_you);
                            } else {
                                line = contactNames.getContactName(entry.chatgroup.actor);
                            }
                            messageDao.insertMessage(conversationId, entry.id, vcardAccount, String.format("%1$s removed this group's profile photo", line), entry.ts, MessageType.EVENT, ChatEventType.UNKNOWN);
                        }
                        break;
                }
                // An existing message whose stored server timestamp differs from the entry's gets
                // both timestamp columns set to the server value; the where clause leaves
                // already-matching rows untouched.
                if (msg != null) {
                    if (msg.getSize() != entry.ts) {
                        ContentValues values = new ContentValues();
                        values.put("message_server_ts", Long.valueOf(entry.ts));
                        values.put("message_created_ts", Long.valueOf(entry.ts));
                        String[] args = {String.valueOf(entry.ts), String.valueOf(entry.ts)};
                        messageDao.application.getContentResolver().update(Messages.buildMessageUri(entry.id), values,
                                "message_server_ts!=? OR message_created_ts!=?", args);
                    }
                }
            } catch (Exception e) {
                // ignored
            }
        }

        /**
         * Stores every entry of a page and returns true exactly when the page had entries;
         * syncBoundaryMs is the earliest timestamp allowed to create new rows.
         */
        private boolean storeMessages(Room conversation, SyncResponse body, boolean removeExisting, long syncBoundaryMs) {
            final String jid = session.jid;
            final String vcardAccount = syncState.getVcardAccount();
            boolean isPrivateChat = false;
            try {
                // If reading the visibility throws, the room is treated as a group chat.
                isPrivateChat = conversation.getVisibility() == Audience.PRIVATE;
            } catch (Exception e) {
                e.getMessage();
            }

            if (body != null && body.results != null && body.results.size() > 0) {
                int deleted = 0;
                // On an initial load, the "older messages cleared" event rows of this conversation
                // are deleted before the new page is written.
                if (removeExisting) {
                    deleted = messageDao.application.getContentResolver().delete(Messages.MESSAGES_URI,
                            "message_conversation_id=? AND message_type=? AND message_sub_type=?",
                            new String[]{conversation.getUuid(), String.valueOf(MessageType.EVENT.code), String.valueOf(ChatEventType.OLDER_MESSAGES_CLEARED.code)});
                }

                for (ChatEntry msg : body.results) {
                    boolean insertIfNew = false;
                    // Entries at or after the boundary may be inserted, older ones only update
                    // existing rows; with boundary 6,400,000 an entry at 6,399,999 is not inserted
                    // unless removeExisting is set.
                    if (msg.ts >= syncBoundaryMs) {
                        insertIfNew = true;
                    }
                    if (removeExisting) {
                        insertIfNew = true;
                    }
                    storeMessage(conversation.getUuid(), jid, vcardAccount, msg, insertIfNew, isPrivateChat);
                }
                // The conversation summary is refreshed only if marker rows were actually deleted.
                if (deleted > 0) {
                    messageDao.refreshConversationAfterRead(conversation.getUuid(),
                            !syncState.config.syncSettings.fullSync);
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Cursor passed back by fetchPage: whether the page had entries, the timestamp to resume from,
     * and the id and type of the page's last entry.
     */
    final class SyncResult {
        boolean hasMore;
        long lastTimestamp;
        String lastMessageId;
        ChatType lastKind;

        public SyncResult(boolean hasMore, long lastTimestamp, String lastMessageId, ChatType lastKind) {
            this.hasMore = hasMore;
            this.lastTimestamp = lastTimestamp;
            this.lastMessageId = lastMessageId;
            this.lastKind = lastKind;
        }
    }
}
