/*
 * Coordinates the signed-in user's conversations: creating private and broadcast conversations,
 * looking them up, deleting a conversation's local data, recalling and deleting messages, and
 * syncing roster membership. Public entry points such as fetchRoster and loadConversation build an
 * aCM chain whose mapper object calls back into a package-private method here, then pass the
 * outcome to wrappers around the caller's callback. Deletions go through sendDeletes, which
 * records them in messageStore, clears local content via removeParticipants and posts one notice
 * per conversation through ReceiptApi. processPendingDeletes feeds the stored queue through the
 * same path. The user's identity is read from prefs.jid on each call.
 */
package app.core;

import android.content.ContentValues;
import android.content.IntentFilter;
import android.database.Cursor;
import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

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
import app.core.u1506;
import app.core.NoticeBatch.ConversationType;
import app.core.NoticeBatch.ConversationNotice;
import app.core.NoticeBatch.DeletedMessageRef;

public final class ConversationManager {
    private final OnTalk talk;
    final ConversationRepository conversationStore;
    private final MediaManager participantStore;
    private final MessageStore messageStore;
    private final CallStore deleteStore;
    private final NotificationHelper notifier;
    private final Booking account;
    public final Scheduler executor;
    private final ContactManager rosterSync;
    private final VCardRepository contactCache;
    /**
     * Carries the feature switches under config.settings and the apiVersion field, which
     * sendPendingMessage and resendMessage fill on first use by parsing config.server.version.
     */
    private final TalkConfig presence;
    /**
     * Supplies the user's own jid and creates the Retrofit API interfaces used for the roster,
     * recall and delete requests.
     */
    private final AccountManager prefs;
    /** Cleared when the user signs out (AppStateReceiver3). */
    final SessionCache sessionCache;

    public ConversationManager(OnTalk talk, ConversationRepository conversationStore, MediaManager participantStore, MessageStore messageStore, CallStore deleteStore, NotificationHelper notifier, Booking account, Scheduler executor, ContactManager rosterSync, VCardRepository contactCache, TalkConfig presence, AccountManager prefs) {
        this.talk = talk;
        this.conversationStore = conversationStore;
        this.participantStore = participantStore;
        this.messageStore = messageStore;
        this.deleteStore = deleteStore;
        this.notifier = notifier;
        this.account = account;
        this.executor = executor;
        this.rosterSync = rosterSync;
        this.contactCache = contactCache;
        this.presence = presence;
        this.prefs = prefs;
        // Built around the same notificationStates map that getNotificationState reads from and
        // fills.
        this.sessionCache = new SessionCache(conversationStore.notificationStates);

        // The filter matches only the app-state-changed action and is handed to u1506 together
        // with an AppStateReceiver3 that holds this manager.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renviro.talk.action.APP_STATE_CHANGED");
        u1506.ॱ(talk).ˊ(new AppStateReceiver3(this), filter);
    }

    /**
     * RosterFilter ignores the TimeCallable value and runs buildRosterList(query, cursor).
     * ListForwarder, ThrowableForwarder and TaskAction carry the list, any failure or the
     * completion to callback.
     */
    public final void fetchRoster(String query, String cursor, ResultCallback2<List<ConversationInfoView>> callback) {
        // Work runs on the executor, results are delivered on the main thread.
        TimeCallable timeCallable = TimeCallable.INSTANCE;
        aCM source = aCM.ˏ(new aDA(timeCallable));
        RosterFilter filter = new RosterFilter(this, query, cursor);
        aCM mapped = aCM.ˏ(new aDG(source, filter));
        aCM subscribed;
        // Both branches apply the same executor; the aEY check only chooses between aEY's own
        // method and wrapping in aEb. The main-thread step below and the other entry points follow
        // the same pattern.
        if (mapped instanceof aEY) {
            subscribed = ((aEY) mapped).ˏ(executor);
        } else {
            subscribed = aCM.ˏ(new aEb(mapped, executor));
        }
        Scheduler mainThread = aCY.ˎ();
        aCM observed;
        if (subscribed instanceof aEY) {
            observed = ((aEY) subscribed).ˏ(mainThread);
        } else {
            aDY operator = new aDY<>(mainThread, aEU.ˏ);
            observed = aCM.ˏ(new aDE(subscribed.ॱ, operator));
        }
        observed.ॱ(new ListForwarder(callback),
                new ThrowableForwarder(callback), new TaskAction(callback));
    }

