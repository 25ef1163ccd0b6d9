/*
 * Posts and maintains the app's Android notifications: a bundled unread-chat notification, a
 * bundled missed-call notification, voice-call notifications, a one-time-password prompt and a
 * cached foreground notification, plus the channels they use on API 26 and later. Per-conversation
 * unread counts live in two pairs of maps, one guarded by chatLock and one by conversationLock.
 * The count setters write a map, then the matching update method sums the total over active
 * conversations and either reposts or cancels a single notification id. The lastNotifiedText map
 * and the silenced flags decide whether a repost is quiet, and showChatNotification also
 * rate-limits sound and vibration with a backoff policy. Push-token registration and
 * per-conversation mute settings go through reactive flows that work on the injected scheduler and
 * deliver results on the main thread.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.renviro.ontalk.application.OnTalk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import rx.Scheduler;

/**
 * Implements AppPrefs.IntCallback so that the prefs watcher registered on sign-in can report
 * changed preference keys to onValue, which rebuilds the message channel.
 */
public final class NotificationHelper implements AppPrefs.IntCallback {
  public final OnTalk talk;
  public final Scheduler scheduler;
  /**
   * Guards unreadCounts and activeConversations in the missed-call path; resetState, onMessageRead
   * and the count setters take it before touching them.
   */
  final Object conversationLock;
  /**
   * Conversation id to item for conversations that currently add to the missed-call total;
   * getTotalUnreadCount sums counts only for ids present here.
   */
  final HashMap activeConversations;
  /**
   * Conversation id to unread call-message count, written by refreshUnreadCount and set to 0 by
   * clearUnreadCount.
   */
  final HashMap unreadCounts;
  /**
   * Guards the chat counterparts unreadChatCounts and activeChats, the same way conversationLock
   * guards the missed-call maps.
   */
  final Object chatLock;
  final HashMap activeChats;
  final HashMap unreadChatCounts;
  /**
   * Conversation id to the message id of the attachment last notified, or "" when the item had no
   * attachment. Both the chat and missed-call paths read and write it; a match means the latest
   * message was already shown, so the repost is made quiet.
   */
  final HashMap lastNotifiedText;
  /**
   * Serializes reading, deleting and recreating the message channel whose id is stored in
   * AppPrefs, so two threads never both create a new channel.
   */
  private final Object channelLock;
  public final PushMessageHandler chatNotifier;
  final TalkConfig talkConfig;
  private final AccountManager apiFactory;
  private final ConversationRepository conversationStore;
  private final MessageStore unreadCounter;
  /**
   * Time of the last audible chat alert; 0 means no alert has happened yet, which makes the next
   * non-silent chat notification alert at once.
   */
  private long lastAlertTimeMs;
  /**
   * Minimum gap in milliseconds before the next audible chat alert, taken from backoffPolicy after
   * each alert.
   */
  private long alertBackoffMs;
  private BackoffPolicy backoffPolicy;
  /**
   * Built on the first getForegroundNotification call and returned unchanged afterwards.
   */
  private Notification cachedNotification;
  private SystemClock2 clock;
  /**
   * Set true when the chat notification is cancelled for zero unread, false when a conversation
   * with unread messages reposts it; while true, updates that add nothing new are not posted.
   */
  public boolean alertsSilenced;
  /**
   * Same role as alertsSilenced, for the missed-call notification with id 4112.
   */
  public boolean groupAlertsSilenced;
  public String currentUserId;
  public final PushProvider pushDispatcher;
  final AppPrefs.PrefsWatcher channelHelper;
  /**
   * The last view-call PendingIntent from showIncomingCall or showCallEnded, reused as the content
   * intent of showOngoingCall.
   */
  public PendingIntent pendingCallIntent;
  private final AppContextHolder tokenProvider;
  /**
   * The three patterns use the Android vibration format of alternating off and on durations in
   * milliseconds, starting with the initial delay.
   */
  private static final long[] VIBRATE_PATTERN_MEDIUM;
  private static final long[] VIBRATE_PATTERN_LONG;
  private static final long[] VIBRATE_PATTERN_SHORT;

  /**
   * Called on auth changes; once AUTHENTICATED, it removes notification 4113 and rebuilds both
   * unread bundles from the conversation store.
   */
  static void handleAuthStateChanged(NotificationHelper helper, AuthState state) {
    if (state == AuthState.AUTHENTICATED) {
      String notificationTag = null;
      // notificationTag is null, so TextUtils.isEmpty holds and the cancel of id 4113 runs on
      // every AUTHENTICATED event.
      if (TextUtils.isEmpty(notificationTag) || TextUtils.equals(notificationTag, helper.currentUserId)) {
        Dispatcher.getInstance(helper.talk).cancel(4113);
      }
      helper.resetState();
    }
  }

  /**
   * Recomputes the missed-call notification for one item; passing false lets the repost alert
   * unless the same attachment was already notified.
   */
  static void refreshConversationNotification(NotificationHelper helper, RoomDetails item) {
    helper.updateConversationNotification(item, false);
  }

  /**
   * On SIGNED_IN it starts watching the vibrate, ringtone and light keys (API 26+) and reloads
   * counts; on SIGNED_OUT it stops watching and forgets which messages were notified.
   */
  static void handleSignInStateChanged(NotificationHelper helper, SignInState state) {
    if (state == SignInState.SIGNED_IN) {
      if (Build.VERSION.SDK_INT >= 26) {
        // The helper is passed as the callback, so a change to any of the three keys reaches
        // onValue.
        helper.channelHelper.register(helper.talk, helper, R.string.key_msg_vibrate,
            R.string.key_msg_ringtone, R.string.key_msg_light);
      }
      helper.resetState();
      return;
    }
    if (state == SignInState.SIGNED_OUT) {
      if (Build.VERSION.SDK_INT >= 26) {
        helper.channelHelper.unregister(helper.talk);
      }
      // Clearing this map means the first notification after the next sign-in is never treated as
      // already shown.
      helper.lastNotifiedText.clear();
    }
  }

  /**
   * Recomputes the chat notification for one item with userInitiated false, so the repost can
   * alert.
   */
  static void refreshChatNotification(NotificationHelper helper, RoomDetails item) {
    helper.updateChatNotification(item, false);
  }

  /**
   * Handles connection changes; both a signed-in config and a CONNECTED state are needed before id
   * 4113 is cancelled and the counts are reloaded.
   */
  static void handleXmppStateChanged(NotificationHelper helper, ConnectionManager.ConnectionState state) {
    if (helper.talkConfig.isSignedIn() && state == ConnectionManager.ConnectionState.CONNECTED) {
      String notificationTag = null;
      if (TextUtils.isEmpty(notificationTag) || TextUtils.equals(notificationTag, helper.currentUserId)) {
        Dispatcher.getInstance(helper.talk).cancel(4113);
      }
      helper.resetState();
    }
  }

