/*
 * Coordinates a full conversation sync with the server and the app state around it. Broadcast
 * receivers feed the static handle* methods, which start loadConversations once the portal or XMPP
 * session is up, and reset to UNKNOWN when it drops or the user signs out. loadConversations runs
 * prefetches and then syncConversations, an Rx pipeline on a small thread pool that ends in
 * onSyncFailed or onSyncSuccess. Its per-item work is built by fetchConversations and
 * resolveContacts as lists of observables wrapping processConversationEntry and saveContact. Every
 * state change goes through setSyncState, which updates the sync queue under lock and broadcasts
 * the new state.
 */
package app.core;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;
import com.renviro.ontalk.ui.conversation.ChatMessageFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Response;
import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import app.core.Exceptions;
import rx.schedulers.Schedulers;

public final class ConversationSyncManager {
  private final AccountManager api;
  /**
   * Guards syncState and syncStartTime. setSyncState takes syncQueue.eventLock while holding this
   * lock, so code needing both must take them in that order or risk deadlock.
   */
  private final Object lock = new Object();
  final OwnerReceiver localeReceiver = new OwnerReceiver(this);
  private final ConversationRepository conversationStore;
  private final ContactManager contactStore;
  private final ConversationManager conversationRepo;
  private final Booking groupMembersStore;
  private final VCardRepository messageStore;
  final TalkConfig session;
  private final MessageSyncer messageSender;
  final GcmRegisterReceiver gcmReceiver = new GcmRegisterReceiver(this);
  final NottinghamRegisterReceiver nottinghamReceiver = new NottinghamRegisterReceiver(this);
  private final StarSyncManager preferences;
  final NotificationHelper lifespanChecker;
  private final MessageManager syncQueue;
  /**
   * Reset to zero whenever a sync succeeds.
   */
  private final AtomicInteger retryCount = new AtomicInteger(0);
  final OnTalk talk;

  private SyncState syncState = SyncState.UNKNOWN;
  /**
   * Shared pool for the sync pipeline and for the schedule* helpers.
   */
  public Scheduler scheduler;
  /**
   * A fresh random UUID for each sync run, set when collectConversationIds starts it.
   */
  public String syncId;
  /**
   * Uptime in milliseconds at which the current sync began. It is -1 before the first sync and
   * after a successful one; a failed or reset sync keeps the old value.
   */
  private long syncStartTime = -1;

  // portal authentication only drives syncing when XMPP is not in use; the state is the one
  // PortalService broadcasts
  static void handlePortalState(ConversationSyncManager manager, ConnectionManager.ConnectionState state) {
    if (!manager.session.isXmppEnabled()) {
      if (state == ConnectionManager.ConnectionState.CONNECTED) {
        manager.loadConversations();
        return;
      }
      if (state == ConnectionManager.ConnectionState.DISCONNECTED) {
        manager.setSyncState(SyncState.UNKNOWN);
      }
    }
  }

  /**
   * On sign-in, registers the locale receiver with the application context and the other two
   * receivers with BroadcastHub. On sign-out it removes all three and resets the sync state, and
   * any other state does nothing.
   */
  static void handleSignInState(ConversationSyncManager manager, SignInState state) {
    if (state == SignInState.SIGNED_IN) {
      manager.talk.registerReceiver(manager.localeReceiver, new IntentFilter("android.intent.action.LOCALE_CHANGED"));
      BroadcastHub.getInstance(manager.talk).register(manager.gcmReceiver, new IntentFilter("com.renviro.talk.action.REGISTER_GCM"));
      BroadcastHub.getInstance(manager.talk).register(manager.nottinghamReceiver, new IntentFilter("com.renviro.talk.action.REGISTER_NOTTINGHAM"));
      return;
    }
    if (state == SignInState.SIGNED_OUT) {
      manager.unregisterReceivers();
      manager.setSyncState(SyncState.UNKNOWN);
    }
  }

  // the XMPP connection only drives syncing when XMPP is in use
  static void handleXmppState(ConversationSyncManager manager, AuthState state) {
    if (manager.session.isXmppEnabled()) {
      if (state == AuthState.AUTHENTICATED) {
        manager.loadConversations();
        return;
      }
      if (state == AuthState.UNAUTHENTICATED) {
        manager.setSyncState(SyncState.UNKNOWN);
      }
    }
  }