    /**
     * Queries the server roster for people matching query and turns each hit into a pinned
     * ConversationInfo. It skips the user and anyone already in the conversation named by cursor.
     */
    final ArrayList<ConversationInfoView> buildRosterList(String query, String cursor) {
        try {
            // A blank or whitespace-only query is rejected before any network call, and it
            // surfaces through the catch below like every other failure.
            if (TextUtils.isEmpty(query.trim())) {
                throw new Exception("Empty filter not allowed");
            }
            List<String> known = new ArrayList<>();
            // cursor is treated as a conversation id; with a null or empty cursor nobody but the
            // user is excluded.
            if (!TextUtils.isEmpty(cursor)) {
                known.addAll(conversationStore.getParticipantIds(cursor));
            }
            String credential = prefs.jid;
            // Sends the bare language code in lower case, for example "en" for an English locale.
            String locale = Locale.getDefault().getLanguage().toLowerCase();
            ContactApi api = prefs.createSsoApi(ContactApi.class);
            ArrayList<ConversationInfoView> entries = new ArrayList<>();
            // The query is trimmed and split on runs of whitespace, so "  ann   lee " becomes the
            // terms [ann, lee].
            retrofit2.Response response =
                    api.getRoster(credential, true, locale,
                            Arrays.asList(query.trim().split("\\s+")), 201, true).execute();
            // Any status outside 200–299 counts as failure; a 2xx answer with a null body yields
            // an empty list.
            if (!(response.raw().code() >= 200 && response.raw().code() < 300)) {
                throw new Exception("Failed to fetch roster");
            }

            GroupMembersResponse roster = (GroupMembersResponse) response.body();
            if (roster != null) {
                // Ids count only kept members in sorted order. For example, members sorted as
                // [self, A, B] with A already a participant give only B, with id 0.
                int next = 0;
                Collator collator = Collator.getInstance(Locale.getDefault());
                List<GroupMembersResponse.Member> members = roster.members;
                // Sorting happens before filtering, so the running ids follow the comparator's
                // order.
                Collections.sort(members, new ContactNameComparator(this, collator));
                for (GroupMembersResponse.Member member : members) {
                    if (TextUtils.equals(credential, member.jid)) {
                        continue;
                    }
                    if (known.contains(member.jid)) {
                        continue;
                    }
                    // Member fields land in ConversationInfo slots: the display name as title, the
                    // designation as description and the avatar etag through setLastSender.
                    ConversationInfoView info = new ConversationInfo(next++, member.jid);
                    info.setPinned(true);
                    info.setTitle(member.displayName);
                    info.setDescription(member.designation);
                    info.setLastSender(member.avatarEtag);
                    entries.add(info);
                }
            }

            return entries;
        } catch (Exception ex) {
            // Every failure, including the ones thrown above, leaves through rx.exceptions.Exceptions.propagate.
            throw rx.exceptions.Exceptions.propagate(ex);
        }
    }