  /**
   * Stores the collaborators, builds the push handler and provider, sets up the chat alert
   * backoff, registers for app, connection and portal state broadcasts, and creates the four
   * channel groups on API 26+.
   */
  public NotificationHelper(
      OnTalk app,
      Scheduler io,
      AccountManager apiRegistry,
      ConversationRepository conversationStore,
      MessageStore messageStore,
      AppContextHolder session,
      TalkConfig config,
      SmartCardManager smartCardManager,
      VoiceServiceClient callFrameworkFacade,
      AdminPolicy adminPolicyManager,
      ChatClient userRepository) {
    this.talk = app;
    this.scheduler = io;
    this.apiFactory = apiRegistry;
    this.conversationStore = conversationStore;
    this.unreadCounter = messageStore;
    this.tokenProvider = session;
    this.talkConfig = config;
    this.conversationLock = new Object();
    this.activeConversations = new HashMap();
    this.unreadCounts = new HashMap();
    this.chatLock = new Object();
    this.activeChats = new HashMap();
    this.unreadChatCounts = new HashMap();
    this.lastNotifiedText = new HashMap();
    this.channelLock = new Object();
    this.channelHelper = new AppPrefs.PrefsWatcher();
    // The push handler receives this helper, so pushes it handles can drive the notification
    // methods here.
    this.chatNotifier =
        new PushMessageHandler(
            app,
            config,
            apiRegistry,
            this,
            callFrameworkFacade,
            adminPolicyManager,
            smartCardManager,
            userRepository);
    // The config's beacon flag chooses the push provider; only the beacon variant is given
    // chatNotifier.
    this.pushDispatcher =
        config.config.push.beaconEnabled
            ? new BeaconPushProvider(app, config, chatNotifier)
            : new GooglePlayPushProvider(app, config);
    // Alert backoff: a 2000 ms first interval growing by a factor of 1.5, each interval capped at
    // 60000 ms, a total span of 900000 ms and a randomization factor of 0.5.
    BackoffPolicy.Builder backoffBuilder = new BackoffPolicy.Builder();
    backoffBuilder.initialIntervalMs = 2000;
    backoffBuilder.maxElapsedTimeMs = 900000;
    backoffBuilder.maxIntervalMs = 60000;
    backoffBuilder.multiplier = 1.5;
    backoffBuilder.randomizationFactor = 0.5;
    this.backoffPolicy = backoffBuilder.build();
    // Reset here so the first alert in showChatNotification starts from the initial interval.
    this.backoffPolicy.reset();
    this.clock = Clock.SYSTEM;
    IntentFilter connectionFilter = new IntentFilter();
    connectionFilter.addAction("com.example.messenger.action.APP_STATE_CHANGED");
    connectionFilter.addAction("com.example.messenger.action.ACTION_XMPP_STATE_CHANGED");
    connectionFilter.addAction("com.example.messenger.action.PORTAL_STATE_CHANGED");
    // The receiver is given this helper; the three actions are the app, connection and portal
    // state changes that lead to the static handlers above.
    BroadcastHub.getInstance(app)
        .register(new ConnectionStateReceiver(this), connectionFilter);
    // Channel groups exist only from API 26, and channels created later name these group ids.
    if (Build.VERSION.SDK_INT >= 26) {
      createChannelGroup(
          NotificationGroup.GROUP_CHATS.groupId, this.talk.getString(R.string.channel_grp_chat));
      createChannelGroup(
          NotificationGroup.GROUP_SERVICES.groupId,
          this.talk.getString(R.string.channel_grp_services));
      createChannelGroup(
          NotificationGroup.GROUP_VOICE.groupId,
          this.talk.getString(R.string.channel_grp_voice));
      createChannelGroup(
          NotificationGroup.GROUP_OTHERS.groupId,
          this.talk.getString(R.string.channel_grp_others));
    }
  }

  /**
   * Drops all counts and active entries and zeroes the persisted totals, then asks the store to
   * reload conversations so the callbacks can refill the maps. Chat state is handled under
   * chatLock and missed-call state under conversationLock, one after the other and never nested.
   */
  final void resetState() {
    synchronized (chatLock) {
      unreadChatCounts.clear();
      activeChats.clear();
      AppPrefs.setUnreadMessageCount(talk, 0);
      // Reloading starts only after the maps are empty, so stale entries cannot mix with the fresh
      // counts.
      conversationStore.loadAllConversations(new ConversationListCallback(this));
    }
    synchronized (conversationLock) {
      unreadCounts.clear();
      activeConversations.clear();
      AppPrefs.setUnreadMissedCallsCount(talk, 0);
      // A null title means the missed-call notification shows no single conversation name until
      // onMessageRead stores one.
      AppPrefs.setUnreadMissedCallsConvTitle(talk, null);
      conversationStore.loadUnreadConversations(new ConversationListCallbackAlt(this));
    }
  }

  /**
   * Registers the push token with the server on the injected scheduler and observes on the main
   * thread; results and errors go to shared singleton consumers, so callers get no result back.
   */
  public final void syncPushToken() {
    TimestampCallable2 trigger = TimestampCallable2.INSTANCE;
    aCM source = aCM.ˏ(new CallableFlow(trigger));
    RequestPushTokenFunction requestToken = new RequestPushTokenFunction(this);
    aCM mapped = aCM.ˏ(new MapFlow(source, requestToken));
    Scheduler workScheduler = scheduler;
    aCM subscribed;
    // A scalar flow gets its own scheduling path; every other flow is wrapped so that subscription
    // runs on workScheduler.
    if (mapped instanceof ScalarFlow) {
      subscribed = ((ScalarFlow) mapped).scheduleOn(workScheduler);
    } else {
      subscribed = aCM.ˏ(new SubscribeOnFlow(mapped, workScheduler));
    }
    Scheduler mainThread = Schedulers2.mainThread();
    int bufferSize = RingBufferSize.SIZE;
    aCM observed;
    // Non-scalar flows get an observe-on operator for the main thread, buffered to
    // RingBufferSize.SIZE.
    if (subscribed instanceof ScalarFlow) {
      observed = ((ScalarFlow) subscribed).scheduleOn(mainThread);
    } else {
      ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
      observed = aCM.ˏ(new LiftFlow(subscribed.onSubscribe, operator));
    }
    observed.subscribe(
        NoopConsumer6.INSTANCE,
        NoOpConsumerAlt.INSTANCE,
        NoOpTask2.INSTANCE);
  }

  /**
   * Runs on the worker: reads the registration id from the push provider, registers it for the
   * current uid with a blocking Retrofit call, and returns the response body.
   */
  final TokenHolder requestPushToken() {
    String regId = pushDispatcher.getStatusMessage(talk);
    // An empty id fails before any network call is made.
    if (TextUtils.isEmpty(regId)) {
      throw new IllegalArgumentException("invalid registration id/token");
    } else {
      try {
        NotificationApi api = apiFactory.createSsoApi(
                NotificationApi.class);
        String userId = tokenProvider.getUid();
        retrofit2.Response<TokenHolder> res = pushDispatcher.register(api, userId, regId).execute();
        // Any status outside 200 to 299, for example 401, builds a message with the code and
        // reason text.
        if (!(res.raw().code() >= 200 && res.raw().code() < 300)) {
          String reason = String
              .format("cannot register push notification token, %s - %s", res.raw().code(), res.raw().message());
          throw new IllegalStateException(reason);
        } else {
          return res.body();
        }
      } catch (Exception e) {
        // The catch covers the IllegalStateException thrown just above as well, so every failure
        // leaves here wrapped by Exceptions.wrap.
        throw Exceptions.wrap(e);
      }
    }
  }

  /**
   * Plain lookup in the store, with no check on the id; getConversationChecked is the variant that
   * rejects empty ids.
   */
  final Room getConversation(String id) {
    //noinspection ConstantConditions
    return conversationStore.getConversation(id);
  }

  /**
   * Sends the new mode for one conversation to the server, using the group endpoint when the
   * audience is GROUP and the peer endpoint otherwise, and returns the same item on a 2xx
   * response.
   */
  final RoomDetails updateNotificationState(ConversationMode mode, RoomDetails item) {
    try {
      NotificationApi pnApi = apiFactory.createSsoApi(
              NotificationApi.class);
      PushToken token = new PushToken();
      // The mode travels as its lowercased enum name, for example NORMAL becomes "normal" and MUTE
      // becomes "mute", matching the strings applySettings accepts.
      token.mode = mode.name().toLowerCase();
      // Splitting on runs of dots with limit -1 keeps empty trailing parts: "a.b.c" gives b and c,
      // "a..b.c" gives the same, "a.b." gives b and "". With fewer than three parts the index
      // throws, and the catch wraps it.
      String[] parts = apiFactory.username.split("\\.+", -1);
      String partA = parts[1];
      String partB = parts[2];
      retrofit2.Response<PushToken> res = item.getVisibility() == Audience.GROUP
          ? pnApi.updateGroupSettings(partA, partB, item.getConversationId(), token).execute()
          : pnApi.updatePeerSettings(partA, partB, item.getConversationId(), token).execute();
      // A non-2xx status throws inside the try, so it too comes out through Exceptions.wrap.
      if (!(res.raw().code() >= 200 && res.raw().code() < 300)) {
        String reason = "Error while updating notification state, "
            + res.raw().code() + " " + res.raw().message();
        throw new IllegalArgumentException(reason);
      } else {
        return item;
      }
    } catch (Exception e) {
      throw Exceptions.wrap(e);
    }
  }

