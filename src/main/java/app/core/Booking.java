/*
 * Keeps group conversations in step between a group server API and the local conversation store:
 * it creates, renames and leaves groups, changes members, admins and the self-destruct interval,
 * and uploads, loads and deletes group avatars. Each server call is built from the session's
 * GroupApi, run synchronously and judged by its HTTP code, and 400/403 bodies become
 * GroupException through parseError. A group whose fetch fails goes into pendingGroups, and a
 * broadcast alarm is armed retryDelayMs later; retryPendingGroups later drains that set and counts
 * repeated failures in failureCounts. Broadcast handlers for sign-in, XMPP and portal state cancel
 * that alarm and either clear the pending set or retry it. Public entry points wrap the work in Rx
 * chains that run on workScheduler or mainScheduler and mostly deliver on the main thread.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;
import com.renviro.ontalk.ui.conversation.GroupInfoActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import app.core.ErrorResponse.ErrorDetail;
import rx.Scheduler;
import com.google.gson.Gson;

public final class Booking {

    /**
     * Maps a pending group id to an AtomicInteger of failed retries. The first failure stores 0
     * and each later one increments it, so the 12th failure is the first to exceed maxRetries. An
     * entry is removed on success, and cancelRetryAlarm clears the whole map.
     */
    private final HashMap failureCounts;
    /**
     * Retry ceiling compared with the failure counter in retryPendingGroups. Once a counter is
     * above 10, the group is marked UNKNOWN and is no longer fetched.
     */
    private final int maxRetries = 10;
    /**
     * Delay added to elapsedRealtime when the retry alarm is armed, so the pending-group broadcast
     * fires about 6 seconds after the failure.
     */
    private final int retryDelayMs = 6000;
    /**
     * Group ids waiting for a retried fetch. Every read and write in this class holds the set's
     * own monitor, because alarm, broadcast and Rx threads all touch it.
     */
    final SyncSet pendingGroups;
    /**
     * Receives the pending-group alarm broadcast. It is registered on the context when the user
     * signs in and unregistered on sign-out.
     */
    final StateChangeReceiver receiver;
    /**
     * Per-group memory of the last avatar load (uuid and etag), used by loadGroupAvatar to skip
     * unchanged requests. It is read and written only under avatarLock.
     */
    private HashMap avatarEtags;
    /**
     * Serializes avatar upload, avatar delete and rejoin, so that two of these server calls never
     * overlap.
     */
    private final Object uploadLock;
    /**
     * Guards avatarEtags together with the stored-etag read, so that a load and a reset cannot
     * interleave.
     */
    private final Object avatarLock;
    /**
     * Serializes leaveGroup and removeAllParticipants, whose local state changes must not race.
     */
    private final Object membershipLock;
    final OnTalk context;
    private final AccountManager session;
    final AppComponent config;
    private final ConversationRepository conversationStore;
    public final Scheduler workScheduler;
    private final Scheduler mainScheduler;
    private final MessageStore messageStore;
    private final NotificationHelper notifier;
    private final MessageSyncer groupRecordStore;
    private final ContactManager contactSync;

    // Reacts to XMPP connection state broadcasts
    static void onXmppStateChanged(Booking manager, AuthState state) {
        // Only configurations that use an XMPP connection act on these broadcasts. Authentication
        // first cancels the alarm, which also resets failureCounts, and then retries every pending
        // group at once. Losing authentication drops all pending work.
        if (manager.config.usesXmppConnection()) {
            if (state == AuthState.AUTHENTICATED) {
                manager.cancelRetryAlarm();
                manager.refreshPendingGroups();
                return;
            }
            if (state == AuthState.UNAUTHENTICATED) {
                manager.cancelRetryAlarm();
                synchronized (manager.pendingGroups) {
                    manager.pendingGroups.clear();
                }
                return;
            }
        }
    }

    // Reacts to portal authentication state broadcasts
    static void onPortalStateChanged(Booking manager, AuthState state) {
        // Same handling as the XMPP handler, but without the connection-type check, so portal
        // broadcasts always act on the AUTHENTICATED and UNAUTHENTICATED states. Any other state
        // does nothing.
        if (state == AuthState.AUTHENTICATED) {
            manager.cancelRetryAlarm();
            manager.refreshPendingGroups();
            return;
        }
        if (state == AuthState.UNAUTHENTICATED) {
            manager.cancelRetryAlarm();
            synchronized (manager.pendingGroups) {
                manager.pendingGroups.clear();
            }
            return;
        }
    }

    // Reacts to sign-in state broadcasts
    static void onAppStateChanged(Booking manager, SignInState state) {
        // Signing in registers the receiver for the pending-group action, so that alarms armed by
        // fetchGroup and ensureGroupLoaded reach this manager. Signing out unregisters it, cancels
        // the alarm and empties the set.
        if (state == SignInState.SIGNED_IN) {
            manager.context.registerReceiver(manager.receiver,
                    new IntentFilter("com.renviro.talk.action.ACTION_PROCESS_PENDING_GROUP"));
            return;
        }
        if (state == SignInState.SIGNED_OUT) {
            manager.context.unregisterReceiver(manager.receiver);
            manager.cancelRetryAlarm();
            synchronized (manager.pendingGroups) {
                manager.pendingGroups.clear();
            }
            return;
        }
    }

    public Booking(OnTalk context, AccountManager session, AppComponent config, ConversationRepository conversationStore, Scheduler workScheduler, Scheduler mainScheduler, MessageStore messageStore, NotificationHelper notifier, MessageSyncer groupRecordStore, ContactManager contactSync) {
        failureCounts = new HashMap();
        pendingGroups = new SyncSet();
        receiver = new StateChangeReceiver(this);
        avatarEtags = new HashMap();
        uploadLock = new Object();
        avatarLock = new Object();
        membershipLock = new Object();
        this.context = context;
        this.session = session;
        this.config = config;
        this.conversationStore = conversationStore;
        this.workScheduler = workScheduler;
        this.mainScheduler = mainScheduler;
        this.messageStore = messageStore;
        this.notifier = notifier;
        this.groupRecordStore = groupRecordStore;
        this.contactSync = contactSync;
        // The state-change actions go through BroadcastHub to a separate StateChangeReceiver
        // instance, not the receiver field. This registration lasts for the life of the manager,
        // while the field is registered only when the user signs in.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renviro.talk.action.APP_STATE_CHANGED");
        filter.addAction("com.renviro.talk.action.ACTION_XMPP_STATE_CHANGED");
        filter.addAction("com.renviro.talk.action.PORTAL_STATE_CHANGED");
        BroadcastHub.getInstance(this.context).registerReceiver(new StateChangeReceiver(this), filter);
    }

    /**
     * Fetches the group from the server, stores it through upsertGroup, and returns the member
     * jids that were already in the contact store. It returns null when fetchGroup yields nothing
     * (which has already queued a retry or marked the group LEFT) or when any exception occurs.
     */
    public final ArrayList fetchParticipants(String groupId) {
        try {
            GroupInfo data = fetchGroup(groupId);
            if (data != null) {
                ArrayList knownContacts = new ArrayList();
                ArrayList unknownJids = new ArrayList();
                ArrayList members = new ArrayList();
                int errorCount = 0;
                String sessionJid = session.jid;
                boolean isJoined = false;
                Participant member;
                String memberJid;
                for (Iterator iterator = data.participants.iterator(); iterator.hasNext(); ) {
                    member = (Participant) iterator.next();
                    memberJid = member.jid;
                    // The own jid appearing among the participants decides, after the upsert,
                    // whether the conversation is forced to JOINED.
                    if (TextUtils.equals(sessionJid, memberJid)) {
                        isJoined = true;
                    }
                    if (contactSync.contactStore.isContactStored(memberJid)) {
                        knownContacts.add(memberJid);
                    } else {
                        unknownJids.add(memberJid);
                    }
                }
                Iterator unknownIt = unknownJids.iterator();
                while (unknownIt.hasNext()) {
                    String jid = (String) unknownIt.next();
                    // The roster is requested for the whole unknown list, but only while no
                    // members have been gathered and fewer than 3 lookups have returned null. For
                    // example, with 5 unknown jids and a roster that always fails, the lookup runs
                    // for the first 3 and the last 2 get false for presence. A non-empty success
                    // stops further lookups.
                    if (members.isEmpty() && errorCount < 3) {
                        MembershipLists rosterResult = contactSync.fetchRoster(unknownJids);
                        if (rosterResult != null) {
                            members.addAll(rosterResult.members);
                        } else {
                            errorCount++;
                        }
                    }
                    try {
                        // A ChatException for one contact is ignored, so the remaining unknown
                        // contacts are still fetched.
                        contactSync.fetchContactInfo2(jid, members.contains(jid));
                    } catch (ChatException _ex) {
                    }
                }
                // upsertGroup returns whether the conversation row existed before, which the
                // notifier check below uses.
                boolean existed = upsertGroup(groupId, data);
                if (isJoined) {
                    conversationStore.setState(groupId, MembershipState.JOINED);
                }
                // The notifier is refreshed only for a newly inserted conversation; one that already
                // existed is left alone.
                if (!existed) {
                    notifier.refreshConversation(groupId);
                }
                return knownContacts;
            }
        } catch (Exception e) {
            // Any failure in fetching or storing is swallowed, so callers see only the null
            // result.
            e.getMessage();
        }
        return null;
    }


    /**
     * Creates a group on the server from the chosen items and mirrors it locally, returning the
     * new group id. Failures from the contact prefetch or the server call are thrown, and in that
     * case nothing is inserted locally.
     */
    final String createGroup(String title, int interval, List items) {
        // One server-time reading serves as both the created and the updated timestamp of the new
        // conversation.
        long timestamp = PushPreferences.getServerTime((Context) context);
        String sessionJid = session.jid;
        ArrayList memberJids = new ArrayList();
        ConversationInfoView item;
        String jid;
        for (Iterator iterator = ((List<ConversationInfoView>) items).iterator(); iterator.hasNext(); ) {
            item = (ConversationInfoView) iterator.next();
            memberJids.add(item.getUuid());
        }
        List presentJids = new ArrayList();
        // The roster is fetched once for all members, and its result only sets the presence flag
        // passed to each contact fetch.
        MembershipLists rosterResult = contactSync.fetchRoster(memberJids);
        if (rosterResult != null) {
            presentJids.addAll(rosterResult.members);
        }
        Iterator membersIt = memberJids.iterator();
        while (membersIt.hasNext()) {
            jid = (String) membersIt.next();
            // Only contacts missing from the store are fetched. A ChatException here aborts the
            // creation before the server is contacted.
            if (!contactSync.contactStore.isContactStored(jid)) {
                try {
                    contactSync.fetchContactInfo2(jid, presentJids.contains(jid));
                } catch (ChatException e) {
                    throw Exceptions.wrap(e);
                }
            }
        }
        // The creator is added if not selected, so the server request and the local participant
        // list both include the own account.
        if (!memberJids.contains(sessionJid)) {
            memberJids.add(sessionJid);
        }
        String groupId = createGroupOnServer(title, interval, memberJids);
        // The row starts in UPDATING and moves to JOINED only after participants and count are
        // stored. The interval is kept only when self-destruct is enabled, and 0 is stored
        // otherwise.
        conversationStore.insertConversation(groupId, title, sessionJid, Audience.GROUP, MembershipState.UPDATING, ConversationMode.UNKNOWN, timestamp, timestamp, config.config.features.selfDestructEnabled ? interval : 0);
        conversationStore.addParticipants(groupId, memberJids);
        conversationStore.setParticipantsCount(groupId, memberJids.size());
        conversationStore.setState(groupId, MembershipState.JOINED);
        MessageStore messageStore = this.messageStore;
        String selection = "message_conversation_id=? AND message_type=? AND message_sub_type=?";
        String[] selectionArgs = new String[]{groupId, String.valueOf(MessageType.EVENT.code), String.valueOf(ChatEventType.GROUP_CREATION_FAILED.code)};
        // Removes any GROUP_CREATION_FAILED event messages stored under this conversation id, so
        // an earlier failure notice does not remain after success.
        messageStore.application.getContentResolver().delete(TalkContract.Messages.MESSAGES_URI, selection, selectionArgs);
        return groupId;
    }

    /**
     * Posts the name, interval and participants, and returns the group id from a 200 body. A 200
     * with no body, or any code other than 400 or 403, becomes a GroupException. Everything
     * thrown, including those exceptions, leaves through Exceptions.wrap.
     */
    private String createGroupOnServer(String title, int interval, ArrayList memberIds) {
        try {
            String sessionJid = session.jid;
            GroupApi api = session.createSsoApi(GroupApi.class);
            MessageValidity messageInterval = new MessageValidity(interval);
            ArrayList participants = new ArrayList();
            String jid;
            for (Iterator members = memberIds.iterator(); members.hasNext(); ) {
                jid = (String) members.next();
                // The second Participant argument is true only for the signed-in jid.
                participants.add(new Participant(jid, TextUtils.equals(jid, sessionJid)));
            }
            retrofit2.Response response = api.createGroup(new GroupInfo(title, messageInterval, participants)).execute();
            okhttp3.Response httpResponse = response.raw();
            switch (httpResponse.code()) {
                default:
                    throw new GroupException("Fail to create group");

                case 200:
                    GroupIdResponse body = (GroupIdResponse) response.body();
                    if (body != null) {
                        return body.groupId;
                    } else {
                        throw new GroupException("Fail to create group");
                    }

                case 400:
                case 403:
                    okhttp3.ResponseBody errorBody = response.errorBody();
                    int statusCode = httpResponse.code();
                    throw parseError(errorBody, statusCode);
            }
        } catch (Exception e) {
            throw Exceptions.wrap(e);
        }
    }

    /**
     * The mapping runs on workScheduler and results are delivered on the main thread. A ScalarObservable
     * is rescheduled directly instead of being wrapped. The other Rx chains below follow the same
     * pattern.
     */
    public final void updateSelfDestruct(String groupId, int interval, boolean enabled, GroupInfoActivity.LeaveCallback callback) {
        Observable wrap = Observable.wrap(new CallableFlow(new StringLoadCallable(groupId)));
        Observable wrapped = Observable.wrap(new ObservableMap<>(wrap, new SetSelfDestructFunction(this, enabled, interval)));
        Scheduler thread = workScheduler;
        Observable observeOnEnabled;
        if (!(wrapped instanceof ScalarObservable)) {
            observeOnEnabled = Observable.wrap(new ObservableObserveOn<>(wrapped, thread));
        } else {
            observeOnEnabled = ((ScalarObservable) wrapped).scheduleOn(thread);
        }
        Scheduler scheduler = Schedulers2.mainThread();
        int bufferSize = BufferConfig.BUFFER_SIZE;
        if (!(observeOnEnabled instanceof ScalarObservable)) {
            observeOnEnabled = Observable.wrap(new ObservableLift<>(observeOnEnabled.source, new DelayedScheduler(scheduler, bufferSize)));
        } else {
            observeOnEnabled = ((ScalarObservable) observeOnEnabled).scheduleOn(scheduler);
        }
        // Nothing runs until this subscribe call. The three handlers each wrap the same callback
        // for success, error and completion.
        observeOnEnabled.subscribe(new SelfDestructSuccess(callback), new SelfDestructError(callback), new SelfDestructComplete(callback));
    }

    /**
     * Pushes the self-destruct setting to the server and, on 200, stores the signed interval
     * locally. It returns false without a request when the feature is off, and false on codes
     * other than 200, 400 or 403.
     */
    final Boolean setSelfDestructRemote(boolean enabled, int interval, String groupId) {
        if (config.config.features.selfDestructEnabled) {
            try {
                GroupApi api = session.createSsoApi(GroupApi.class);
                MessageValidity messageInterval;

                // The sign of the interval encodes the switch: enabled sends the magnitude,
                // disabled sends it negated. For example, 30 or -30 becomes 30 when enabled and
                // -30 when disabled, while 0 stays 0 either way.
                if (enabled) {
                    messageInterval = new MessageValidity(interval < 0 ? -interval : interval);
                } else {
                    messageInterval = new MessageValidity(interval > 0 ? -interval : interval);
                }
                retrofit2.Response response = api.updateGroup(groupId, new GroupInfo(null, messageInterval, null)).execute();
                Boolean result = false;
                okhttp3.Response httpResponse = response.raw();
                switch (httpResponse.code()) {
                    case 200:
                        int validity = messageInterval.validity;
                        ConversationRepository store = this.conversationStore;
                        // The stored value is the signed validity that was sent, so the local row
                        // keeps the enabled or disabled state as well.
                        if (!TextUtils.isEmpty(groupId)) {
                            ContentValues values = new ContentValues();
                            values.put("conversation_group_self_destruct_message_interval", validity);
                            Uri uri = TalkContract.Conversations.buildConversationUri(groupId);
                            store.app.getContentResolver().update(uri, values, null, null);
                        }
                        return true;
                    case 400:
                    case 403:
                        okhttp3.ResponseBody errorBody = response.errorBody();
                        int statusCode = httpResponse.code();
                        throw parseError(errorBody, statusCode);
                    default:
                        return result;
                }
            } catch (Exception e) {
                throw Exceptions.wrap(e);
            }
        } else {
            return false;
        }
    }

    /**
     * Only changes the name on the server and returns the same group on 200. The local title is
     * written separately by renameGroupLocal.
     */
    final RoomDetails renameGroup(String title, RoomDetails group) {
        try {
            GroupApi api = session.createSsoApi(GroupApi.class);
            GroupInfo groupData = new GroupInfo(title, null, null);
            retrofit2.Response response = api.updateGroup(group.getConversationId(), groupData).execute();

            okhttp3.Response httpResponse = response.raw();
            switch (httpResponse.code()) {
                case 200:
                    return group;

                case 400:
                case 403:
                    okhttp3.ResponseBody errorBody = response.errorBody();
                    int statusCode = httpResponse.code();
                    throw parseError(errorBody, statusCode);

                default:
                    throw new Exception("Update group subject failed");
            }
        } catch (Exception e) {
            throw Exceptions.wrap(e);
        }
    }

    /**
     * Writes the new title into the local row, then hands the freshly read conversation to the
     * notifier so it shows the new title. The row is written only for a non-empty id.
     */
    final RoomDetails renameGroupLocal(String title, RoomDetails group) {
        PushPreferences.getServerTime((Context) context);
        ConversationRepository store = conversationStore;
        String groupId = group.getConversationId();
        if (!TextUtils.isEmpty(groupId)) {
            ContentValues values = new ContentValues();
            values.put("conversation_title", title);
            store.app.getContentResolver().update(TalkContract.Conversations.buildConversationUri(groupId), values, null, null);
        }
        Room convo = conversationStore.getConversation(group.getConversationId());
        notifier.onChatActive(convo);
        notifier.markConversationActive(convo);
        return group;
    }

    /**
     * Leaves a joined group by removing the own jid on the server. The state is UPDATING while the
     * request runs, and a non-joined group is rejected with IllegalStateException before anything
     * changes.
     */
    public final boolean leaveGroup(RoomDetails group) {
        synchronized (membershipLock) {
            boolean leftGroup = false;
            String sessionJid = session.jid;
            String groupId = group.getConversationId();
            if (group.getMembership() != MembershipState.JOINED) {
                throw new IllegalStateException(context.getString(R.string.group_not_joined));
            } else {
                conversationStore.setState(groupId, MembershipState.UPDATING);

                try {
                    GroupApi api = session.createSsoApi(GroupApi.class);
                    ArrayList removes = new ArrayList();
                    removes.add(sessionJid);
                    MembershipChanges membershipChanges = new MembershipChanges(null, removes);
                    retrofit2.Response response = api.updateParticipants(group.getConversationId(), membershipChanges).execute();
                    // A 404 counts as left, as well as a 200, since the group is then already gone
                    // for this account.
                    if (response.raw().code() == 404 || response.raw().code() == 200) {
                        leftGroup = true;
                    }
                } catch (Exception e) {
                    leftGroup = false;
                }
                // Any other code or exception restores JOINED and returns false, so the row does
                // not stay in UPDATING.
                if (!leftGroup) {
                    conversationStore.setState(groupId, MembershipState.JOINED);
                    return leftGroup;
                } else {
                    conversationStore.setState(group.getConversationId(), MembershipState.LEFT);
                    return true;
                }
            }
        }
    }

    /**
     * Sends one request removing every participant id stored locally for the group, and marks it
     * LEFT on 200. A 400/403 becomes a parsed GroupException, and any other code an exception.
     */
    public final boolean removeAllParticipants(RoomDetails group) {
        synchronized (membershipLock) {
            try {
                String groupId = group.getConversationId();
                GroupApi api = session.createSsoApi(GroupApi.class);
                ArrayList removes = conversationStore.getParticipantIds(groupId);
                MembershipChanges membershipChanges = new MembershipChanges(null, removes);
                retrofit2.Response response = api.updateParticipants(groupId, membershipChanges).execute();
                switch (response.raw().code()) {
                    case 200:
                        conversationStore.setState(group.getConversationId(), MembershipState.LEFT);
                        return true;
                    case 400:
                    case 403:
                        okhttp3.ResponseBody errorBody = response.errorBody();
                        int statusCode = response.raw().code();
                        throw parseError(errorBody, statusCode);
                    default:
                        throw new Exception("Fail to add participants");
                }
            } catch (Exception e) {
                throw Exceptions.wrap(e);
            }
        }
    }

    /**
     * Adds the selected contacts to the group on the server, first prefetching unknown contacts as
     * createGroup does. A ChatException aborts before the server call. It returns the unchanged
     * group on 200.
     */
    final RoomDetails addParticipants(ArrayList items, RoomDetails group) {
        try {
            GroupApi api = session.createSsoApi(GroupApi.class);
            ArrayList adds = new ArrayList();
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                adds.add(((ConversationInfoView) iterator.next()).getUuid());
            }
            ArrayList jids = new ArrayList();
            MembershipLists result = contactSync.fetchRoster(adds);
            if (result != null) {
                jids.addAll(result.members);
            }
            iterator = adds.iterator();
            while (iterator.hasNext()) {
                String jid = (String) iterator.next();
                if (!contactSync.contactStore.isContactStored(jid)) {
                    try {
                        contactSync.fetchContactInfo2(jid, jids.contains(jid));
                    } catch (ChatException e) {
                        throw Exceptions.wrap(e);
                    }
                }
            }
            MembershipChanges membershipChanges = new MembershipChanges(adds, null);
            retrofit2.Response response = api.updateParticipants(group.getConversationId(), membershipChanges).execute();

            okhttp3.Response httpResponse = response.raw();
            switch (httpResponse.code()) {
                case 200:
                    return group;

                case 400:
                case 403:
                    okhttp3.ResponseBody errorBody = response.errorBody();
                    int statusCode = httpResponse.code();
                    throw parseError(errorBody, statusCode);

                default:
                    throw new Exception("Fail to add participants");
            }
        } catch (Exception e) {
            throw Exceptions.wrap(e);
        }
    }

    /**
     * Sends the given ids as removals and returns the unchanged group on 200. The local
     * participant list is not changed here.
     */
    final RoomDetails removeParticipants(ArrayList removes, RoomDetails group) {
        try {
            GroupApi api = session.createSsoApi(GroupApi.class);
            MembershipChanges membershipChanges = new MembershipChanges(null, removes);
            retrofit2.Response response = api.updateParticipants(group.getConversationId(), membershipChanges).execute();
            okhttp3.Response httpResponse = response.raw();
            switch (httpResponse.code()) {
                case 200:
                    return group;

                case 400:
                case 403:
                    okhttp3.ResponseBody errorBody = response.errorBody();
                    int statusCode = httpResponse.code();
                    throw parseError(errorBody, statusCode);

                default:
                    throw new Exception("Fail to remove participants");
            }
        } catch (Exception e) {
            throw Exceptions.wrap(e);
        }
    }

    /**
     * Makes one participant an admin. It requires the admin feature, a server API version of at
     * least 6.3, a joined group and a jid present among the stored participants. A failed feature
     * or version check falls through to the wrapped "does not support" exception.
     */
    final RoomDetails promoteAdmin(ConversationInfoView item, RoomDetails group) {
        if (config.config.features.adminEnabled) {
            AppComponent cfg = config;
            // The parsed server version is cached on config the first time it is needed, and later
            // calls reuse it.
            if (cfg.versionInfo == null) {
                cfg.versionInfo = ServerFeatures.parse(config.config.server.apiVersion);
            }
            if (!cfg.versionInfo.isBefore(ServerFeatures.V6_3)) {
                String groupId = group.getConversationId();
                if (group.getVisibility() == Audience.GROUP && group.getMembership() == MembershipState.JOINED) {
                    String jid = item.getUuid();
                    ArrayList participantIds = conversationStore.getParticipantIds(groupId);
                    if (participantIds.contains(jid)) {
                        updateAdmins(groupId, Arrays.asList(new String[]{jid}), null);
                        return group;
                    } else {
                        throw new IllegalArgumentException(context.getString(R.string.member_invalid));
                    }
                } else {
                    throw new IllegalArgumentException(context.getString(R.string.group_invalid_membership_status));
                }
            }
        }
        throw Exceptions.wrap(new RuntimeException("Does not support group admin promote"));
    }

    /**
     * Mirror of promoteAdmin: the same checks, but the jid is sent as an admin removal instead of
     * an addition.
     */
    final RoomDetails demoteAdmin(ConversationInfoView item, RoomDetails group) {
        if (config.config.features.adminEnabled) {
            AppComponent cfg = config;
            if (cfg.versionInfo == null) {
                cfg.versionInfo = ServerFeatures.parse(config.config.server.apiVersion);
            }
            if (!cfg.versionInfo.isBefore(ServerFeatures.V6_3)) {
                String groupId = group.getConversationId();
                if (group.getVisibility() == Audience.GROUP && group.getMembership() == MembershipState.JOINED) {
                    String jid = item.getUuid();
                    ArrayList participantIds = conversationStore.getParticipantIds(groupId);
                    if (participantIds.contains(jid)) {
                        updateAdmins(groupId, null, Arrays.asList(new String[]{jid}));
                        return group;
                    } else {
                        throw new IllegalArgumentException(context.getString(R.string.member_invalid));
                    }
                } else {
                    throw new IllegalArgumentException(context.getString(R.string.group_invalid_membership_status));
                }
            }
        }
        throw Exceptions.wrap(new RuntimeException("Does not support group admin demote"));
    }


    public final void updateAdminStatus(RoomDetails group, ConversationInfoView item, ConversationBaseActivity.ConversationRequestCallback callback) {
        Observable wrap = Observable.wrap(new CallableFlow(new AdminStatusCallable(group)));
        Observable mapped = Observable.wrap(new ObservableMap<>(wrap, new AdminStatusFunction(this, item)));
        Scheduler scheduler = workScheduler;

        Observable observeOnAb;
        if (!(mapped instanceof ScalarObservable)) {
            observeOnAb = Observable.wrap(new ObservableObserveOn<>(mapped, scheduler));
        } else {
            observeOnAb = ((ScalarObservable) mapped).scheduleOn(scheduler);
        }
        Scheduler scheduler2 = Schedulers2.mainThread();
        int bufferSize = BufferConfig.BUFFER_SIZE;
        if (!(observeOnAb instanceof ScalarObservable)) {
            observeOnAb = Observable.wrap(new ObservableLift<>(observeOnAb.source, new DelayedScheduler(scheduler2, bufferSize)));
        } else {
            observeOnAb = ((ScalarObservable) observeOnAb).scheduleOn(scheduler2);
        }
        observeOnAb.subscribe(new AdminSuccess(callback), new AdminError(callback), new AdminComplete(callback));
    }

    /**
     * Adds the item as admin after checking a joined group and a stored participant. When the
     * admin feature is off, or the server is older than 6.3, the uuid from group.getConversation()
     * is removed from the admins in the same request, which hands the role over. With the feature
     * on and a newer server, only the addition is sent.
     */
    final RoomDetails setAdminFor(ConversationInfoView item, RoomDetails group) {
        String groupId = group.getConversationId();
        if (group.getVisibility() != Audience.GROUP || group.getMembership() != MembershipState.JOINED) {
            throw new IllegalArgumentException(context.getString(R.string.group_invalid_membership_status));
        }
        String jid = item.getUuid();
        if (!conversationStore.getParticipantIds(groupId).contains(jid)) {
            throw new IllegalArgumentException(context.getString(R.string.member_invalid));
        } else {
            List<String> adds = Arrays.asList(new String[]{jid});
            ConversationInfoView convoItem = null;
            if (config.config.features.adminEnabled) {
                AppComponent cfg = config;
                if (cfg.versionInfo == null) {
                    cfg.versionInfo = ServerFeatures.parse(config.config.server.apiVersion);
                }
                if (cfg.versionInfo.isBefore(ServerFeatures.V6_3)) {
                    convoItem = group.getConversation();
                }
            } else {
                convoItem = group.getConversation();

            }
            List<String> removes = null;
            if (!(convoItem == null)) {
                removes = Arrays.asList(new String[]{convoItem.getUuid()});
            }
            updateAdmins(groupId, adds, removes);
            return group;
        }
    }

    /**
     * Sends admin additions and removals in one request and returns normally only on 200. On
     * 400/403 the body is parsed here rather than in parseError, using invalidJids, and a null
     * body gives a plain "Update admin failed".
     */
    private void updateAdmins(String groupId, List<String> adds, List<String> removes) {
        try {
            GroupApi api = session.createSsoApi(GroupApi.class);
            AdminChangeRequest changeRequest = new AdminChangeRequest(adds, removes);
            retrofit2.Response apiResponse = api.updateAdmins(groupId, changeRequest).execute();
            List invalidJids;
            int code;
            ErrorResponse response;
            ErrorResponse.ErrorDetail errorInfo;
            switch (apiResponse.raw().code()) {
                default:
                    throw new Exception("Update admin failed");

                case 200:
                    return;

                case 400:
                case 403:
                    okhttp3.ResponseBody errorBody = apiResponse.errorBody();
                    if (errorBody == null) {
                        throw new Exception("Update admin failed");
                    }
                    response = new Gson().fromJson(new String(errorBody.bytes()), ErrorResponse.class);
                    errorInfo = response.error;
                    code = 0;
                    if (errorInfo != null) {
                        code = errorInfo.code;
                    }
                    invalidJids = response.invalidJids;
                    ArrayList<String> jids = null;
                    if (invalidJids != null) {
                        jids = new ArrayList<>();
                        Iterator iterator = invalidJids.iterator();
                        while (iterator.hasNext()) {
                            // Each rejected jid is turned into a contact name, so the
                            // GroupException carries names that can be shown to the user.
                            jids.add(contactSync.getContactName((String) iterator.next()));
                        }
                    }
                    throw new GroupException(apiResponse.raw().code(), code, jids);
            }
        } catch (Exception e) {
            throw Exceptions.wrap(e);
        }
    }

    /**
     * Builds, rather than throws, a GroupException from an error body. A null body, a JSON parse
     * error or a read IOException all give error code 0 and no names. Otherwise the server error
     * code and the display names of missingJids are included.
     */
    private GroupException parseError(okhttp3.ResponseBody errorBody, int code) {
        try {
            if (errorBody == null) {
                return new GroupException(code, 0, null);
            } else {
                ErrorResponse errorResponse;
                try {
                    errorResponse = (new Gson()).fromJson(new String(errorBody.bytes()), ErrorResponse.class);
                } catch (com.google.gson.JsonParseException e) {
                    return new GroupException(code, 0, null);
                }
                ErrorResponse.ErrorDetail errorInfo = errorResponse.error;
                List missingJids = errorResponse.missingJids;
                int errorCode = 0;
                if (errorInfo != null) {
                    errorCode = errorInfo.code;
                }
                ArrayList names = null;
                if (missingJids != null) {
                    names = new ArrayList();
                    Iterator iterator = missingJids.iterator();
                    while (iterator.hasNext()) {
                        names.add(contactSync.getContactName((String) iterator.next()));
                    }
                }
                return new GroupException(code, errorCode, names);
            }
        } catch (IOException e) {
            return new GroupException(code, 0, null);
        }
    }

    /**
     * Loads the group and sets its local membership from the answer. On 200 it sets JOINED and
     * returns the body. On 403/404 it sets LEFT and returns null without a retry. Any other code,
     * or an exception, marks UNKNOWN (or leaves the state as is) and queues a retry.
     */
    private GroupInfo fetchGroup(String groupId) {
        try {
            GroupApi api = session.createSsoApi(GroupApi.class);
            retrofit2.Response response = api.getGroup(groupId).execute();
            okhttp3.Response httpResponse = response.raw();
            switch (httpResponse.code()) {
                case 200:
                    conversationStore.setState(groupId, MembershipState.JOINED);
                    return (GroupInfo) response.body();
                case 403:
                case 404:
                    // With rejoin enabled, a group that is gone first has its local messages
                    // replaced through saveGroup before it is marked LEFT.
                    if (config.config.features.rejoinEnabled) {
                        long serverTime = PushPreferences.getServerTime(context);
                        Room conversation = conversationStore.getConversation(groupId);
                        saveGroup(conversation, serverTime);
                    }
                    conversationStore.setState(groupId, MembershipState.LEFT);
                    return null;
                default:
                    conversationStore.setState(groupId, MembershipState.UNKNOWN);
                    break;
            }
        } catch (Exception _ignore) {
        }
        synchronized (pendingGroups) {
            pendingGroups.add(groupId);
        }
        Intent intent = new Intent("com.renviro.talk.action.ACTION_PROCESS_PENDING_GROUP");
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, so
        // cancel-then-schedule replaces any earlier retry alarm and only one is ever outstanding.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        long triggerAt = SystemClock.elapsedRealtime() + (long) retryDelayMs;
        AlarmScheduler.scheduleExactAlarm(context, triggerAt, pendingIntent);
        return null;
    }

    /**
     * Writes the server's group data into the local conversation row and participant table, and
     * returns whether the row already existed. A null data returns false and writes nothing.
     */
    private boolean upsertGroup(String groupId, GroupInfo data) {
        if (data == null) {
            return false;
        }

        String sessionJid = session.jid;
        String creatorJid = "";
        int adminCount = 0;

        // Keyed by jid, so a jid repeated in the server list is stored once and the participant
        // count counts distinct jids.
        Map participantMap = new HashMap();
        for (Participant groupMember : data.participants) {
            String jid = groupMember.jid;
            participantMap.put(jid, groupMember);

            if (groupMember.admin) {
                adminCount++;
                // Prefer the signed-in user as creator among the admins
                if (TextUtils.isEmpty(creatorJid) || TextUtils.equals(sessionJid, groupMember.jid)) {
                    creatorJid = jid;
                }
            }
        }

        ConversationRepository store = this.conversationStore;
        boolean exists = store.existsConversation(groupId);
        String title = data.name;
        MessageValidity settings = data.settings;

        ContentValues values = new ContentValues();

        values.put("conversation_created_ts", data.createdTs);
        // The updated timestamp, notification state and membership state are set only on insert,
        // so an existing row keeps its own values.
        if (!exists) {
            values.put("conversation_updated_ts", data.createdTs);
        }

        values.put("conversation_id", groupId);

        // An empty server name is stored as null rather than as an empty title.
        if (TextUtils.isEmpty(title)) {
            values.putNull("conversation_title");
        } else {
            values.put("conversation_title", title);
        }
        values.put("conversation_creator_jid", creatorJid);
        values.put("conversation_type", Audience.GROUP.code);

        if (!exists) {
            values.put("conversation_notification_state", ConversationMode.UNKNOWN.value);
        }

        if (settings != null) {
            values.put("conversation_group_self_destruct_message_interval", settings.validity);
        }

        if (!exists) {
            values.put("conversation_state", MembershipState.UNKNOWN.code);
        }

        if (exists) {
            store.app.getContentResolver().update(TalkContract.Conversations.buildConversationUri(groupId), values, null, null);
        } else {
            store.app.getContentResolver().insert(TalkContract.Conversations.CONVERSATIONS_URI, values);
        }

        int participantCount = participantMap.size();

        List currentIds = conversationStore.getParticipantIds(groupId);
        ArrayList newMembers = new ArrayList();
        ArrayList existingMembers = new ArrayList();

        // Starts from all current ids and removes each one still on the server, leaving only the
        // participants to delete. For example, current {a, b, c} and server {b, c, d} remove a,
        // update b and c, and add d.
        List removals = new ArrayList(currentIds);
        currentIds.size();

        Iterator iterator = participantMap.values().iterator();
        Participant groupMember;
        while (iterator.hasNext()) {
            groupMember = (Participant) iterator.next();

            if (currentIds.contains(groupMember.jid)) {
                existingMembers.add(groupMember);
                removals.remove(groupMember.jid);
            } else {
                newMembers.add(groupMember);
            }
        }

        conversationStore.removeParticipants(groupId, new ArrayList(removals));
        conversationStore.updateParticipantsAdmin(groupId, existingMembers);
        // New members go through addAdminParticipants, which receives full Participant objects, so
        // their admin flags are stored with them.
        conversationStore.addAdminParticipants(groupId, newMembers);
        conversationStore.setParticipantsCount(groupId, participantCount);

        ConversationRepository store2 = this.conversationStore;
        if (!TextUtils.isEmpty(groupId)) {
            ContentValues values2 = new ContentValues();
            values2.put("conversation_admin_count", adminCount);
            Uri uri = TalkContract.Conversations.buildConversationUri(groupId);
            store2.app.getContentResolver().update(uri, values2, null, null);
        }

        return exists;
    }

    /**
     * Retries one group by refetching its participants. It returns the id on success and null
     * otherwise. The id leaves the pending set first, so success keeps it out, and any failure,
     * non-group or exception puts it back and re-arms the alarm.
     */
    final String ensureGroupLoaded(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        synchronized (pendingGroups) {
            pendingGroups.remove(groupId);
        }
        try {
            RoomDetails group = conversationStore.getConversation(groupId);
            // Only conversations stored as GROUP are fetched. A missing row or another type is
            // treated as a failure.
            if (group != null && group.getVisibility() == Audience.GROUP && fetchParticipants(groupId) != null) {
                failureCounts.remove(groupId);
                return groupId;
            }
        } catch (Exception _ex) {
        }
        synchronized (pendingGroups) {
            pendingGroups.add(groupId);
        }
        Intent intent = new Intent("com.renviro.talk.action.ACTION_PROCESS_PENDING_GROUP");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }

        long triggerAt = SystemClock.elapsedRealtime() + (long) retryDelayMs;
        AlarmScheduler.scheduleExactAlarm(context, triggerAt, pendingIntent);
        return null;
    }

    /**
     * Replaces a group's local history: it deletes every stored message of the conversation, then
     * asks for a page from the server anchored on the latest sent message. A null conversation
     * does nothing.
     */
    public final void saveGroup(RoomDetails _conversation, long serverTime) {
        String selection;
        String[] selectionArgs;
        RoomDetails conversation = _conversation;
        if (conversation != null) {
            selection = "message_conversation_id=?";
            selectionArgs = new String[]{conversation.getConversationId()};
            messageStore.application.getContentResolver().delete(TalkContract.Messages.MESSAGES_URI, selection, selectionArgs);
            try {
                MediaEntry latest = messageStore.getLatestSentMessage(conversation.getConversationId());
                // With no sent message the second argument is true and no message id or category
                // is given. The conversation timestamp is used as both time bounds besides
                // serverTime.
                groupRecordStore.fetchPage(conversation.getConversationId(), latest == null, conversation.getTimestamp(), serverTime, conversation.getTimestamp(), latest != null ? latest.getMessageId() : null, latest != null ? MessageCategoryMapper.toCategory(latest) : null);
            } catch (Exception _ex) {
            }

            // The XOR with true negates keepMessages. Unread counts are cleared afterward, which
            // requires the conversation to be a RoomDetails or the cast throws.
            messageStore.refreshConversationAfterRead(conversation.getConversationId(), config.config.features.keepMessages ^ true);
            notifier.clearChatUnreadCount(conversation);
            notifier.clearUnreadCount((RoomDetails) conversation);
        }
    }

    /**
     * Uploads a group avatar and reports success with a placeholder, or failure with a reason,
     * instead of throwing. It holds uploadLock for the whole call, and the finally block removes
     * temporary files whatever the outcome.
     */
    final Pair3 uploadAvatar(Uri uri, Uri altUri, String groupId, boolean deleteSource) {
        synchronized (uploadLock) {

            try {
                if (this.config.config.features.groupApiEnabled) {
                    GroupApi api = this.session.createSsoApi(GroupApi.class);
                    // altUri, when given, is the image actually sent. The original uri is then
                    // only a candidate for deletion.
                    Uri imageUri = altUri == null ? uri : altUri;
                    RoomDetails groupRef = this.conversationStore.getConversation(groupId);
                    // Only a stored group in JOINED state may upload. A missing row counts as not
                    // joined.
                    boolean joined = (groupRef != null ? groupRef.getMembership() == MembershipState.JOINED : false);
                    if (!joined) {
                        GroupRoleConstants.Reason reason = GroupRoleConstants.Reason.NOT_JOINED;
                        Pair3 result = new Pair3(false, null, new GroupRoleConstants(reason));
                        return result;
                    } else {
                        // Both dimensions are bounded by the configured maximum, or by 1024 when
                        // that is not positive.
                        int maxDim = this.config.config.features.avatarMaxDimension > 0 ? this.config.config.features.avatarMaxDimension : 1024;
                        Bitmap bitmap = BitmapUtils.decodeScaledBitmap(this.context, imageUri, maxDim, maxDim);
                        ByteArrayOutputStream baos = null;
                        if (bitmap != null) {
                            baos = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality argument 100 has no effect on the
                            // bytes.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        }
                        // A bitmap that cannot be decoded leaves baos null and is reported as
                        // FILE_ERROR before any request.
                        if (baos == null) {
                            GroupRoleConstants.Reason reason = GroupRoleConstants.Reason.FILE_ERROR;
                            Pair3 result = new Pair3(false, null, new GroupRoleConstants(reason));
                            return result;
                        } else {
                            InputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
                            retrofit2.Response apiResponse = api.uploadAvatar(groupId, okhttp3.MultipartBody.Part.createFormData("file", "binary", new StreamRequestBody(okhttp3.MediaType.parse("application/octet-stream"), inputStream, inputStream.available(), NoOpListener2.INSTANCE))).execute();
                            switch (apiResponse.raw().code()) {
                                default: {
                                    GroupRoleConstants.Reason reason = GroupRoleConstants.Reason.UNKNOWN;
                                    Pair3 result = new Pair3(false, null, new GroupRoleConstants(reason));
                                    return result;
                                }
                                case 200: {
                                    // A successful upload triggers a group refresh, so the stored
                                    // group info catches up with the server.
                                    this.refreshGroupInfo(groupId);
                                    Pair3 result = new Pair3(true, new Pair3.Placeholder(), null);
                                    return result;
                                }
                                case 400: {
                                    okhttp3.ResponseBody body = apiResponse.errorBody();
                                    if (body != null) {
                                        String detail = new String(body.bytes());
                                        if (!TextUtils.isEmpty(detail)) {
                                            BaseModel errorDetail = new Gson().fromJson(detail, BaseModel.class);
                                            // For a 400 body, server error code 1 maps to
                                            // FILE_ERROR and code 2 to QUOTA_EXCEEDED. An empty
                                            // body or any other code gives UNKNOWN.
                                            if (errorDetail.error.code == 1) {
                                                GroupRoleConstants.Reason reason = GroupRoleConstants.Reason.FILE_ERROR;
                                                Pair3 result = new Pair3(false, null, new GroupRoleConstants(reason));
                                                return result;
                                            }
                                            if (errorDetail.error.code == 2) {
                                                GroupRoleConstants.Reason reason = GroupRoleConstants.Reason.QUOTA_EXCEEDED;
                                                Pair3 result = new Pair3(false, null, new GroupRoleConstants(reason));
                                                return result;
                                            }
                                        }
                                    }
                                    GroupRoleConstants.Reason reason = GroupRoleConstants.Reason.UNKNOWN;
                                    Pair3 result = new Pair3(false, null, new GroupRoleConstants(reason));
                                    return result;
                                }
                                case 403: {
                                    GroupRoleConstants.Reason reason = GroupRoleConstants.Reason.FORBIDDEN;
                                    Pair3 result = new Pair3(false, null, new GroupRoleConstants(reason));
                                    return result;
                                }
                                case 413: {
                                    okhttp3.ResponseBody body = apiResponse.errorBody();
                                    if (body != null) {
                                        String detail = new String(body.bytes());
                                        if (!TextUtils.isEmpty(detail)) {
                                            BaseModel errorDetail = new Gson().fromJson(detail, BaseModel.class);
                                            // For a 413 body only error code 1 maps to TOO_LARGE,
                                            // and everything else is UNKNOWN.
                                            if (errorDetail.error.code == 1) {
                                                GroupRoleConstants.Reason reason = GroupRoleConstants.Reason.TOO_LARGE;
                                                Pair3 result = new Pair3(false, null, new GroupRoleConstants(reason));
                                                return result;
                                            }
                                        }
                                    }
                                    GroupRoleConstants.Reason reason = GroupRoleConstants.Reason.UNKNOWN;
                                    Pair3 result = new Pair3(false, null, new GroupRoleConstants(reason));
                                    return result;
                                }
                            }
                        }
                    }
                }
                {
                    // Reached only when the group API feature is off.
                    GroupRoleConstants.Reason reason = GroupRoleConstants.Reason.DISABLED;
                    Pair3 result = new Pair3(false, null, new GroupRoleConstants(reason));
                    return result;
                }
            } catch (Exception e) {
                GroupRoleConstants.Reason reason = GroupRoleConstants.Reason.UNKNOWN;
                return new Pair3(false, null, new GroupRoleConstants(reason));
            } finally {
                // Remove the source file when requested
                try {
                    // A null scheme throws inside the try and is ignored, as are any deletion
                    // errors, so cleanup never replaces the returned result.
                    if (deleteSource && uri.getScheme().equalsIgnoreCase("file")) {
                        String mediaPath = FileSizeFormatter.getFilePath(context, uri);
                        File file = new File(mediaPath);
                        if (file.exists() && file.isFile()) {
                            file.delete();
                        }
                    }
                } catch (Exception e1) {
                }
                // Always remove the alternate image file
                try {
                    if (altUri != null && altUri.getScheme().equalsIgnoreCase("file")) {
                        String mediaPath = FileSizeFormatter.getFilePath(context, altUri);
                        File file = new File(mediaPath);
                        if (file.exists() && file.isFile()) {
                            file.delete();
                        }
                    }
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Loads the group avatar into the conversation row keyed by groupToken, and returns groupToken
     * unless the request throws. The in-memory cache is keyed by groupId. A request is made only
     * when that cache lacks an entry matching both this uuid and the etag now stored in the row.
     */
    final String loadGroupAvatar(String groupId, String uuid, String groupToken) {
        AvatarResponse body;
        String content;
        String serverEtag = null;
        synchronized (avatarLock) {
            Uri conversationUri = TalkContract.Conversations.buildConversationUri(groupToken);
            Cursor cursor = conversationStore.app.getContentResolver().query(conversationUri, new String[]{"conversation_avatar_etag"}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex("conversation_avatar_etag");
                    serverEtag = cursor.getString(columnIndex);
                }
                cursor.close();
            }

            AvatarCacheEntry cachedEntry = (AvatarCacheEntry) avatarEtags.get(groupId);
            boolean sameUrl = TextUtils.equals(cachedEntry == null ? null : cachedEntry.url, uuid);
            boolean sameEtag = TextUtils.equals(cachedEntry == null ? null : cachedEntry.etag, serverEtag);
            // Example: after a 200 that stored etag "x", a call with the same uuid reads "x" from
            // the row, matches the cache and sends nothing. A new uuid, or a cleared row etag,
            // forces a new request.
            if (cachedEntry == null || !sameUrl || !sameEtag) {
                AvatarCacheEntry newEntry = new AvatarCacheEntry();
                newEntry.url = uuid;

                try {
                    GroupApi api = this.session.createSsoApi(GroupApi.class);
                    retrofit2.Response response;
                    // A stored etag makes the request conditional, so an unchanged avatar can come
                    // back as 304 without content.
                    if (TextUtils.isEmpty(serverEtag)) {
                        response = api.getAvatar(groupToken, true).execute();
                    } else {
                        response = api.getAvatar(serverEtag, groupToken, true).execute();
                    }

                    switch (response.raw().code()) {
                        default:
                            return groupToken;

                        case 200:
                            body = (AvatarResponse) response.body();
                            if (body != null) {
                                content = body.content;
                                String responseEtag = response.raw().headers().get("ETag");
                                if (TextUtils.isEmpty(responseEtag)) {
                                    responseEtag = null;
                                } else {
                                    // The weak-validator prefix is stripped, so W/"abc" is stored
                                    // as "abc" and later sent back in that form.
                                    responseEtag = responseEtag.replace("W/", "");
                                }

                                // Empty content clears the stored bytes while still recording the
                                // etag.
                                if (TextUtils.isEmpty(content)) {
                                    this.conversationStore.updateAvatar(groupToken, responseEtag, (byte[]) null);
                                } else {
                                    byte[] bytes = ByteCodec.decode(content);
                                    this.conversationStore.updateAvatar(groupToken, responseEtag, bytes);
                                }
                                newEntry.etag = responseEtag;
                                this.avatarEtags.put(groupId, newEntry);
                            }
                            break;
                        // 304 keeps the stored bytes and caches the etag already in the row.
                        case 304:
                            newEntry.etag = serverEtag;
                            this.avatarEtags.put(groupId, newEntry);
                            break;

                        case 404:
                            break;
                    }
                    // Every code handled above (200, 304, 404) ends with the entry cached, and 404
                    // caches it with a null etag. The default branch returns before caching, so an
                    // unexpected code is retried on the next call.
                    this.avatarEtags.put(groupId, newEntry);
                    return groupToken;
                } catch (Exception e) {
                    throw Exceptions.wrap(e);
                }
            }
        }

        return groupToken;
    }

    /**
     * Both the mapping and delivery are scheduled on main-thread schedulers. The result goes to
     * shared singleton handlers, so the caller gets nothing back.
     */
    public final void refreshGroupInfo(String groupId) {
        Observable wrap = Observable.wrap(new CallableFlow(new RefreshCallable(groupId)));
        Observable mapped = Observable.wrap(new ObservableMap(wrap, new RefreshFunction(this, groupId)));
        Scheduler scheduler = mainScheduler;

        Observable observable;
        if (!(mapped instanceof ScalarObservable)) {
            observable = Observable.wrap(new ObservableObserveOn<>(mapped, scheduler));
        } else {
            observable = ((ScalarObservable) mapped).scheduleOn(scheduler);
        }
        Scheduler scheduler2 = Schedulers2.mainThread();
        int bufferSize = BufferConfig.BUFFER_SIZE;
        if (!(observable instanceof ScalarObservable)) {
            observable = Observable.wrap(new ObservableLift<>(observable.source, new DelayedScheduler(scheduler2, bufferSize)));
        } else {
            observable = ((ScalarObservable) observable).scheduleOn(scheduler2);
        }
        observable.subscribe(RefreshSuccess.INSTANCE, RefreshError.INSTANCE, RefreshComplete.INSTANCE);
    }

    /**
     * Fetches the group's photo again after a photo change: the cached etag and bytes are dropped,
     * then the photo is loaded in full.
     */
    public final void refreshPhoto(String groupId) {
        Observable wrap = Observable.wrap(new CallableFlow(new StringLoadCallable(groupId)));
        Observable reset = Observable.wrap(new ObservableMap(wrap, new ResetAvatarFunction(this, groupId)));
        Observable mapped = Observable.wrap(new ObservableMap(reset, new LoadGroupAvatarFunction(this, groupId, null)));
        Scheduler scheduler = workScheduler;

        Observable observable;
        if (!(mapped instanceof ScalarObservable)) {
            observable = Observable.wrap(new ObservableObserveOn<>(mapped, scheduler));
        } else {
            observable = ((ScalarObservable) mapped).scheduleOn(scheduler);
        }
        // This chain stops after workScheduler, with no main-thread hop, and the singleton refresh
        // handlers receive its result there.
        observable.subscribe(RefreshSuccess.INSTANCE, RefreshError.INSTANCE, RefreshComplete.INSTANCE);
    }

    /**
     * Drops the cached avatar entry and clears the stored etag and bytes under avatarLock, so the
     * next loadGroupAvatar misses the cache and sends an unconditional request. The uuid is
     * returned unchanged, which lets it sit between map steps of an Rx chain.
     */
    final String resetAvatar(String groupToken, String _uuid) {
        String uuid = _uuid;
        synchronized (avatarLock) {
            try {
                avatarEtags.remove(groupToken);
                conversationStore.updateAvatar(groupToken, (String) null, (byte[]) null);

            } catch (Exception e) {
                throw Exceptions.wrap(e);
            }

            return uuid;
        }
    }

    /**
     * Starts an asynchronous pass over the pending groups on workScheduler, delivering on the main
     * thread. It is called when XMPP or portal authentication succeeds.
     */
    final void refreshPendingGroups() {
        Observable wrap = Observable.wrap(new CallableFlow(PendingCallable.INSTANCE));
        Observable mapped = Observable.wrap(new ObservableMap(wrap, new PendingFunction(this)));
        Scheduler scheduler = workScheduler;
        Observable observable;
        if (!(mapped instanceof ScalarObservable)) {
            observable = Observable.wrap(new ObservableObserveOn<>(mapped, scheduler));
        } else {
            observable = ((ScalarObservable) mapped).scheduleOn(scheduler);
        }
        Scheduler scheduler2 = Schedulers2.mainThread();
        int bufferSize = BufferConfig.BUFFER_SIZE;
        if (!(observable instanceof ScalarObservable)) {
            observable = Observable.wrap(new ObservableLift<>(observable.source, new DelayedScheduler(scheduler2, bufferSize)));
        } else {
            observable = ((ScalarObservable) observable).scheduleOn(scheduler2);
        }
        observable.subscribe(PendingSuccess.INSTANCE, PendingError.INSTANCE, PendingComplete.INSTANCE);

    }

    /**
     * Takes and removes a snapshot of the pending set under its lock, then refetches each id
     * outside the lock, so network calls do not block other writers. The delay argument is
     * returned unchanged.
     */
    final Long retryPendingGroups(Long nextDelayMs) {
        Set pending;
        synchronized (pendingGroups) {
            pending = CollectionUtils.snapshot(pendingGroups);
            pendingGroups.removeAll(pending);
        }
        pending.size();
        if (pending.size() <= 0) {
            return nextDelayMs;
        }
        for (Object groupToken : pending) {
            String token = (String) groupToken;
            // Only uuid-shaped tokens are retried. Any other token has already left the set and is
            // dropped for good.
            if (MessageExtensions.isUuid(token)) {
                AtomicInteger retryCount = (AtomicInteger) failureCounts.get(token);
                // A group past the ceiling is put back in the pending set but not fetched, so it
                // stays queued without network traffic until the counters are cleared.
                if (retryCount != null && retryCount.get() > maxRetries) {
                    synchronized (pendingGroups) {
                        pendingGroups.add(token);
                    }
                    continue;
                }
                // A failed fetchParticipants has usually already re-queued the id and re-armed the
                // alarm through fetchGroup, except after a 403/404.
                ArrayList members = fetchParticipants(token);
                if (members != null) {
                    failureCounts.remove(token);
                    continue;
                }
                AtomicInteger counter = (AtomicInteger) failureCounts.get(token);
                if (counter != null) {
                    // Example: the counter holds 11 after the 12th failure, which exceeds 10, so
                    // the group is marked UNKNOWN and later passes skip it.
                    if (counter.incrementAndGet() > maxRetries) {
                        ConversationRepository store = conversationStore;
                        store.setState(token, MembershipState.UNKNOWN);
                    }
                } else {
                    failureCounts.put(token, new AtomicInteger(0));
                }
            }
        }
        return nextDelayMs;
    }

    /**
     * Clearing failureCounts here resets every retry budget whenever the alarm is cancelled. The
     * cancel works because the PendingIntent is rebuilt with the same action, request code and
     * flags used when it was armed.
     */
    final void cancelRetryAlarm() {
        failureCounts.clear();
        Intent intent = new Intent("com.renviro.talk.action.ACTION_PROCESS_PENDING_GROUP");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Runs MembersFunction on workScheduler and delivers on the main thread. Each handler receives
     * the group id along with the callback.
     */
    public final void loadMembers(String groupId, GroupInfoActivity.SelfDestructCallback callback) {
        Observable wrap = Observable.wrap(new CallableFlow(new MembersCallable(groupId)));
        Observable mapped = Observable.wrap(new ObservableMap(wrap, new MembersFunction(this)));
        Scheduler scheduler = workScheduler;
        Observable observable;
        if (!(mapped instanceof ScalarObservable)) {
            observable = Observable.wrap(new ObservableObserveOn<>(mapped, scheduler));
        } else {

            observable = ((ScalarObservable) mapped).scheduleOn(scheduler);
        }
        Scheduler scheduler2 = Schedulers2.mainThread();
        int bufferSize = BufferConfig.BUFFER_SIZE;
        if (!(observable instanceof ScalarObservable)) {
            observable = Observable.wrap(new ObservableLift<>(observable.source, new DelayedScheduler(scheduler2, bufferSize)));
        } else {
            observable = ((ScalarObservable) observable).scheduleOn(scheduler2);
        }
        observable.subscribe(new MembersSuccess(groupId, callback), new MembersError(groupId, callback), new MembersComplete(groupId, callback));
    }


    /**
     * Reports whether avatar bytes are stored for the id. A group with no stored avatar gives
     * false.
     */
    final Boolean hasGroup(String groupId) {
        byte[] result = conversationStore.getAvatar(groupId);
        return result != null;
    }

    /**
     * Deletes the group's photo on the server. True only on a 2xx answer, after which the stored
     * photo is dropped and the group info refreshed; false when the group API is off or on any
     * other answer or failure.
     */
    final Boolean deleteAvatar(String groupId) {
        // Sharing uploadLock with uploadAvatar keeps a delete from overlapping an upload of the
        // same photo.
        synchronized (uploadLock) {
            try {
                if (config.config.features.groupApiEnabled) {
                    int code = session.createSsoApi(GroupApi.class).deleteAvatar(groupId).execute().raw().code();
                    if (code >= 200 && code < 300) {
                        resetAvatar(groupId, null);
                        refreshGroupInfo(groupId);
                        return true;
                    }
                }
            } catch (Exception ignored) {
            }
            return false;
        }
    }

    /**
     * Like refreshGroupInfo, both stages are scheduled on main-thread schedulers, and the outcome
     * goes only to shared singleton handlers.
     */
    public final void updateGroupTitle(String chatToken, String title) {
        Observable wrap = Observable.wrap(new CallableFlow(new TitleCallable(chatToken)));
        Observable observable = Observable.wrap(new ObservableMap(wrap, new TitleFunction(this, chatToken, title)));
        Scheduler scheduler = mainScheduler;
        if (!(observable instanceof ScalarObservable)) {
            observable = Observable.wrap(new ObservableObserveOn<>(observable, scheduler));
        } else {
            observable = ((ScalarObservable) observable).scheduleOn(scheduler);
        }
        Scheduler scheduler2 = Schedulers2.mainThread();
        int bufferSize = BufferConfig.BUFFER_SIZE;
        if (!(observable instanceof ScalarObservable)) {
            observable = Observable.wrap(new ObservableLift<>(observable.source, new DelayedScheduler(scheduler2, bufferSize)));
        } else {
            observable = ((ScalarObservable) observable).scheduleOn(scheduler2);
        }
        observable.subscribe(TitleSuccess.INSTANCE, TitleError.INSTANCE, TitleComplete.INSTANCE);
    }

    /**
     * Re-adds the own account to the group on the server while holding uploadLock. On a 2xx answer
     * it refreshes the group info and returns TRUE. The feature being off, any other code or any
     * exception returns FALSE.
     */
    final Boolean rejoinGroup(String groupToken) {
        synchronized (uploadLock) {
            try {
                if (this.config.config.features.groupApiEnabled) {
                    GroupApi api = this.session.createSsoApi(GroupApi.class);
                    // Rejoining is joining the own account to the group.
                    retrofit2.Response apiResponse = api.updateParticipants(groupToken, new MembershipChanges(new ArrayList<>(java.util.Collections.singletonList(this.session.jid)), null)).execute();
                    int code = apiResponse.raw().code();
                    boolean success = code >= 200 && code < 300;
                    if (success) {
                        refreshGroupInfo(groupToken);
                        return Boolean.TRUE;
                    }
                    return Boolean.FALSE;
                } else {
                    return Boolean.FALSE;
                }
            } catch (Exception e) {
                return Boolean.FALSE;
            }


        }
    }

    /**
     * Cache value for loadGroupAvatar: url is the uuid the load was made for, and etag is what the
     * row held or the server sent, possibly null.
     */
    static final class AvatarCacheEntry {
        String url;
        String etag;

        private AvatarCacheEntry() {
        }
    }
}