    /**
     * Returns true only when a new conversation row is inserted for key, which doubles as the
     * conversation id. Participants are always the user and key, so the stored count is 2.
     * Visibility is BROADCAST when broadcast is set and PRIVATE otherwise; GROUP is never created
     * here.
     */
    public final boolean createConversation(String key, long createdAt, long activeSince, boolean broadcast, MembershipState state) {
        String sender = prefs.jid;

        if (conversationStore.existsConversation(key)) {
            // An existing non-UUID conversation whose state update to JOINED touched at least one
            // row gets its two participants written again. UUID keys and updates that touched no
            // row leave it as it is.
            if (!MessageExtensions.isUuid(key)
                    && conversationStore.setState(key, MembershipState.JOINED) > 0) {
                ArrayList<String> participants = new ArrayList<>();
                participants.add(sender);
                participants.add(key);

                conversationStore.addParticipants(key, participants);
                conversationStore.setParticipantsCount(key, participants.size());
            }
            // An existing conversation returns false whether or not it was rejoined.
            return false;
        } else {
            // Checked only when inserting, so a missing user jid fails before any lookup or write.
            if (TextUtils.isEmpty(sender)) {
                throw new IllegalStateException("invalid user jid");
            }

            Audience visibility = broadcast ? Audience.BROADCAST : Audience.PRIVATE;

            if (broadcast) {
                if (!contactCache.isContactStored(key)) {
                    try {
                        try {
                            // An invalid key and any error from the check both become
                            // ChatException, which the outer catch swallows. saveContact is then
                            // skipped, but creation continues.
                            if (!KeyCodec.isValid(key)) {
                                throw new ChatException("fetchServerInfo() invalid jid " + key);
                            }
                        } catch (Exception ex) {
                            throw new ChatException("fetchServerInfo() invalid jid " + key);
                        }
                        rosterSync.contactStore.saveContact(key, true, false, true);
                    } catch (Exception ex) {
                        // The conversation is created even when the lookup fails.
                    }
                }
            } else {
                try {
                    List<String> contacts = new ArrayList<>();
                    // For a private chat, fetchContactInfo2 is told whether key is among the
                    // roster members; a null roster answer counts as not a member.
                    MembershipLists lists = rosterSync.fetchRoster(Arrays.asList(key));
                    if (lists != null) {
                        contacts.addAll(lists.members);
                    }
                    rosterSync.fetchContactInfo2(key, contacts.contains(key));
                } catch (Exception ex) {
                    // The conversation is created even when the lookup fails.
                }
            }

            // ConversationMode.UNKNOWN is stored as the initial mode, and createdAt and
            // activeSince are taken from the caller unchanged.
            conversationStore.insertConversation(key, null, key, visibility,
                    state, ConversationMode.UNKNOWN, createdAt, activeSince, 0);

            ArrayList<String> participants = new ArrayList<>();
            participants.add(sender);
            participants.add(key);

            conversationStore.addParticipants(key, participants);
            conversationStore.setParticipantsCount(key, participants.size());

            // Called only on the insert path, after the participants and their count are stored.
            notifier.refreshConversation(key);
            return true;
        }
    }

    public final void fetchProfile(String suffix, ClearHistoryCallback callback) {
        // Work runs on the executor, results are delivered on the main thread.
        NameCallable2 nameCallable = new NameCallable2(suffix);
        aCM source = aCM.ˏ(new aDA(nameCallable));
        NameMapper mapper = new NameMapper(this);
        aCM mapped = aCM.ˏ(new aDG(source, mapper));
        aCM subscribed;
        if (mapped instanceof aEY) {
            subscribed = ((aEY) mapped).ˏ(executor);
        } else {
            subscribed = aCM.ˏ(new aEb(mapped, executor));
        }
        Scheduler mainThread = aCY.ˎ();
        aCM observed;
        if (subscribed instanceof aEY) {
            observed = ((aEY) subscribed).ˏ(mainThread);
        } else {
            aDY operator = new aDY<>(mainThread, aEU.ˏ);
            observed = aCM.ˏ(new aDE(subscribed.ॱ, operator));
        }
        observed.ॱ(new BoolConsumer(callback),
                new BoolErrorConsumer(callback), new BoolAction(callback));
    }