  /**
   * Stores the mode locally once the server update succeeded; the stored value goes through
   * setConversationState's flow.
   */
  final void applyNotificationState(ConversationMode mode, RoomDetails data) {
    setConversationState(data.getConversationId(), mode);
  }

  /**
   * Shows the generic error toast with duration 0, Toast.LENGTH_SHORT.
   */
  final void showError(Throwable throwable) {
    throwable.getMessage();
    Toast.makeText(talk, R.string.toast_something_went_wrong, 0).show();
  }

  /**
   * Looks up a conversation by id, fetches its server-side notification settings on the worker,
   * then applies the returned mode for that id on the main thread through ApplySettingsConsumer.
   */
  public final void refreshConversation(String id) {
    ValueCallable4 idSource = new ValueCallable4(id);
    aCM source = aCM.ˏ(new CallableFlow(idSource));
    StringFunction loadConversation = new StringFunction(this);
    aCM conversations = aCM.ˏ(new MapFlow(source, loadConversation));
    FetchSettingsFunction fetchSettings = new FetchSettingsFunction(this);
    aCM settings = aCM.ˏ(new MapFlow(conversations, fetchSettings));
    Scheduler workScheduler = scheduler;
    aCM subscribed;
    if (settings instanceof ScalarFlow) {
      subscribed = ((ScalarFlow) settings).scheduleOn(workScheduler);
    } else {
      subscribed = aCM.ˏ(new SubscribeOnFlow(settings, workScheduler));
    }
    Scheduler mainThread = Schedulers2.mainThread();
    int bufferSize = RingBufferSize.SIZE;
    aCM observed;
    if (subscribed instanceof ScalarFlow) {
      observed = ((ScalarFlow) subscribed).scheduleOn(mainThread);
    } else {
      ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
      observed = aCM.ˏ(new LiftFlow(subscribed.onSubscribe, operator));
    }
    observed.subscribe(
        new ApplySettingsConsumer(this, id),
        ErrorMessageLogger.INSTANCE,
        NoopAction4.INSTANCE);
  }

  /**
   * Rejects null or empty ids with IllegalArgumentException before the store lookup.
   */
  final Room getConversationChecked(String id) {
    if (TextUtils.isEmpty(id)) {
      throw new IllegalArgumentException("invalid conversation id");
    } else {
      //noinspection ConstantConditions
      return conversationStore.getConversation(id);
    }
  }

  /**
   * Only an item whose role is still UNKNOWN is asked of the server; for a null item or a known
   * role it returns null, which applySettings ignores.
   */
  final PushToken fetchConversationSettings(RoomDetails item) {
    if (item != null && item.getRole() == ConversationMode.UNKNOWN) {
      try {
        NotificationApi api = apiFactory.createSsoApi(
                NotificationApi.class);
        String[] parts = apiFactory.username.split("\\.+", -1);
        String partA = parts[1];
        String partB = parts[2];
        // Group and peer settings use different endpoints with the same two username parts; the
        // body may be absent and is returned as is.
        return item.getVisibility() == Audience.GROUP
            ? (PushToken) api.getGroupSettings(partA, partB, item.getConversationId()).execute().body()
            : (PushToken) api.getPeerSettings(partA, partB, item.getConversationId()).execute().body();
      } catch (Exception e) {
        throw Exceptions.wrap(e);
      }
    } else {
      return null;
    }
  }

  /**
   * Maps the server mode case-insensitively: "normal" or "NORMAL" stores NORMAL, "mute" stores
   * MUTE, and any other value leaves the stored state as it is.
   */
  final void applySettings(String id, PushToken response) {
    if (response != null) {
      if ("normal".equalsIgnoreCase(response.mode)) {
        setConversationState(id, ConversationMode.NORMAL);
      } else if ("mute".equalsIgnoreCase(response.mode)) {
        setConversationState(id, ConversationMode.MUTE);
      }
    }
  }

  /**
   * Runs the save on the worker with the mode and id captured by the mapping step, then hands the
   * result to StringConsumer on the main thread.
   */
  private void setConversationState(final String id, final ConversationMode mode) {
    KeyCallable idSource = new KeyCallable(id);
    aCM source = aCM.ˏ(new CallableFlow(idSource));
    SaveStateFunction saveState = new SaveStateFunction(this, mode, id);
    aCM mapped = aCM.ˏ(new MapFlow(source, saveState));
    Scheduler workScheduler = scheduler;
    aCM subscribed;
    if (mapped instanceof ScalarFlow) {
      subscribed = ((ScalarFlow) mapped).scheduleOn(workScheduler);
    } else {
      subscribed = aCM.ˏ(new SubscribeOnFlow(mapped, workScheduler));
    }
    Scheduler mainThread = Schedulers2.mainThread();
    int bufferSize = RingBufferSize.SIZE;
    aCM observed;
    if (subscribed instanceof ScalarFlow) {
      observed = ((ScalarFlow) subscribed).scheduleOn(mainThread);
    } else {
      ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
      observed = aCM.ˏ(new LiftFlow(subscribed.onSubscribe, operator));
    }
    observed.subscribe(
        new StringConsumer(this),
        ErrorLogConsumer3.INSTANCE,
        NoOpAction5.INSTANCE);
  }

  /**
   * Writes the mode's value to the conversation_notification_state column for conversation data
   * and caches it in the store's notificationStates only if at least one row was updated. It then
   * reloads conversationId and recomputes both the chat and the missed-call notifications.
   */
  final String saveConversationState(ConversationMode mode, String conversationId, String data) {
    ConversationRepository store = conversationStore;
    // An empty id skips the write but still refreshes the notifications below.
    if (!TextUtils.isEmpty(data)) {
      ContentValues values = new ContentValues();
      values.put("conversation_notification_state", Integer.valueOf(mode.value));
      if (store.app.getContentResolver().update(
          TalkContract.Conversations.buildConversationUri(data), values, null, null) > 0) {
        store.notificationStates.put(data, mode);
      }
    }
    // The reload runs after the write, so the refreshed item carries the new mode; a MUTE item
    // fails the role checks in onChatActive and markConversationActive and is not re-added.
    Room conversation = getConversation(conversationId);
    onChatActive(conversation);
    markConversationActive(conversation);
    return data;
  }

  /**
   * Reloads a conversation on the worker, which refreshes both of its notifications through
   * loadConversation, and passes the result to shared consumers on the main thread.
   */
  final void syncConversationNotification(String id) {
    NamedLookupCallable idSource = new NamedLookupCallable(id);
    aCM source = aCM.ˏ(new CallableFlow(idSource));
    StringToObjectFunction loadConversation = new StringToObjectFunction(this);
    aCM mapped = aCM.ˏ(new MapFlow(source, loadConversation));
    Scheduler workScheduler = scheduler;
    aCM subscribed;
    if (mapped instanceof ScalarFlow) {
      subscribed = ((ScalarFlow) mapped).scheduleOn(workScheduler);
    } else {
      subscribed = aCM.ˏ(new SubscribeOnFlow(mapped, workScheduler));
    }
    Scheduler mainThread = Schedulers2.mainThread();
    int bufferSize = RingBufferSize.SIZE;
    aCM observed;
    if (subscribed instanceof ScalarFlow) {
      observed = ((ScalarFlow) subscribed).scheduleOn(mainThread);
    } else {
      ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
      observed = aCM.ˏ(new LiftFlow(subscribed.onSubscribe, operator));
    }
    observed.subscribe(
        ConversationSyncConsumer.INSTANCE,
        ConversationSyncErrorConsumer.INSTANCE,
        NoOpRunnable4.INSTANCE);
  }

  /**
   * Fetches the conversation and refreshes its chat and missed-call notifications quietly, since
   * both callees pass the user-initiated flag as true.
   */
  final Room loadConversation(String id) {
    Room conversation = conversationStore.getConversation(id);
    onChatActive(conversation);
    markConversationActive(conversation);
    return conversation;
  }