  public ConversationSyncManager(OnTalk talk,
                                 ConversationRepository conversationStore,
                                 ContactManager contactStore,
                                 AccountManager api,
                                 ConversationManager conversationRepo,
                                 Booking groupMembersStore,
                                 VCardRepository messageStore,
                                 TalkConfig session,
                                 NotificationHelper lifespanChecker,
                                 MessageSyncer messageSender,
                                 StarSyncManager preferences,
                                 MessageManager syncQueue) {
    this.talk = talk;
    this.conversationStore = conversationStore;
    this.contactStore = contactStore;
    this.api = api;
    this.conversationRepo = conversationRepo;
    this.groupMembersStore = groupMembersStore;
    this.messageStore = messageStore;
    this.session = session;
    this.messageSender = messageSender;
    this.preferences = preferences;
    this.lifespanChecker = lifespanChecker;
    this.syncQueue = syncQueue;
    // The sync queue becomes the message syncer's listener before any sync can start.
    this.messageSender.setListener(this.syncQueue);
    if (this.scheduler == null) {
      // The field has no initializer, so this branch always runs here. For example, 8 cores give 4
      // threads and 2 cores give 2.
      this.scheduler = Schedulers.from(Executors.newFixedThreadPool(Math.min(4, Runtime.getRuntime().availableProcessors())));
    }

    final IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.renviro.talk.action.APP_STATE_CHANGED");
    intentFilter.addAction("com.renviro.talk.action.ACTION_XMPP_STATE_CHANGED");
    intentFilter.addAction("com.renviro.talk.action.PORTAL_STATE_CHANGED");
    // A single receiver covers the app, XMPP and portal state broadcasts for this manager.
    BroadcastHub.getInstance(this.talk).register(new AppStateReceiver5(this), intentFilter);
  }

  /**
   * Undoes the SIGNED_IN registrations. Context.unregisterReceiver throws IllegalArgumentException
   * for a receiver that is not registered, so this expects an earlier sign-in.
   */
  final void unregisterReceivers() {
    talk.unregisterReceiver(localeReceiver);
    BroadcastHub.getInstance(talk).unregister(gcmReceiver);
    BroadcastHub.getInstance(talk).unregister(nottinghamReceiver);
  }

  /**
   * Starts the contact and date prefetches on their stores' own schedulers, with results delivered
   * on the main thread. It then runs the sync queue's deferred sync, the push token sync and the
   * conversation sync before the full sync.
   */
  final void loadConversations() {
    Observable.defer(ContactPrefetchSource.INSTANCE)
            .map(new ContactPrefetchMapper(contactStore))
            .subscribeOn(contactStore.scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ContactPrefetchResultAction.INSTANCE, ErrorMessageConsumer.INSTANCE, ContactPrefetchCompleteAction.INSTANCE);

    Observable.defer(DatePrefetchSource.INSTANCE)
            .map(new DatePrefetchMapper(conversationRepo))
            .subscribeOn(conversationRepo.executor)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DatePrefetchResultAction.INSTANCE, ThrowableMessageAcceptor.INSTANCE, DatePrefetchCompleteAction.INSTANCE);