    /**
     * Returns true when the conversation already existed, since createConversation then reports
     * false. Otherwise the lookup, insert and participant steps run again with a fresh server
     * time, and the result is whether getConversation now finds the row.
     */
    final Boolean ensureConversation(String string) {
        long time = AppPrefs.getServerTime(talk);
        if (!createConversation(string, time, time, false, MembershipState.JOINED)) {
            return true;
        } else {
            String userId = prefs.jid;
            if (TextUtils.isEmpty(userId)) {
                throw rx.exceptions.Exceptions.propagate(new RuntimeException("Empty user id"));
            }
            // fetchRoster sits outside the try, so its exceptions propagate; only a ChatException
            // from fetchContactInfo2 is handled.
            if (!contactCache.isContactStored(string)) {
                MembershipLists lists = rosterSync.fetchRoster(Collections.singletonList(string));
                List<String> contacts = new ArrayList<>();
                if (lists != null) {
                    contacts.addAll(lists.members);
                }
                boolean visible = contacts.contains(string);
                try {
                    rosterSync.fetchContactInfo2(string, visible);
                } catch (ChatException ex) {
                    // The fallback stores the contact locally with the roster visibility and marks
                    // it when string is the user's own jid.
                    contactCache.saveContact(string, visible,
                            TextUtils.equals(string, userId), false);
                }
            }

            long activeTs = AppPrefs.getServerTime(talk);
            conversationStore.insertConversation(string, null, string, Audience.PRIVATE,
                    MembershipState.JOINED, ConversationMode.UNKNOWN, activeTs, activeTs, 0);

            ArrayList<String> participants = new ArrayList<>();
            participants.add(userId);
            participants.add(string);

            conversationStore.addParticipants(string, participants);
            conversationStore.setParticipantsCount(string, participants.size());

            return conversationStore.getConversation(string) != null;
        }
    }

    /**
     * JidCall feeds the id and ConversationLookup calls findConversation. Whatever getConversation
     * yields reaches callback through ConversationSuccess, ConversationError and
     * ConversationComplete.
     */
    public final void loadConversation(String conversationId, ResultCallback2<RoomDetails> callback) {
        // Work runs on the executor, results are delivered on the main thread.
        JidCall jidCall = new JidCall(conversationId);
        aCM source = aCM.ˏ(new aDA(jidCall));
        ConversationLookup lookup = new ConversationLookup(this);
        aCM mapped = aCM.ˏ(new aDG(source, lookup));
        aCM subscribed;
        if (mapped instanceof aEY) {
            subscribed = ((aEY) mapped).ˏ(executor);
        } else {
            subscribed = aCM.ˏ(new aEb(mapped, executor));
        }
        Scheduler mainThread = aCY.ˎ();
        aCM observed;
        if (subscribed instanceof aEY) {
            observed = ((aEY) subscribed).ˏ(mainThread);
        } else {
            aDY operator = new aDY<>(mainThread, aEU.ˏ);
            observed = aCM.ˏ(new aDE(subscribed.ॱ, operator));
        }
        observed.ॱ(new ConversationSuccess(callback),
                new ConversationError(callback), new ConversationComplete(callback));
    }

    /**
     * A synchronous store read, run on the executor by loadConversation's ConversationLookup.
     */
    final RoomDetails findConversation(String id) {
        return conversationStore.getConversation(id);
    }

    /**
     * TimeCallable2 feeds LongResultMapper, and only the shared NoOp instances are subscribed, so
     * no caller callback is involved.
     */
    public final void syncConversations() {
        // Work runs on the executor, results are delivered on the main thread.
        TimeCallable2 timeCallable = TimeCallable2.INSTANCE;
        aCM source = aCM.ˏ(new aDA(timeCallable));
        LongResultMapper mapper = new LongResultMapper(this);
        aCM mapped = aCM.ˏ(new aDG(source, mapper));
        aCM subscribed;
        if (mapped instanceof aEY) {
            subscribed = ((aEY) mapped).ˏ(executor);
        } else {
            subscribed = aCM.ˏ(new aEb(mapped, executor));
        }
        Scheduler mainThread = aCY.ˎ();
        aCM observed;
        if (subscribed instanceof aEY) {
            observed = ((aEY) subscribed).ˏ(mainThread);
        } else {
            aDY operator = new aDY<>(mainThread, aEU.ˏ);
            observed = aCM.ˏ(new aDE(subscribed.ॱ, operator));
        }
        observed.ॱ(NoOpErrorConsumer.INSTANCE,
                NoOpConsumer.INSTANCE, NoOpAction.INSTANCE);
    }