  @Override
  public final void onValue(int key) {
    // Only the three message-alert keys matter, and only where channels exist; other keys are
    // ignored.
    if (Build.VERSION.SDK_INT >= 26 && (key == R.string.key_msg_vibrate
        || key == R.string.key_msg_ringtone
        || key == R.string.key_msg_light)) {
      // A channel's sound, vibration and light cannot be changed by the app after creation, so the
      // old channel is deleted and its stored id cleared, making the next call create a fresh one.
      synchronized (channelLock) {
        NotificationManager nm = (NotificationManager) talk.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
          String channelId = AppPrefs.getChatMessageNotificationChannel(talk);
          if (!TextUtils.isEmpty(channelId)) {
            nm.deleteNotificationChannel(channelId);
            AppPrefs.setChatMessageNotificationChannel(talk, null);
          }
        }
      }
      // Creates the replacement channel at once under a new UUID-based id, so the new settings
      // take effect for the next message.
      ensureMessageChannel();
    }
  }

  /**
   * Builds a plain app notification whose tap opens the home screen; auto-cancel with alert-once
   * keeps reposts from making sound again.
   */
  public static Notification buildAppNotification(ContextWrapper context, String channelId, String subText, String text) {
    Intent viewHomeIntent = new Intent("com.example.messenger.action.VIEW_HOME");
    viewHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
    // Request code 0 with FLAG_UPDATE_CURRENT updates the extras of any existing matching
    // PendingIntent instead of making a second one.
    PendingIntent intent = PendingIntent.getActivity(context, 0, viewHomeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    CompatNotification.Builder builder = new CompatNotification.Builder(context, channelId);
    builder.setSmallIcon(R.drawable.ic_notify_app)
        .setColor(ResourceUtils.getColor(context, R.color.bluePrimary))
        .setWhen(System.currentTimeMillis())
        .setContentIntent(intent)
        .setSubText(subText)
        .setContentText(text)
        .setAutoCancel(true)
        .setOngoing(false)
        .setShowWhen(true)
        .setOnlyAlertOnce(true);

    return builder.build();
  }

  /**
   * Creates or updates one channel group; does nothing if the notification service is unavailable.
   */
  private void createChannelGroup(String groupId, String name) {
    NotificationManager nm =
        (NotificationManager) talk.getSystemService(
            Context.NOTIFICATION_SERVICE);
    if (nm != null) {
      NotificationChannelGroup group = new NotificationChannelGroup(groupId, name);
      nm.createNotificationChannelGroup(group);
    }
  }

  /**
   * Creates a quiet channel with no lights, no sound and no badge, at the given importance and in
   * the given group.
   */
  public final void createChannel(String id, String name, String description, String groupId,
                                  int importance) {
    NotificationManager nm =
        (NotificationManager) talk.getSystemService(
            Context.NOTIFICATION_SERVICE);
    if (nm != null) {
      NotificationChannel channel = new NotificationChannel(id, name, importance);
      channel.setDescription(description);
      channel.enableLights(false);
      channel.setSound(null, null);
      channel.setGroup(groupId);
      channel.setShowBadge(false);
      nm.createNotificationChannel(channel);
    }
  }

  /**
   * Deletes every channel the app owns; this uses the API 26 channel calls and has no version
   * check of its own.
   */
  public static void deleteAllChannels(OnTalk app) {
    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    if (nm != null) {
      for (NotificationChannel nc : nm.getNotificationChannels()) {
        nm.deleteNotificationChannel(nc.getId());
      }
    }
  }

  /**
   * Returns the current message channel, or null when no id is stored yet or the service is
   * missing.
   */
  public final NotificationChannel getMessageChannel() {
    synchronized (channelLock) {
      NotificationManager nm =
          (NotificationManager) talk.getSystemService(
              Context.NOTIFICATION_SERVICE);
      String channelId = AppPrefs.getChatMessageNotificationChannel(talk);
      return nm != null && !TextUtils.isEmpty(channelId)
          ? nm.getNotificationChannel(channelId)
          : null;
    }
  }

  /**
   * Builds the chat message channel from the stored light, vibration and tone preferences and
   * registers it; returns false only when the notification service is unavailable.
   */
  private boolean createMessageChannel(String id, String name, String description, String groupId) {
    NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    channel.setDescription(description);
    channel.setGroup(groupId);
    channel.setShowBadge(true);

    String colorPrefValue = AppPrefs.getMessageNotificationLight(talk);
    channel.enableLights(true);
    // The light preference must be a numeric string, since parseInt throws otherwise and nothing
    // here catches it. -1 and unknown values turn lights off; 0 to 6 select white, red, yellow,
    // green, cyan, blue and magenta.
    switch (Integer.parseInt(colorPrefValue)) {
      case -1:
        channel.enableLights(false);
        break;
      case 0:
        channel.setLightColor(Color.WHITE);
        break;
      case 1:
        channel.setLightColor(Color.RED);
        break;
      case 2:
        channel.setLightColor(Color.YELLOW);
        break;
      case 3:
        channel.setLightColor(Color.GREEN);
        break;
      case 4:
        channel.setLightColor(Color.CYAN);
        break;
      case 5:
        channel.setLightColor(Color.BLUE);
        break;
      case 6:
        channel.setLightColor(Color.MAGENTA);
        break;
      default:
        channel.enableLights(false);
        break;
    }

    Vibrator vibrator = (Vibrator) talk.getSystemService(Context.VIBRATOR_SERVICE);
    Integer pattern = Integer.valueOf(AppPrefs.getMessageNotificationVibration(talk));
    // -1 and unknown values turn vibration off; 0, 1 and 2 pick the short, medium and long
    // patterns, but only on a device with a vibrator, otherwise the channel keeps its default.
    switch (pattern) {
      case -1:
        channel.enableVibration(false);
        break;
      case 0:
        if (vibrator != null && vibrator.hasVibrator()) {
          channel.setVibrationPattern(VIBRATE_PATTERN_SHORT);
          channel.enableVibration(true);
        }
        break;
      case 1:
        if (vibrator != null && vibrator.hasVibrator()) {
          channel.enableVibration(true);
          channel.setVibrationPattern(VIBRATE_PATTERN_MEDIUM);
        }
        break;
      case 2:
        if (vibrator != null && vibrator.hasVibrator()) {
          channel.enableVibration(true);
          channel.setVibrationPattern(VIBRATE_PATTERN_LONG);
        }
        break;
      default:
        channel.enableVibration(false);
    }

    // A numeric tone of -1 removes the sound and any other number keeps the channel's default
    // sound; a non-numeric value is treated as a ringtone URI.
    String tone = AppPrefs.getMessageNotificationTone(talk);
    try {
      Integer toneValue = Integer.valueOf(tone);
      switch (toneValue) {
        case -1:
          channel.setSound(null, null);
          break;
        case 0:
        default:
      }
    } catch (NumberFormatException e) {
      // a non-numeric value is a ringtone URI
      try {
        // Usage 5 is AudioAttributes.USAGE_NOTIFICATION; a failure to parse or set the URI leaves
        // the default sound.
        AudioAttributes attrs = (new AudioAttributes.Builder()).setUsage(5).build();
        channel.setSound(Uri.parse(tone), attrs);
      } catch (Exception ignored) {
      }
    }

    NotificationManager nm =
        (NotificationManager) talk.getSystemService(
            Context.NOTIFICATION_SERVICE);
    if (nm != null) {
      nm.createNotificationChannel(channel);
      return true;
    } else {
      return false;
    }

  }

  /**
   * Returns the channel id to post chat and missed-call notifications on, creating the channel the
   * first time. The id gets a random UUID suffix so each rebuild after a preference change
   * produces a channel the system has not seen.
   */
  public final String ensureMessageChannel() {
    synchronized (channelLock) {
      if (Build.VERSION.SDK_INT >= 26) {
        String channelId = AppPrefs.getChatMessageNotificationChannel(talk);
        // A stored id is returned as is, without checking that the channel still exists.
        if (!TextUtils.isEmpty(channelId)) {
          return channelId;
        } else {
          // For example the base id plus "_" plus a UUID; the group comes from
          // CHANNEL_NEW_MESSAGE.
          channelId = NotificationChannelSpec.CHANNEL_MESSAGE.channelId + "_" + UUID.randomUUID().toString();
          if (createMessageChannel(channelId, this.talk.getString(R.string.notification_channel_name_message),
              this.talk.getString(R.string.notification_channel_desc_message),
              NotificationChannelSpec.CHANNEL_NEW_MESSAGE.channelGroup.groupId)) {
            AppPrefs.setChatMessageNotificationChannel(talk, channelId);
            return channelId;
          }
        }
      }

      // Below API 26, or when creation failed, the fixed base id is used and nothing is stored.
      return NotificationChannelSpec.CHANNEL_MESSAGE.channelId;
    }
  }

  /**
   * Posts the call notification with a full-screen view intent and answer and decline actions;
   * isIncoming picks the incoming-call channel over the plain voice channel.
   */
  public final void showIncomingCall(String callerId, Intent viewCallIntent, Intent answerIntent, Intent dismissIntent, boolean isIncoming) {
    // Request codes 0, 1 and 2 keep the three PendingIntents apart even if their intents compare
    // equal.
    PendingIntent viewCallPendingIntent = PendingIntent.getActivity(talk, 0, viewCallIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    PendingIntent answerPendingIntent = PendingIntent.getActivity(talk, 1, answerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    final PendingIntent dismissPendingIntent = PendingIntent.getActivity(talk, 2, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    // Kept so showOngoingCall can reopen the same call screen.
    pendingCallIntent = viewCallPendingIntent;

    android.support.v4.app.NotificationCompat.Builder builder = new CompatNotification.Builder(talk,
        isIncoming
            ? NotificationChannelSpec.CHANNEL_VOICE_INCOMING_CALL.channelId
            : NotificationChannelSpec.CHANNEL_VOICE.channelId)
        .setContentTitle(callerId)
        .setPriority(Notification.PRIORITY_DEFAULT)
        .setSmallIcon(R.drawable.ic_notify_call)
        .setCategory("call")
        .setWhen(System.currentTimeMillis())
        .setSubText(talk.getString(R.string.notification_title_voice_call_incoming))
        .setContentText(callerId)

        .setFullScreenIntent(viewCallPendingIntent, true)
        .setNumber(1)
        .setOnlyAlertOnce(true)
        .setAutoCancel(true)
        .addAction(R.drawable.ic_silent, talk.getString(R.string.btnAnswer), answerPendingIntent) // #0
        .addAction(R.drawable.ic_call_end, talk.getString(R.string.btnDecline), dismissPendingIntent); // #1

    Notification notification = builder.build();

    Dispatcher mn = Dispatcher.getInstance(talk);
    // Incoming, ongoing and ended call notifications all use id 4097, so each replaces the
    // previous one.
    mn.notify(4097, notification);
  }

  /**
   * Replaces the call notification with an ongoing-call entry without actions.
   */
  public final void showOngoingCall(String callerId) {
    android.support.v4.app.NotificationCompat.Builder builder = new CompatNotification.Builder(talk,
        NotificationChannelSpec.CHANNEL_VOICE.channelId)
        .setContentTitle(callerId)
        .setPriority(Notification.PRIORITY_DEFAULT)
        .setSmallIcon(R.drawable.ic_notify_call)
        .setWhen(System.currentTimeMillis())
        .setSubText(talk.getString(R.string.notification_title_voice_call_ongoing))
        .setContentText(callerId)

        .setNumber(1)
        .setOnlyAlertOnce(true)
        .setAutoCancel(true);

    // Without a stored intent from an earlier incoming or ended call, tapping the notification
    // opens nothing.
    if (pendingCallIntent != null) {
      builder.setContentIntent(pendingCallIntent);
    }

    Notification notification = builder.build();

    Dispatcher mn = Dispatcher.getInstance(talk);
    mn.notify(4097, notification);
  }

  /**
   * Replaces the call notification with a call-ended entry and stores its view intent for later
   * ongoing-call posts.
   */
  public final void showCallEnded(String callerId, Intent viewCallIntent) {
    PendingIntent viewCallPendingIntent = PendingIntent.getActivity(talk, 0, viewCallIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    pendingCallIntent = viewCallPendingIntent;

    android.support.v4.app.NotificationCompat.Builder builder = new CompatNotification.Builder(talk,
        NotificationChannelSpec.CHANNEL_VOICE.channelId)
        .setContentTitle(callerId)
        .setPriority(Notification.PRIORITY_DEFAULT)
        .setSmallIcon(R.drawable.ic_notify_call)
        .setWhen(System.currentTimeMillis())
        .setSubText(talk.getString(R.string.notification_title_voice_call_ended))
        .setContentText(callerId)
        .setContentIntent(viewCallPendingIntent)
        .setNumber(1)
        .setOnlyAlertOnce(true)
        .setAutoCancel(true);

    Notification notification = builder.build();

    Dispatcher mn = Dispatcher.getInstance(talk);
    mn.notify(4097, notification);
  }

  /**
   * Posts the missed-call bundle with id 4112 on the message channel; silent strips sound and
   * vibration, otherwise the entry stays until it is tapped or dismissed.
   */
  private void showConversationNotification(String text, String title, int number, boolean silent) {
    String channelId = ensureMessageChannel();

    Intent deleteIntent = new Intent(talk,
        LaunchActivity.class);
    deleteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |
        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
    // The dismiss path launches the activity with the clear flag set to true, while the tap path
    // below sets it to false.
    deleteIntent.putExtra("com.example.messenger.extras.CLEAR_NOTIFICATION_MESSAGES", true);
    PendingIntent deletePendingIntent = PendingIntent
        .getActivity(talk, 0, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT);

    // distinct request code, otherwise this cancels the delete intent above (extras are not compared)
    Intent contentIntent = new Intent(talk,
        LaunchActivity.class);
    contentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |
        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
    contentIntent.putExtra("com.example.messenger.extras.CLEAR_NOTIFICATION_MESSAGES", false);
    PendingIntent contentPendingIntent = PendingIntent
        .getActivity(talk, 1, contentIntent, PendingIntent.FLAG_CANCEL_CURRENT);

    android.support.v4.app.NotificationCompat.Builder builder = new CompatNotification.Builder(talk,
        channelId)
        .setContentTitle(title)
        .setPriority(Notification.PRIORITY_DEFAULT)
        .setSmallIcon(R.drawable.ic_notify_missed_call)
        .setWhen(System.currentTimeMillis())
        .setSubText(text)
        .setContentText(title)
        .setContentIntent(contentPendingIntent)
        .setDeleteIntent(deletePendingIntent)
        .setNumber(number)
        .setOngoing(true)
        .setLights(Color.BLUE, 1000, 1000)
        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
        .setCategory("call");

    // Only a non-silent post disables auto-cancel; a silent one keeps the builder's default.
    if (silent) {
      applyQuietDefaults(builder);
    } else {
      builder.setAutoCancel(false);
    }

    Dispatcher mn = Dispatcher.getInstance(talk);
    mn.notify(4112, builder.build());
  }

  /**
   * Recomputes the missed-call bundle after one conversation changed: updates its active entry,
   * sums the total, and reposts or cancels id 4112. Muted roles fall to the default case and
   * change nothing.
   */
  private void updateConversationNotification(RoomDetails item, boolean isActive) {
    switch (item.getRole()) {
      case UNKNOWN:
      case NORMAL:
        String conversationId = item.getConversationId();
        // The attachment's message id identifies the newest message; "" stands for no attachment.
        String attachmentKey = item.getAttachment() != null ? item.getAttachment().getMessageId() : "";
        boolean replace = false;
        // A conversation with unread calls joins the active set and marks this update as new; at
        // zero it leaves the set and the update only refreshes the others.
        if (((Integer) unreadCounts.get(conversationId)) > 0) {
          activeConversations.put(conversationId, item);
          replace = true;
        } else {
          activeConversations.remove(conversationId);
        }
        String title = "";
        int totalUnread;
        // Example: active counts of 2 and 3 give a total of 5, shown as "5 " followed by the
        // missed-call label.
        if ((totalUnread = this.getTotalUnreadCount()) > 0) {
          String text;
          // The conversation title is shown only when exactly one conversation is active; with
          // several, the title stays "".
          if (activeConversations.size() == 1) {
            title = ((RoomDetails) activeConversations.get(activeConversations.keySet().iterator().next())).getTitle();
            text = totalUnread + " " + talk.getString(R.string.notification_title_voice_call_missed);
          } else {
            text = totalUnread + " " + talk.getString(R.string.notification_title_voice_call_missed);
          }

          // If this conversation's newest attachment id equals the one already notified, the post
          // is quiet; for example, a recount that finds the same latest message does not alert
          // again.
          isActive = isActive || TextUtils.equals((String) lastNotifiedText.get(conversationId), attachmentKey);
          // A conversation that still has unread calls always reposts and re-enables refreshes.
          if (replace) {
            lastNotifiedText.put(conversationId, attachmentKey);
            this.showConversationNotification(text, title, totalUnread, isActive);
            this.groupAlertsSilenced = false;
          } else if (!this.groupAlertsSilenced) {
            // Without new unread calls the bundle is refreshed only while it has not been
            // cancelled, so a cleared notification is not brought back by a later decrease.
            lastNotifiedText.put(conversationId, attachmentKey);
            this.showConversationNotification(text, title, totalUnread, isActive);
          }
        } else {
          // A total of zero removes the bundle and blocks further refresh-only reposts until new
          // unread calls arrive.
          Dispatcher mn = Dispatcher.getInstance(talk);
          mn.cancel(4112);
          this.groupAlertsSilenced = true;
        }
        // The persisted count always matches the total just computed, including 0.
        AppPrefs.setUnreadMissedCallsCount(talk, totalUnread);
        break;
      default:
        break;
    }
  }

  /**
   * Adds one missed call to the persisted count and reposts the bundle with a title only if all
   * calls since the count was zero came from one conversation.
   */
  public final void onMessageRead(String key) {
    synchronized (conversationLock) {
      int unreadCount = AppPrefs.getUnreadMissedCallsCount(talk);
      boolean fromEmpty = unreadCount == 0;
      AppPrefs.setUnreadMissedCallsCount(talk, ++unreadCount);
      // Trace: count 0 and key "T1" stores "T1"; a second "T1" matches and keeps it; then "T2"
      // stores null; after that the stored title is empty and the count is above 0, so any key
      // stores null.
      String storedTitle = AppPrefs.getUnreadMissedCallsConvTitle(talk);
      String title = key;
      if (!TextUtils.isEmpty(key)) {
        if (TextUtils.isEmpty(storedTitle)) {
          title = fromEmpty ? title : null;
        } else if (!key.trim().equals(storedTitle.trim())) {
          title = null;
        }
      } else {
        title = null;
      }

      AppPrefs.setUnreadMissedCallsConvTitle(talk, title);
      // The count was just incremented, so it is at least 1 and the cancel branch is reached only
      // if the stored value changed in between.
      if ((unreadCount = AppPrefs.getUnreadMissedCallsCount(talk)) > 0) {
        this.showConversationNotification(unreadCount + " " + talk.getString(R.string.notification_title_voice_call_missed),
            AppPrefs.getUnreadMissedCallsConvTitle(talk),
            unreadCount, false);
        this.groupAlertsSilenced = false;
      } else {
        Dispatcher mn = Dispatcher.getInstance(talk);
        mn.cancel(4112);
        this.groupAlertsSilenced = true;
      }
    }
  }

  /**
   * Sums unread counts only for conversations in activeConversations; for example counts {A:2,
   * B:5} with only A active give 2.
   */
  public final int getTotalUnreadCount() {
    int count = 0;
    synchronized (conversationLock) {
      for (Object o : unreadCounts.entrySet()) {
        Map.Entry entry = (Map.Entry) o;
        if (activeConversations.containsKey(entry.getKey())) {
          count += (Integer) entry.getValue();
        }
      }
    }
    return count;
  }

  /**
   * Re-adds a conversation with unread calls to the active set and reposts quietly; null items,
   * muted ones and those without unread calls change nothing.
   */
  public final void markConversationActive(Room item) {
    synchronized (conversationLock) {
      if (item != null) {
        String key = item.getConversationId();
        if (unreadCounts.containsKey(key)
            && ((Integer) unreadCounts.get(key)) > 0
            && item.getRole() != ConversationMode.MUTE) {
          activeConversations.put(key, item);
          updateConversationNotification(item, true);
        }
      }
    }
  }

  /**
   * Recounts unread call messages from the message store, saves the count in the map and the
   * conversation store, then reposts with alerts allowed.
   */
  public final void refreshUnreadCount(String conversationId) {
    synchronized (conversationLock) {
      int count = unreadCounter.countUnreadCallMessages(conversationId);
      unreadCounts.put(conversationId, count);
      // The store copy keeps the per-conversation count in step with the map used for the
      // notification total.
      conversationStore.setMissedCallCount(conversationId, count);
      Room conv = conversationStore.getConversation(conversationId);
      if (conv != null) {
        updateConversationNotification(conv, false);
      }
    }
  }

  /**
   * Zeroes one conversation's unread calls in memory and in the store, then updates the bundle
   * quietly, which removes it when no other conversation has unread calls.
   */
  public final void clearUnreadCount(RoomDetails item) {
    synchronized (conversationLock) {
      if (item != null) {
        String key = item.getConversationId();
        unreadCounts.put(key, 0);
        conversationStore.setMissedCallCount(key, 0);
        this.updateConversationNotification(item, true);
      }
    }
  }

  /**
   * Posts the chat bundle with id 16 on the message channel; sound and vibration are allowed only
   * for a non-silent call whose backoff gap has passed since the previous audible alert.
   */
  private void showChatNotification(String text, String title, int number, boolean silent) {
    String channelId = ensureMessageChannel();
    // only alert with sound/vibration when the backoff interval has elapsed
    boolean alert = false;
    // Trace: a first alert at t=10000 with a 2000 ms gap; a message at 11500 has a delta of 1500,
    // under 2000, so it posts without alerting; one at 12500 alerts and takes the next, longer
    // gap.
    if (!silent) {
      if (this.lastAlertTimeMs == 0L) {
        this.lastAlertTimeMs = this.clock.currentTimeMillis();
        this.alertBackoffMs = this.backoffPolicy.nextDelay();
        alert = true;
      } else {
        long tdelta = this.clock.currentTimeMillis() - this.lastAlertTimeMs;
        if (this.alertBackoffMs <= tdelta) {
          this.lastAlertTimeMs = this.clock.currentTimeMillis();
          this.alertBackoffMs = this.backoffPolicy.nextDelay();
          // A delay of -1 ends the policy's sequence; resetting starts again from the initial
          // interval so alerts do not stop for good.
          if (this.alertBackoffMs == -1L) {
            this.backoffPolicy.reset();
            this.alertBackoffMs = this.backoffPolicy.nextDelay();
          }

          alert = true;
        } else {
          alert = false;
        }
      }
    }

    // The dismiss intent uses request code 0 with the clear flag true and the tap intent code 1
    // with false; FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same code.
    Intent deleteIntent = new Intent(talk,
        LaunchActivity2.class);
    deleteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |
        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
    deleteIntent.putExtra("com.example.messenger.extras.CLEAR_NOTIFICATION_MESSAGES", true);
    PendingIntent deletePendingIntent = PendingIntent.getActivity(talk, 0, deleteIntent,
        PendingIntent.FLAG_CANCEL_CURRENT);

    // distinct request code, otherwise this cancels the delete intent above (extras are not compared)
    Intent contentIntent = new Intent(talk,
        LaunchActivity2.class);
    contentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |
        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
    contentIntent.putExtra("com.example.messenger.extras.CLEAR_NOTIFICATION_MESSAGES", false);
    PendingIntent contentPendingIntent = PendingIntent.getActivity(talk, 1, contentIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    android.support.v4.app.NotificationCompat.Builder builder = new CompatNotification.Builder(talk,
        channelId)
        .setContentTitle(title)
        .setPriority(Notification.PRIORITY_DEFAULT)
        .setSmallIcon(R.drawable.ic_notify_chat)
        .setWhen(System.currentTimeMillis())
        .setSubText(text)
        .setContentText(title)
        .setContentIntent(contentPendingIntent)
        .setDeleteIntent(deletePendingIntent)
        .setNumber(number)
        .setOngoing(true)
        .setCategory("msg");
    // Same numeric light preference as the channel: 0 to 6 pick a color blinking 500 ms on and
    // 1000 ms off, and -1 or other values leave lights unset.
    switch (Integer.parseInt(AppPrefs.getMessageNotificationLight(talk))) {
      case -1:
      default:
        break;
      case 0:
        builder.setLights(Color.WHITE, 500, 1000);
        break;
      case 1:
        builder.setLights(Color.RED, 500, 1000);
        break;
      case 2:
        builder.setLights(Color.YELLOW, 500, 1000);
        break;
      case 3:
        builder.setLights(Color.GREEN, 500, 1000);
        break;
      case 4:
        builder.setLights(Color.CYAN, 500, 1000);
        break;
      case 5:
        builder.setLights(Color.BLUE, 500, 1000);
        break;
      case 6:
        builder.setLights(Color.MAGENTA, 500, 1000);
    }

    // Only a tone of "0" requests the default sound; a non-numeric value is set directly as a URI
    // on stream 5, AudioManager.STREAM_NOTIFICATION, and other numbers add no sound.
    boolean isRingtoneEnabled = false;
    final String tone = AppPrefs.getMessageNotificationTone(talk);
    try {
      Integer toneValue = Integer.valueOf(tone);
      switch (toneValue) {
        case 0:
          isRingtoneEnabled = true;
          break;
        default:
      }
    } catch (NumberFormatException e) {
      // a non-numeric value is a ringtone URI
      try {
        builder.setSound(Uri.parse(tone), 5);
      } catch (Exception ignored) {
      }
    }

    boolean isVibrationEnabled = false;
    Vibrator vibrator = (Vibrator) talk.getSystemService(Context.VIBRATOR_SERVICE);
    Integer pattern = Integer.valueOf(AppPrefs.getMessageNotificationVibration(talk));
    // Vibration 0 requests the default vibration when a vibrator exists; 1 and 2 set the medium
    // and long patterns directly; other values add nothing.
    switch (pattern) {
      case 0:
        isVibrationEnabled = vibrator != null && vibrator.hasVibrator();
        break;
      case 1:
        if (vibrator != null && vibrator.hasVibrator()) {
          builder.setVibrate(VIBRATE_PATTERN_MEDIUM);
        }
        break;
      case 2:
        if (vibrator != null && vibrator.hasVibrator()) {
          builder.setVibrate(VIBRATE_PATTERN_LONG);
        }
        break;
      default:
        break;
    }

    // Default sound and vibration flags are added only on an alerting post, so a rate-limited
    // repost keeps just the explicit URI or pattern set above.
    if (alert) {
      if (isRingtoneEnabled && isVibrationEnabled) {
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
      } else if (isRingtoneEnabled) {
        builder.setDefaults(Notification.DEFAULT_SOUND);
      } else if (isVibrationEnabled) {
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
      }
    }

    // An alerting post stays until tapped or dismissed; a non-alerting one is made quiet when the
    // caller asked for silence or the bundle has not been cancelled, and with neither it keeps its
    // settings.
    if (alert) {
      builder.setAutoCancel(false);
    } else if (!this.alertsSilenced || silent) {
      applyQuietDefaults(builder);
    }

    Dispatcher mn = Dispatcher.getInstance(talk);
    // Reusing id 16 replaces the previous chat bundle instead of adding another.
    mn.notify(16, builder.build());// for chat (conversation)
  }

  /**
   * Recomputes the chat bundle after one conversation changed, in the same way as the missed-call
   * path but with chat counts, the alertsSilenced flag and id 16. Muted roles fall to the default
   * case and change nothing.
   */
  private void updateChatNotification(RoomDetails item, boolean userInitiated) {
    switch (item.getRole()) {
      case UNKNOWN:
      case NORMAL:
        String conversationId = item.getConversationId();
        String attachmentKey = item.getAttachment() != null ? item.getAttachment().getMessageId() : "";
        boolean replace = false;
        // Unread messages add the conversation to the active set and mark the update as new; at
        // zero it is removed.
        if (((Integer) unreadChatCounts.get(conversationId)) > 0) {
          activeChats.put(conversationId, item);
          replace = true;
        } else {
          activeChats.remove(conversationId);
        }
        int totalUnread;
        if ((totalUnread = this.getTotalChatUnreadCount()) > 0) {
          String text;
          // With one active chat the summary includes its title, formatted through the
          // multi-bundle string; an empty title gives "".
          if (activeChats.size() == 1) {
            String info = ((RoomDetails) activeChats.get(activeChats.keySet().iterator().next())).getTitle();
            if (TextUtils.isEmpty(info)) {
              info = "";
            } else {
              info = String.format(talk.getString(R.string.notification_title_chat_bundle_multi), info);
            }

            Resources res = talk.getResources();
            String len = String.valueOf(totalUnread);
            info = TextUtils.isEmpty(info) ? "" : info;
            // The plural form is chosen by the total; for 2 unread the quantity is 2 and the
            // arguments are "2" and the title text.
            text = res.getQuantityString(R.plurals.notification_title_chat_bundle, totalUnread, len, info);
          } else {
            // With several active chats the extra text reports how many chats are active instead
            // of a title.
            String info = String.format(talk.getString(R.string.notification_title_chat_group_bundle),
                String.valueOf(activeChats.size()));
            Resources res = talk.getResources();
            int i = totalUnread;
            String len = String.valueOf(totalUnread);
            info = TextUtils.isEmpty(info) ? "" : info;
            text = res.getQuantityString(R.plurals.notification_title_chat_bundle, i, len, info);
          }

          // Matching the last notified attachment id makes the post quiet, as does a
          // user-triggered update.
          userInitiated = userInitiated || TextUtils.equals((String) lastNotifiedText.get(conversationId), attachmentKey);
          if (replace) {
            lastNotifiedText.put(conversationId, attachmentKey);
            // The fixed app label is passed as the text, the sub text, and the counted summary as
            // the title, the content title and text.
            this.showChatNotification("Acme Messenger", text, totalUnread, userInitiated);
            this.alertsSilenced = false;
          } else if (!this.alertsSilenced) {
            lastNotifiedText.put(conversationId, attachmentKey);
            this.showChatNotification("Acme Messenger", text, totalUnread, userInitiated);
          }
        } else {
          // Zero total removes the bundle and blocks refresh-only reposts until a chat gets new
          // unread messages.
          Dispatcher mn = Dispatcher.getInstance(talk);
          mn.cancel(16);
          this.alertsSilenced = true;
        }
        // The persisted count follows the computed total, including 0.
        AppPrefs.setUnreadMessageCount(talk, totalUnread);
        break;
      default:
        break;
    }
  }

  /**
   * Increments the persisted unread count and posts a generic bundle without a title; the count
   * maps are not touched, so a later recount replaces this total.
   */
  public final void incrementChatCount() {
    synchronized (chatLock) {
      int unreadCount = AppPrefs.getUnreadMessageCount(talk);
      AppPrefs.setUnreadMessageCount(talk, ++unreadCount);
      String title = "Acme Messenger";
      String text = talk.getResources().getQuantityString(R.plurals.notification_title_chat_bundle, unreadCount, String.valueOf(unreadCount), "");
      this.showChatNotification(title, text, unreadCount, false);
      this.alertsSilenced = false;
    }
  }

  /**
   * Re-adds a chat with unread messages to the active set and reposts quietly; null, muted or
   * fully read chats are left alone.
   */
  public final void onChatActive(Room item) {
    synchronized (chatLock) {
      if (item != null) {
        String key = item.getConversationId();
        if (unreadChatCounts.containsKey(key)
            && ((Integer) unreadChatCounts.get(key)) > 0
            && item.getRole() != ConversationMode.MUTE) {
          activeChats.put(key, item);
          updateChatNotification(item, true);
        }
      }
    }
  }

  /**
   * Recounts unread messages for one chat, stores the count in the map and the store, and reposts
   * with alerts allowed; an empty id returns before any change.
   */
  public final void setChatUnreadCount(String conversationId) {
    synchronized (chatLock) {
      if (TextUtils.isEmpty(conversationId)) return;

      int count = unreadCounter.countUnreadMessages(conversationId);
      unreadChatCounts.put(conversationId, count);
      conversationStore.setUnreadCount(conversationId, ((Integer) unreadChatCounts.get(conversationId)).intValue());
      Room conv = conversationStore.getConversation(conversationId);
      if (conv != null) {
        updateChatNotification(conv, false);
      }
    }
  }

  /**
   * Zeroes one chat's unread count in memory and in the store and updates the bundle quietly,
   * which cancels it when nothing else is unread.
   */
  public final void clearChatUnreadCount(RoomDetails item) {
    synchronized (chatLock) {
      if (item != null) {
        String key = item.getConversationId();
        unreadChatCounts.put(key, 0);
        conversationStore.setUnreadCount(key, 0);
        updateChatNotification(item, true);
      }
    }
  }

  /**
   * Sums unread counts only for chats in activeChats; a count for a chat outside the set adds
   * nothing.
   */
  public final int getTotalChatUnreadCount() {
    int count = 0;
    synchronized (chatLock) {
      for (Object o : unreadChatCounts.entrySet()) {
        Map.Entry entry = (Map.Entry) o;
        if (activeChats.containsKey(entry.getKey())) {
          count += (Integer) entry.getValue();
        }
      }
    }
    return count;
  }

  /**
   * Lists the notification sounds as parallel arrays of URIs and Ringtone objects; returns null if
   * the cursor is null or anything throws.
   */
  final Pair loadRingtones() {
    try {
      RingtoneManager ringtoneMgr = new RingtoneManager(talk);
      // Type 2 is RingtoneManager.TYPE_NOTIFICATION.
      ringtoneMgr.setType(2);
      Cursor ringtonesCursor = ringtoneMgr.getCursor();
      if (ringtonesCursor != null) {
        // Both helpers rewind the cursor with moveToFirst, so the second pass sees every row
        // again, and entry i in both arrays belongs to the same row.
        Uri[] ringtoneUris = collectRingtoneUris(ringtonesCursor, ringtoneMgr);

        Ringtone[] ringtoneObjects = collectRingtones(ringtonesCursor, ringtoneMgr);

        // The cursor is closed only after both passes have read it.
        ringtonesCursor.close();
        return Pair.create(ringtoneUris, ringtoneObjects);
      }
    } catch (Exception ignored) {
    }
    return null;
  }

  /**
   * Walks every row and asks the manager for the URI at that position; an empty cursor gives null
   * instead of an empty array.
   */
  private static Uri[] collectRingtoneUris(Cursor ringtonesCursor, RingtoneManager ringtoneMgr) {
    if (ringtonesCursor.moveToFirst()) {
      List<Uri> ringtoneUris = new ArrayList();
      while (!ringtonesCursor.isAfterLast()) {
        ringtoneUris.add(ringtoneMgr.getRingtoneUri(ringtonesCursor.getPosition()));
        ringtonesCursor.moveToNext();
      }
      return ringtoneUris.toArray(new Uri[ringtoneUris.size()]);
    }
    return null;
  }

  /**
   * Same walk as collectRingtoneUris but builds Ringtone objects; an empty cursor gives null.
   */
  private static Ringtone[] collectRingtones(Cursor ringtonesCursor, RingtoneManager ringtoneMgr) {
    if (ringtonesCursor.moveToFirst()) {
      List<Ringtone> ringtoneResult = new ArrayList();
      while (!ringtonesCursor.isAfterLast()) {
        ringtoneResult.add(ringtoneMgr.getRingtone(ringtonesCursor.getPosition()));
        ringtonesCursor.moveToNext();
      }
      return ringtoneResult.toArray(new Ringtone[ringtoneResult.size()]);
    }
    return null;
  }

  /**
   * Posts an ongoing one-time-password notification on its own channel; it does not auto-cancel,
   * so it stays until cancelled by id 69889.
   */
  public final void showWebOtpNotification(Intent viewIntent) {
    PendingIntent viewPendingIntent = PendingIntent.getActivity(talk, 0, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    String content = talk.getString(R.string.notification_title_otp_msg);

    android.support.v4.app.NotificationCompat.Builder builder = new CompatNotification.Builder(talk,
        NotificationChannelSpec.CHANNEL_WEB_OTP.channelId)
        .setContentTitle(content)
        .setPriority(Notification.PRIORITY_DEFAULT)
        .setSmallIcon(R.drawable.ic_notify_app)
        .setWhen(System.currentTimeMillis())
        .setSubText("Acme Messenger")
        .setContentText(content)
        .setContentIntent(viewPendingIntent)
        .setOngoing(true)
        .setNumber(1);

    Notification notification = builder.build();

    Dispatcher mn = Dispatcher.getInstance(talk);
    mn.notify(69889, notification);
  }

  /**
   * Strips sound and vibration from a builder so a repost updates the entry silently.
   */
  private static void applyQuietDefaults(android.support.v4.app.NotificationCompat.Builder builder) {
    builder.setVibrate((long[]) null);
    builder.setSound((Uri) null);
    // DEFAULT_SOUND is 1 and DEFAULT_VIBRATE is 2, so the mask ~3 keeps every other default, such
    // as DEFAULT_LIGHTS, while clearing both.
    builder.setDefaults(~(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));
    if (Build.VERSION.SDK_INT >= 26) {
      // group starts as null, so the group name is always "silent".
      String group = null;
      if (TextUtils.isEmpty(group)) {
        group = "silent";
      }

      builder.setGroup(group);
      // Behavior 1 is GROUP_ALERT_SUMMARY, under which grouped child notifications do not make
      // sound or vibrate.
      builder.setGroupAlertBehavior(1);
    }
  }

  public static int getMessageNotificationId() {
    return NotificationChannelSpec.CHANNEL_MESSAGE.importance;
  }

  /**
   * Returns the notification to use for background sync. On API 26+ every call deletes the channel
   * "channel_id_message" and recreates CHANNEL_MESSAGE as a quiet channel before the notification
   * is built.
   */
  public final Notification getForegroundNotification() {
    if (Build.VERSION.SDK_INT >= 26) {
      NotificationManager nm =
          (NotificationManager) talk.getSystemService(
              Context.NOTIFICATION_SERVICE);
      if (nm != null) {
        nm.deleteNotificationChannel("channel_id_message");
      }
      createChannel(NotificationChannelSpec.CHANNEL_MESSAGE.channelId,
          talk.getString(R.string.notification_channel_name_background_sync),
          talk.getString(R.string.config_channel_service),
          NotificationChannelSpec.CHANNEL_MESSAGE.channelGroup.groupId, NotificationManager.IMPORTANCE_DEFAULT);
    }

    // Built once and cached, so later calls return the same object even though the channel is
    // recreated each time.
    if (cachedNotification == null) {
      cachedNotification = buildAppNotification(talk, NotificationChannelSpec.CHANNEL_MESSAGE.channelId, talk.getString(R.string.notification_channel_name_background_sync),
          talk.getString(R.string.config_channel_service));
    }

    return cachedNotification;
  }

  //~ static initialisation

  static {
    // Medium: no delay, vibrate 200 ms, pause 500 ms, vibrate 200 ms. Long: three 500 ms pulses
    // with 500 ms pauses. Short: pulses of 100, 300 and 100 ms with 200 ms pauses.
    VIBRATE_PATTERN_MEDIUM = new long[]{0L, 200L, 500L, 200L};
    VIBRATE_PATTERN_LONG = new long[]{0L, 500L, 500L, 500L, 500L, 500L, 500L};
    VIBRATE_PATTERN_SHORT = new long[]{0L, 100L, 200L, 300L, 200L, 100L};
  }

  /**
   * Single-method completion callback with no result value.
   */
  public interface Callback {
    void onFinished();
  }
}