    syncQueue.syncConversationsDeferred();
    // Read before the sync begins, so this run asks for changes since the stored server time.
    long lastSyncTimestamp = AppPrefs.getServerTime(talk);
    lifespanChecker.syncPushToken();
    conversationRepo.syncConversations();
    syncConversations(lastSyncTimestamp);
  }

  /**
   * Starts a full sync unless one is already running. Results arrive on the main thread; an error
   * ends in onSyncFailed through SyncFailureAction, and completion ends in onSyncSuccess through
   * SyncSuccessAction.
   */
  public final void syncConversations(long lastSyncTimestamp) {
    synchronized (lock) {
      // Only SYNCING blocks a new run; SYNCED, FAILED and UNKNOWN all allow a restart. The state
      // becomes SYNCING later, when collectConversationIds runs on the pool, not during this
      // check.
      if (syncState == SyncState.SYNCING) {
        return;
      }
    }

    // The chain runs in two fan-out rounds, each flattening a list into items, flatMapping them
    // and gathering the results with toList before the next step. Its first map sets up the run
    // through collectConversationIds.
    Observable.defer(TimestampSupplier.INSTANCE)
            .map(new ConversationIdsSupplier(this))
            .map(new ListCallMapper(this, lastSyncTimestamp))
            .flatMapIterable(IdentityListMapper.INSTANCE)
            .flatMap(new OwnerMapper(this))
            .toList()
            .map(new ListOwnerMapper(this))
            .flatMapIterable(ContactIdentityListMapper.INSTANCE)
            .flatMap(new ContactOwnerMapper(this))
            .toList()
            .map(new SyncReadyMapper(this))
            .subscribeOn(scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SyncResultConsumer.INSTANCE, new SyncFailureAction(this), new SyncSuccessAction(this));
  }

  /**
   * Marks the run SYNCING and gives it a new syncId. It then returns the ids of group
   * conversations in the JOINED, DIRTY, UPDATING and UNKNOWN states, grouped in that order, so
   * states such as LEFT are left out.
   */
  final ArrayList collectConversationIds() {
    setSyncState(SyncState.SYNCING);
    syncId = UUID.randomUUID().toString();
    ArrayList<String> conversationIds = new ArrayList<>();
    conversationIds.addAll(conversationRepo.getConversations(MembershipState.JOINED, Audience.GROUP));
    conversationIds.addAll(conversationRepo.getConversations(MembershipState.DIRTY, Audience.GROUP));
    conversationIds.addAll(conversationRepo.getConversations(MembershipState.UPDATING, Audience.GROUP));
    conversationIds.addAll(conversationRepo.getConversations(MembershipState.UNKNOWN, Audience.GROUP));

    return conversationIds;
  }

  /**
   * Fetches the account's conversation list with a blocking call. It returns one observable per
   * listed chat, each mapping its summary through processConversationEntry when subscribed, plus a
   * last observable that emits the ids known locally but absent from the server list.
   */
  final ArrayList fetchConversations(long lastSyncTimestamp, List<String> contacts) {
    final String account = api.jid;
    ArrayList<Observable> conversations = null;
    try {
      final Response<ChatListResponse> conversationList = api.createSsoApi(ConversationApi.class).getConversations(account).execute();
      final int statusCode = conversationList.raw().code();
      switch (statusCode) {
        case 200:
          conversations = new ArrayList<>();
          ChatListResponse chatListResponse = conversationList.body();
          // An empty or missing result list yields an empty list of observables, with no entry for
          // local-only ids.
          if (chatListResponse != null && chatListResponse.results != null && chatListResponse.results.size() > 0) {
            final int size = chatListResponse.results.size();
            HashMap<String, ConversationRecords.ConversationSyncState> localChats = conversationStore.getSyncStates();
            // Starts with every locally known conversation id and drops each one the server lists.
            // For example, local {A, C} and server [A, B] leave {C}.
            final Set<String> onlineDeltaConversations = new SyncSet<>(localChats.keySet());
            for (ChatListResponse.ChatSummary chat : chatListResponse.results) {
              // Summaries without an id are skipped, so they remove no local id.
              if (!TextUtils.isEmpty(chat.id)) {
                // Every chat's observable shares the same localChats map and contacts list.
                conversations.add(Observable.just(chat).map(new ConversationProcessor(this, localChats, contacts, lastSyncTimestamp)));
                onlineDeltaConversations.remove(chat.id);
              }
            }

            //local conversations that the server no longer lists
            conversations.add(Observable.just(new ArrayList<>(onlineDeltaConversations)));
          }
          break;
        default:
          // Any status other than 200, including other 2xx codes, fails the sync.
          final Exception exception = new Exception("refreshConversations() Unable to fetch conversation due to server error");
          throw Exceptions.propagate(exception);
      }
    } catch (Exception e) {
      // Also catches the exception thrown just above and network errors from execute, so every
      // failure leaves through Exceptions.propagate.
      throw Exceptions.propagate(e);
    }

    return conversations;
  }

  /**
   * Makes an observable subscribe and emit on the shared pool, so a flatMap over several of them
   * runs their work in parallel, bounded by the pool size.
   */
  final Observable scheduleConversation(Observable observable) {
    return observable.subscribeOn(scheduler).observeOn(scheduler);
  }

  /**
   * Merges the inner id lists into one collection and looks up which ids are roster contacts in a
   * single call. It returns one observable per id that saves that contact when subscribed.
   */
  final ArrayList resolveContacts(List<List<String>> finalList) {
    final SyncSet<String> conversationIds = new SyncSet<>();
    for (List<String> chunk : finalList) {
      conversationIds.addAll(chunk);
    }
    List<String> contacts = new ArrayList<>();
    // A null roster response leaves every id marked as not a contact.
    MembershipLists contactsResponse = contactStore.fetchRoster(new ArrayList<>(conversationIds));
    if (contactsResponse != null) {
      contacts.addAll(contactsResponse.members);
    }
    final ArrayList<Observable<Boolean>> finalResult = new ArrayList<>();
    for (final String c : conversationIds) {
      final boolean isContact = contacts.contains(c);
      // The id is passed both as the stored id and as the emitted item, so saveContact sees the
      // same string twice.
      finalResult.add(Observable.just(c).map(new ContactSaveFunction(this, c, isContact)));
    }
    return finalResult;
  }

  /**
   * Same scheduling as scheduleConversation, for the contact observables.
   */
  final Observable scheduleContact(Observable observable) {
    return observable.subscribeOn(scheduler).observeOn(scheduler);
  }

  /**
   * Returns drainEventQueue's result; the drain itself happens as a side effect.
   */
  final Boolean isSyncQueueReady() {
    return syncQueue.drainEventQueue();
  }

  final void onSyncFailed() {
    setSyncState(SyncState.FAILED);
  }

  /**
   * Marks the run SYNCED, then starts the state update and pending acknowledgement work on the
   * sync queue's IO scheduler, with a drain of queued events between them. It then syncs
   * conversations, refreshes starred messages and asks for a data lifespan check.
   */
  final void onSyncSuccess() {
    // Set first, so the sync queue is marked ready before the follow-up work and the drain below.
    setSyncState(SyncState.SYNCED);
    Observable.defer(StateUpdateSource.INSTANCE)
            .map(new StateUpdateMapper(syncQueue))
            .subscribeOn(syncQueue.ioScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(StateUpdateResultAction.INSTANCE, StateUpdateErrorAction.INSTANCE, StateUpdateCompleteAction.INSTANCE);
    syncQueue.drainEventQueue();
    Observable.defer(PendingAckSource.INSTANCE)
            .map(new PendingAckMapper(syncQueue))
            .subscribeOn(syncQueue.ioScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PendingAckResultAction.INSTANCE, PendingAckErrorAction.INSTANCE, PendingAckCompleteAction.INSTANCE);
    conversationRepo.syncConversations();
    preferences.fetchStarredMessages(null);
    final Intent lifespanIntent = new Intent("com.renviro.talk.action.DATA_LIFESPAN_CHECK");
    // Sent with the platform sendBroadcast on the application context, not through BroadcastHub
    // like the sync state broadcast.
    this.talk.sendBroadcast(lifespanIntent);
  }

  public final long getSyncStartTime() {
    synchronized (lock) {
      return syncStartTime;
    }
  }

  public enum SyncState {UNKNOWN, SYNCING, SYNCED, FAILED}

  /**
   * How long a sync may run, in milliseconds, before the list tells the user it is delayed.
   */
  public final long getSyncDelay() {
    return 30000L;
  }

  /**
   * Read under lock, so callers on any thread see the latest value written by setSyncState.
   */
  public final SyncState getSyncState() {
    synchronized (lock) {
      return syncState;
    }
  }

  /**
   * Applies a new state under lock. It updates the sync queue's ready flag and event queue under
   * the queue's eventLock, then stores the state and broadcasts its name.
   */
  private void setSyncState(final SyncState state) {
    synchronized (lock) {
      new StringBuilder("updateConversationSyncState(").append(state).append(")");

      // SYNCING records the start time and closes the queue, dropping any events buffered so far.
      if (state == SyncState.SYNCING) {
        syncStartTime = SystemClock.uptimeMillis();
        synchronized (syncQueue.eventLock) {
          syncQueue.ready = false;
          syncQueue.eventQueue.clear();
        }
      } else if (state == SyncState.SYNCED) {
        retryCount.getAndSet(0);
        SystemClock.uptimeMillis();
        syncStartTime = -1;
        synchronized (syncQueue.eventLock) {
          syncQueue.ready = true;
        }
      } else {
        synchronized (syncQueue.eventLock) {
          syncQueue.ready = false;
          syncQueue.eventQueue.clear();
        }
      }

      syncState = state;

      final Intent intent = new Intent("com.renviro.talk.action.ACTION_SYNC_STATE_CHANGED");
      intent.putExtra("com.renviro.talk.extras.EXTRA_SYNC_STATE", syncState.name());
      // Sent while still holding the lock, so the broadcasts go out in the same order as the state
      // changes.
      BroadcastHub.getInstance(talk).send(intent);
    }
  }

  /**
   * Returns true in every case, so this step never fails the sync. fetchContactInfo2 runs only for
   * ids that KeyCodec accepts, and its exceptions are swallowed.
   */
  final Boolean saveContact(String id, boolean isContact, String item) {
    try {
      if (KeyCodec.isValid(id)) {
        contactStore.fetchContactInfo2(item, isContact);
      }
    } catch (Exception e) {
      //catch exception is a best effort to get the vcard
    }

    return true;
  }

  /**
   * Reconciles one server chat summary with local state and returns the participant ids it found.
   * A chat already stored locally may be marked JOINED or LEFT, while a new one is created or
   * joined according to its kind. stateChanged then decides between syncing the chat's message
   * pages and just storing its latest message.
   */
  final ArrayList processConversationEntry(HashMap<String, ConversationRecords.ConversationSyncState> localChats, List<String> contacts, long lastSyncTimestamp, final ChatListResponse.ChatSummary chat) {
    final String account = this.api.jid;
    final ArrayList<String> participantsTmp = new ArrayList<>();
    final ChatListResponse.ChatKind chatKind = ChatListResponse.ChatKind.fromValue(chat.type);
    boolean stateChanged = false;
    boolean isMessageBroadcast = ChatListResponse.ChatKind.BROADCAST == chatKind;

    //does it still exists?
    if (localChats.containsKey(chat.id)) {
      ConversationRecords.ConversationSyncState result = localChats.get(chat.id);
      //chat has been updated
      if (null != result && chat.updateTs > result.syncTimestamp) {
        // Parsed once from the configured server version and then cached on the session.
        if (null == this.session.versionInfo) {
          this.session.versionInfo = ServerFeatures.parse(this.session.config.settings.serverVersion);
        }
        if (!this.session.versionInfo.isAtLeast(ServerFeatures.V6_9) || (result.membership != MembershipState.DELETED) || chat.deletedAt > result.syncTimestamp) {
          stateChanged = true;
        }
      }
      final ChatListResponse.ChatKind kind = ChatListResponse.ChatKind.fromValue(chat.type);
      if (kind == ChatListResponse.ChatKind.BROADCAST) {
        isMessageBroadcast = true;
        if (stateChanged) {
          conversationStore.setState(chat.id, MembershipState.JOINED);
        }
      } else if (kind == ChatListResponse.ChatKind.PEER) {
        //this is a one-to-one chat that needs syncing
        participantsTmp.add(chat.id);
        if (stateChanged) {
          conversationStore.setState(chat.id, MembershipState.JOINED);
        }
      } else if (kind == ChatListResponse.ChatKind.GROUP) {
        // Membership is set to JOINED whether or not stateChanged is set, and any fetched
        // participants are returned.
        if (chat.inGroup) { //and a member
          final ArrayList participants = groupMembersStore.fetchParticipants(chat.id);
          conversationStore.setState(chat.id, MembershipState.JOINED);
          if (null != participants) {
            participantsTmp.addAll(participants);
          }
        } else {
          //existing groups that are no longer a member of
          if (contacts.contains(chat.id)) { //keep only the ones that we know and we used to be a member
            // With group sync on, the stored group is saved with the current server time before
            // being marked LEFT.
            if (session.config.account.groupSyncEnabled) {
              long timestamp = AppPrefs.getServerTime(talk);
              final Room group = conversationStore.getConversation(chat.id);
              groupMembersStore.saveGroup(group, timestamp);
            }

            conversationStore.setState(chat.id, MembershipState.LEFT);
          }
        }
      }
    } else {
      //this is a new conversation opened on the server side
      final ChatListResponse.ChatKind kind = ChatListResponse.ChatKind.fromValue(chat.type);
      // Conversations not yet stored locally are set up according to the chat kind.
      switch (kind) {
        case GROUP: //groups
          if (chat.inGroup) { //a member
            final ArrayList<String> participants = groupMembersStore.fetchParticipants(chat.id);
            conversationStore.setState(chat.id, MembershipState.JOINED);
            if (null != participants) {
              // Unlike an existing group, a new one only triggers a page sync when participants
              // came back.
              stateChanged = true;
              participantsTmp.addAll(participants);
            }
          } else {
            if (contacts.contains(chat.id)) { //keep only the ones that we know
              if (session.config.account.groupSyncEnabled) {
                long timestamp = AppPrefs.getServerTime(talk);
                final Room group = conversationStore.getConversation(chat.id);
                groupMembersStore.saveGroup(group, timestamp);
              }

              conversationStore.setState(chat.id, MembershipState.LEFT);
            }
          }
          break;
        case BROADCAST:
          isMessageBroadcast = true;
          stateChanged = true;
          conversationRepo.createConversation(chat.id, chat.updateTs, 0, true, MembershipState.JOINED);
          break;
        case PEER:
          stateChanged = true;
          final boolean exists = conversationRepo.createConversation(chat.id, chat.updateTs, 0, false, MembershipState.JOINED);
          // When createConversation returns false, the peer's roster status is looked up and its
          // contact info fetched, best effort.
          if (!exists) {
            final List<String> list = Arrays.asList(chat.id);
            List<String> contactsResponse = new ArrayList<>();
            final MembershipLists contactList = contactStore.fetchRoster(list);
            if (null != contactList) {
              contactsResponse.addAll(contactList.members);
            }
            final boolean isContact = contactsResponse.contains(chat.id);
            try {
              contactStore.fetchContactInfo2(chat.id, isContact);
            } catch (Exception e) {
              //catch exception is a best effort to get the vcard
            }
          }

          break;
      }
    }

    final String conversation = chat.id;
    // A changed conversation gets its pages synced from lastSyncTimestamp, and any failure there
    // fails the whole sync. Otherwise only the latest content, if present, is stored as one
    // message.
    if (stateChanged) {
      try {
        //sync conversation pagination
        messageSender.syncPages(conversation, lastSyncTimestamp);
      } catch (Exception e) {
        throw Exceptions.propagate(e);
      }
    } else {
      final SyncResponse.ChatEntry message = chat.latestContent;
      if (null != message) {
        final String sender = this.session.getVcardAccount();
        messageSender.storeMessage(conversation, account, sender, message, false, isMessageBroadcast);
      }
    }

    return participantsTmp;
  }

  /**
   * Backfills messages for the given id and returns that same id, so the next map step can keep
   * chaining on it.
   */
  final String saveMessage(String conversationId, MediaEntry media, MediaEntry image, int type, String messageId) {
    messageSender.backfillMessages(messageId, conversationId, media, image, type);
    return messageId;
  }

  /**
   * Cancels the pending sync for the message and passes its id through.
   */
  final String acknowledgeMessage(String msgId) {
    messageSender.cancelSync(msgId);
    return msgId;
  }

  /**
   * Returns whether syncConversation reports the message synced; its exceptions are propagated and
   * fail the stream.
   */
  final Boolean isMessageSynced(String msgId) {
    try {
      return messageSender.syncConversation(msgId);
    } catch (Exception e) {
      throw Exceptions.propagate(e);
    }
  }

  /**
   * Refreshes starred messages for this peer before telling the callback whether loading is
   * complete.
   */
  final void dispatchResult(String peer, ChatMessageFragment.MessageLoadCallback messageLoadCallback, Boolean isLoadComplete) {
    preferences.fetchStarredMessages(peer);
    messageLoadCallback.onSuccess(isLoadComplete);
  }
}