    /**
     * Collects the ids of every private conversation and every participant of every group,
     * deduplicated by the set. Asks the roster which of them are members and stores the
     * visibility. Returns ts unchanged. A null roster answer fails through rx.exceptions.Exceptions.propagate.
     */
    final Long syncMembership(Long ts) {
        try {
            Set<String> allItems = new SyncSet<>();
            allItems.addAll(conversationStore.getConversationIds(null, Audience.PRIVATE));

            ArrayList<String> groupIds = conversationStore.getConversationIds(null, Audience.GROUP);
            for (String groupId : groupIds) {
                allItems.addAll(conversationStore.getParticipantIds(groupId));
            }

            MembershipLists lists = rosterSync.fetchRoster(new ArrayList<>(allItems));
            if (lists == null) {
                throw new Exception("Unable to fetch roster membership");
            }

            List<String> pending = lists.nonmembers;
            List<String> active = lists.members;
            // Non-members are cleared first and members are set second, so an id listed in both
            // ends up visible.
            contactCache.setVisibility(pending, false);
            contactCache.setVisibility(active, true);

            pending.size();
            active.size();
            return ts;
        } catch (Exception ex) {
            throw rx.exceptions.Exceptions.propagate(ex);
        }
    }

    /**
     * ValueCallable feeds details to AcResultMapper, and the outcome or error reaches callback
     * through BooleanForwarder, ErrorForwarder and CompleteAction.
     */
    public final void updateConversation(RoomDetails details, ConversationBaseActivity.StartActivityCallback callback) {
        // Work runs on the executor, results are delivered on the main thread.
        ValueCallable valueCallable = new ValueCallable(details);
        aCM source = aCM.ˏ(new aDA(valueCallable));
        AcResultMapper mapper = new AcResultMapper(this);
        aCM mapped = aCM.ˏ(new aDG(source, mapper));
        aCM subscribed;
        if (mapped instanceof aEY) {
            subscribed = ((aEY) mapped).ˏ(executor);
        } else {
            subscribed = aCM.ˏ(new aEb(mapped, executor));
        }
        Scheduler mainThread = aCY.ˎ();
        aCM observed;
        if (subscribed instanceof aEY) {
            observed = ((aEY) subscribed).ˏ(mainThread);
        } else {
            aDY operator = new aDY<>(mainThread, aEU.ˏ);
            observed = aCM.ˏ(new aDE(subscribed.ॱ, operator));
        }
        observed.ॱ(new BooleanForwarder(callback),
                new ErrorForwarder(callback), new CompleteAction(callback));
    }

    /**
     * Local data is removed only after account.leaveGroup succeeds; on refusal nothing local
     * changes and false is returned.
     */
    final Boolean removeIfAllowed(RoomDetails details) {
        if (account.leaveGroup(details)) {
            removeConversationData(details);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unless removeAllParticipants throws, local data is deleted and true is returned.
     */
    final Boolean removeGroup(RoomDetails details) {
        account.removeAllParticipants(details);
        removeConversationData(details);
        return true;
    }

    /**
     * Clears the conversation_sync_stars flag, wipes local data and marks the conversation
     * DELETED, returning the same details object.
     */
    final RoomDetails resetStars(RoomDetails details) {
        String conversationId = details.getConversationId();
        // The flag update is skipped for an empty id, while the removal and the state change below
        // still run with that id.
        if (!TextUtils.isEmpty(conversationId)) {
            ContentValues values = new ContentValues();
            values.put("conversation_sync_stars", Boolean.valueOf(false));
            conversationStore.app.getContentResolver().update(
                    TalkContract.Conversations.buildConversationUri(conversationId), values, null, null);
        }
        removeConversationData(details);
        conversationStore.setState(details.getConversationId(), MembershipState.DELETED);
        return details;
    }

    /**
     * Deletes what is stored for one conversation in this order: media, message rows, participant
     * rows, call records, then both unread counters.
     */
    private void removeConversationData(RoomDetails details) {
        String conversationId = details.getConversationId();

        Map<String, TransferItem> attachments = participantStore.getMediaMapBefore(conversationId, 0L);
        if (attachments != null) {
            // Iterates a copy of the map's values rather than the map itself while deleteMedia
            // runs.
            List<TransferItem> items = new ArrayList<>(attachments.values());
            for (TransferItem asset : items) {
                participantStore.deleteMedia(asset, true);
            }
        }

        messageStore.application.getContentResolver().delete(TalkContract.Messages.MESSAGES_URI,
                "message_conversation_id=?", new String[]{conversationId});
        conversationStore.app.getContentResolver().delete(TalkContract.Participants.PARTICIPANTS_URI,
                "participant_conversation_id=?", new String[]{conversationId});

        List<String> callIds = deleteStore.listCallIds(conversationId);
        // A null list from listCallIds means there are no calls to delete.
        if (callIds != null) {
            for (String callId : callIds) {
                deleteStore.deleteCall(callId);
            }
        }

        notifier.clearChatUnreadCount(details);
        notifier.clearUnreadCount(details);
    }

    /**
     * Sends a recall notice for an outgoing message and, on a 200 answer, clears it locally and
     * stamps the recall time. Several guards return false before any request: feature off, server
     * older than V6_9, not outgoing, expired, past the session window, unknown conversation, an
     * unknown or unpinned private contact, or a group that is not JOINED. Broadcast conversations
     * are refused.
     */
    final Boolean sendPendingMessage(MediaEntry entry) {
        String senderId = prefs.jid;
        if (!presence.config.settings.sendPendingEnabled) {
            return false;
        }

        // The parsed server version is cached on presence, so only the first call parses
        // config.server.version.
        if (presence.apiVersion == null) {
            presence.apiVersion = ServerFeatures.parse(presence.config.server.version);
        }
        if (presence.apiVersion.isBefore(ServerFeatures.V6_9)) {
            return false;
        }

        if (entry.getLocation() != MessageDirection.OUTGOING) {
            return false;
        }

        if (DurationFormatter.isExpired(talk, entry)) {
            return false;
        }

        // Example: getSize 1000 and a session timeout of 500 give a cutoff of 1500; with a server
        // time of 2000 the message is past its window and is refused.
        long cutoff = entry.getSize() + presence.getSessionTimeoutMillis();
        if (cutoff < AppPrefs.getServerTime(talk)) {
            return false;
        }

        RoomDetails details = conversationStore.getConversation(entry.getAlbum());
        if (details == null) {
            return false;
        }

        if (details.getVisibility() == Audience.PRIVATE) {
            // A private conversation needs its contact found in the cache or loaded, and that
            // contact must be pinned.
            String target = JidUtils.toJid(entry.getAlbum());
            ConversationInfoView contact = contactCache.cache.get(target);
            if (contact == null) {
                contact = contactCache.loadContact(target);
            }

            if (contact == null) {
                return false;
            } else if (!contact.isPinned()) {
                return false;
            }
        } else {
            if (details.getVisibility() != Audience.GROUP) {
                return false;
            }
            if (details.getMembership() != MembershipState.JOINED) {
                return false;
            }
        }

        String messageId = entry.getMessageId();
        String conversationId = entry.getAlbum();
        // Captured before the request, so the stored recall time is the moment of sending, not of
        // the answer.
        long acknowledgedAt = AppPrefs.getServerTime(talk);
        try {
            ReceiptApi api = prefs.createSsoApi(ReceiptApi.class);
            retrofit2.Response response;
            // Group and peer conversations use different endpoints with the same MessageIdRequest
            // body.
            if (details.getVisibility() == Audience.GROUP) {
                response = api.sendGroupRecallNotice(senderId, conversationId,
                        new MessageIdRequest(messageId)).execute();
            } else {
                response = api.sendPeerRecallNotice(senderId, conversationId,
                        new MessageIdRequest(messageId)).execute();
            }

            // Only exactly 200 counts; other codes and any exception return false and leave the
            // message untouched.
            if (response.raw().code() == 200) {
                removeParticipants(Arrays.asList(messageId));
                messageStore.updateRecalledTs(messageId, acknowledgedAt);
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Deletes one message: a never-delivered one only locally, a sent one through sendDeletes. It
     * then refreshes the conversation if that message was its last message or its attachment's
     * message. Guards return false when the feature is off, the server is older than V6_9, the
     * conversation is unknown, or the duration is positive.
     */
    final Boolean resendMessage(MediaEntry entry) {
        if (!presence.config.settings.resendEnabled) {
            return false;
        }

        if (presence.apiVersion == null) {
            presence.apiVersion = ServerFeatures.parse(presence.config.server.version);
        }
        if (presence.apiVersion.isBefore(ServerFeatures.V6_9)) {
            return false;
        }

        RoomDetails details = conversationStore.getConversation(entry.getAlbum());
        if (details == null) {
            return false;
        }

        if (entry.getDuration() > 0L) {
            return false;
        }

        String messageId = entry.getMessageId();
        String conversationId = entry.getAlbum();
        long deletedAt = AppPrefs.getServerTime(talk);

        // PENDING and FAILED messages count as local, so no server notice is sent for them.
        boolean local = (entry.getMetadata() == DeliveryState.PENDING) || (entry.getMetadata() == DeliveryState.FAILED);
        ChatEntry.Audience audience;
        // Any other visibility returns false before anything is deleted.
        switch (details.getVisibility()) {
            case BROADCAST:
                audience = ChatEntry.Audience.BROADCAST;
                break;
            case GROUP:
                audience = ChatEntry.Audience.GROUP;
                break;
            case PRIVATE:
                audience = ChatEntry.Audience.PRIVATE;
                break;
            default:
                return false;
        }

        boolean removing;
        if (local) {
            // Never sent, so it only has to be removed locally.
            removeParticipants(Arrays.asList(messageId));
            messageStore.application.getContentResolver().delete(
                    TalkContract.Messages.buildMessageUri(messageId), null, null);
            removing = true;
        } else {
            ArrayList<ChatEntry> payloads = new ArrayList<>();
            payloads.add(new ChatEntry(messageId, conversationId, audience, deletedAt));
            removing = sendDeletes(payloads);
        }

        // The flag passed is the inverse of the refreshOnRead setting.
        if (TextUtils.equals(conversationStore.getLastMessageId(conversationId), messageId)) {
            messageStore.refreshConversationAfterRead(details.getConversationId(), !presence.config.settings.refreshOnRead);
        } else if (details.getAttachment() != null) {
            if (TextUtils.equals(details.getAttachment().getMessageId(), messageId)) {
                messageStore.refreshConversationAfterRead(details.getConversationId(), !presence.config.settings.refreshOnRead);
            }
        }

        return removing;
    }

    /**
     * Records the entries in messageStore, clears each message locally, then posts all notices in
     * one request. An empty list returns false before anything is recorded.
     */
    private boolean sendDeletes(ArrayList<ChatEntry> entries) {
        if (entries.size() <= 0) {
            return false;
        }

        String delimiter = prefs.jid;
        // Recorded before the request; deleteDeletions runs only after a 200 answer.
        messageStore.insertDeletions(entries);

        // One notice per conversation, carrying all of its deleted messages.
        Map<String, ConversationNotice> noticeMap = new HashMap<>();
        for (ChatEntry payload : entries) {
            removeParticipants(Arrays.asList(payload.title));
            messageStore.updateDeletedTs(payload.title, payload.timestamp);

            // Example: entries (m1, c1), (m2, c1), (m3, c2) produce two notices, c1 with m1 and m2
            // and c2 with m3. The first entry of a conversation fixes the notice's type.
            ConversationNotice notice = noticeMap.get(payload.address);
            if (notice != null) {
                DeletedMessageRef beforeRef = new DeletedMessageRef(payload.title, payload.timestamp);
                notice.deletedMessages.add(beforeRef);
                continue;
            }

            // A scope matching none of the three cases leaves the type UNKNOWN.
            ConversationType conversationType = ConversationType.UNKNOWN;
            switch (payload.scope) {
                case PRIVATE:
                    conversationType = ConversationType.PEER;
                    break;
                case GROUP:
                    conversationType = ConversationType.GROUP;
                    break;
                case BROADCAST:
                    conversationType = ConversationType.BROADCAST;
                    break;
            }

            ConversationNotice groupNotice = new ConversationNotice(conversationType, payload.address);
            DeletedMessageRef afterRef = new DeletedMessageRef(payload.title, payload.timestamp);
            groupNotice.deletedMessages.add(afterRef);
            noticeMap.put(payload.address, groupNotice);
        }

        try {
            ReceiptApi api = prefs.createSsoApi(ReceiptApi.class);
            ArrayList<ConversationNotice> notices = new ArrayList<>(noticeMap.values());
            // The user's jid, held in delimiter, identifies the sender of the batch.
            retrofit2.Response response = api.sendDeleteNotices(delimiter, new NoticeBatch(notices)).execute();
            if (response.raw().code() == 200) {
                messageStore.deleteDeletions(entries);
                return true;
            }
        } catch (Exception ex) {
            // Ignore
        }
        return true;
    }

    /**
     * Reads every row of the delete queue without a filter, rebuilds ChatEntry objects from its
     * columns and sends them through sendDeletes. A missing cursor or an empty queue ends in false
     * from sendDeletes. The same resendEnabled switch as resendMessage gates it.
     */
    final Boolean processPendingDeletes() {
        if (!presence.config.settings.resendEnabled) {
            return false;
        }

        Cursor cursor = messageStore.application.getContentResolver()
                .query(TalkContract.MessageDeleteQueue.DELETE_QUEUE_URI,
                        null, null, null, null);
        ArrayList<ChatEntry> payloads = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String messageId = cursor.getString(cursor.getColumnIndexOrThrow("delete_message_id"));
                    String conversationId = cursor.getString(cursor.getColumnIndexOrThrow("delete_message_conversation_id"));
                    // The stored integer code is mapped back to an audience with
                    // Audience.fromCode.
                    ChatEntry.Audience audience = ChatEntry.Audience.fromCode(cursor.getInt(cursor.getColumnIndexOrThrow("delete_message_conversation_type")));
                    long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("delete_message_ts"));
                    payloads.add(new ChatEntry(messageId, conversationId, audience, timestamp));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return sendDeletes(payloads);
    }

    /**
     * For the given message ids, clears message content, deletes unacknowledged entries, then
     * removes media files and media rows.
     */
    public final void removeParticipants(List<String> messageIds) {
        messageStore.batchClearContent(messageIds);
        messageStore.batchDeleteUnacknowledged(messageIds, null);
        participantStore.deleteAllMedia(messageIds);
        participantStore.deleteBatch(messageIds);
    }

    public final ArrayList getParticipants(String input) {
        return conversationStore.getParticipantIds(input);
    }

    /**
     * Treats participant as the conversation id, stores it with the user's jid and sets the count
     * to 2.
     */
    public final void addParticipant(String participant) {
        String credential = prefs.jid;
        ArrayList<String> participants = new ArrayList<>();
        if (TextUtils.isEmpty(credential)) {
            participants.add(prefs.jid);
        } else {
            participants.add(credential);
        }

        participants.add(participant);
        conversationStore.addParticipants(participant, participants);
        conversationStore.setParticipantsCount(participant, participants.size());
    }

    /**
     * Returns UNKNOWN for an empty id or when no row exists.
     */
    public final ConversationMode getNotificationState(String categoryId) {
        ConversationMode mode = ConversationMode.UNKNOWN;
        if (!TextUtils.isEmpty(categoryId)) {
            // A cached entry answers without a query.
            if (conversationStore.notificationStates.containsKey(categoryId)) {
                return (ConversationMode) conversationStore.notificationStates.get(categoryId);
            }
            Cursor cursor = conversationStore.app.getContentResolver()
                    .query(TalkContract.Conversations.CONVERSATIONS_URI, new String[]{"conversation_notification_state"},
                            "conversation_id = ?", new String[]{categoryId}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    mode = ConversationMode.fromValue(cursor.getInt(cursor.getColumnIndexOrThrow("conversation_notification_state")));
                    // Only found rows are cached, so a missing conversation is queried again on
                    // every call.
                    conversationStore.notificationStates.put(categoryId, mode);
                }
                cursor.close();
            }
        }
        return mode;
    }

    public final ArrayList getConversations(MembershipState state, Audience visibility) {
        return conversationStore.getConversationIds(state, visibility);
    }
}
