/*
 * Keeps the current list of calls and active call sessions for one account and tells a single
 * listener about changes. Work runs on a dedicated foreground handler thread. Content observers
 * and a broadcast receiver, registered by start and removed by stop, feed that thread. Refresh
 * results arrive through the nested subscribers, which post diff and update runnables to the
 * thread, where the lists are changed while holding lock.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import rx.Scheduler;

public final class CallStateManager {

    /**
     * Interface for receiving call state change notifications
     */
    public interface CallListener {
        void onCallAdded(CallMediaEvent call);
        void onCallUpdated(CallMediaEvent call);
        void onCallRemoved(CallMediaEvent call);
        void onActiveCallAdded(CallSession call);
        void onActiveCallChanged(CallSession call);
        void onCallEnded(VideoCallManager.DisconnectReason reason);
        void onStateChanged(VideoCallManager.ConnectionState state);
        void onCountChanged(int count);
        void onDurationChanged(long durationMs);
        void onEventReceived(AudioSession event);
        void onListChanged();
        void onMuteChanged(int callId, boolean muted);
    }

    // Core dependencies
    public CallManager account;
    public Handler handler;
    public HandlerThread handlerThread;
    /**
     * Null until start succeeds and again after stop, and every runnable checks it before
     * notifying.
     */
    CallListener listener;

    // Call state
    VideoCallManager.ConnectionState callState;
    ArrayList activeCalls = new ArrayList();
    ArrayList calls = new ArrayList();
    final HashSet pendingCalls = new HashSet();

    // Metadata
    String accountId;
    /**
     * Last remote name that triggered a group-call refresh; the call-log observer reads and writes
     * it.
     */
    String lastRemoteNumber;

    // Components
    OnTalk app;
    VCardRepository settings;
    VoiceServiceClient voipService;
    MessageStore dataStore;
    Scheduler scheduler;

    // Synchronization
    final Object lock = new Object();

    // Observers and receivers
    private final CallLogObserver callObserver = new CallLogObserver(this, new Handler());
    /**
     * Both observers are built with Handler(), which binds to the constructing thread's Looper, so
     * the manager must be created on a thread that has one.
     */
    private final ParticipantChangeObserver contactObserver = new ParticipantChangeObserver(this, new Handler());
    private final RefreshStateRunnable refreshRunnable = new RefreshStateRunnable(this);
    final PendingEventsFlusher pollAction = new PendingEventsFlusher(this);
    private final CallStateEventReceiver registrationObserver = new CallStateEventReceiver(this);

    /**
     * Posts a call state update to the handler thread
     */
    static void postCallState(CallStateManager manager, String callId, String peerId, VideoCallManager.ConnectionState state, long durationMs, VideoCallManager.DisconnectReason reason) {
        // Runs later on the handler thread; if no handler exists, the update is dropped.
        ConnectionStateRunnable task = new ConnectionStateRunnable(manager, state, callId, peerId, durationMs, reason);
        if (manager.handler != null) {
            manager.handler.post(task);
        }
    }

    public CallStateManager(OnTalk app, CallManager callManager, VCardRepository settings, VoiceServiceClient voipService, MessageStore dataStore, Scheduler scheduler) {
        this.app = app;
        this.account = callManager;
        this.settings = settings;
        this.voipService = voipService;
        this.dataStore = dataStore;
        this.scheduler = scheduler;

        // The thread is named after the class, CallStateManager, and runs at foreground priority.
        this.handlerThread = new HandlerThread(getClass().getSimpleName(), Process.THREAD_PRIORITY_FOREGROUND);
        this.handlerThread.setPriority(Thread.MAX_PRIORITY);
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper());
    }

    /**
     * Start monitoring call state changes
     */
    public final void start(CallListener listener) {
        // The id stays empty unless a video call exists, and an empty id makes start do nothing.
        String accountId = "";
        if (!(account.videoCall == null)) {
            accountId = account.videoCall.participantId;
        }

        // A second start while a listener is set is ignored, so the observers are not registered
        // twice.
        if (this.listener == null && !TextUtils.isEmpty(accountId)) {
            this.accountId = accountId;

            // Register for broadcast events
            registrationObserver.register(app);

            this.listener = listener;

            if (this.listener != null) {
                // The initial participant list load runs on the handler thread, and only when a
                // listener was supplied.
                ParticipantListRefreshTask task = new ParticipantListRefreshTask(this, accountId);

                if (handler != null) {
                    handler.post(task);
                }
            }

            // Register content observers
            app.getContentResolver().registerContentObserver(
                    TalkContract.Messages.MESSAGES_URI, true, callObserver);
            app.getContentResolver().registerContentObserver(
                    TalkContract.Participants.PARTICIPANTS_URI, true, contactObserver);
        }
    }

    /**
     * Stop monitoring call state changes
     */
    public final void stop() {
        // Cleared first so that runnables already queued on the handler stop notifying.
        listener = null;

        // Unregister broadcast receiver
        BroadcastHub.forContext(app).unregister(registrationObserver);

        // Unregister content observers
        app.getContentResolver().unregisterContentObserver(callObserver);
        app.getContentResolver().unregisterContentObserver(contactObserver);
    }

    final void scheduleRefresh(int delaySeconds) {
        // Any pending refresh is cancelled, so repeated requests collapse into the latest one.
        handler.removeCallbacks(refreshRunnable);

        if (callState == VideoCallManager.ConnectionState.CONNECTED) {
            // Example: a delay of 2 becomes 2000 ms. When not connected nothing is re-posted, so
            // the cancelled refresh is simply dropped.
            handler.postDelayed(refreshRunnable, TimeUnit.SECONDS.toMillis(delaySeconds));
        }
    }

    /**
     * Get list of calls
     */
    public final ArrayList getCalls() {
        ArrayList result;
        synchronized (lock) {
            // Returns the live list, not a copy; the lock covers only reading the field, not the
            // caller's later use of the list.
            result = calls;
        }
        return result;
    }

    /**
     * Get count of calls
     */
    public final int getCallCount() {
        int iCount;
        synchronized (lock) {
            iCount = calls.size();
        }
        return iCount;
    }

    public final ArrayList getActiveCalls() {
        ArrayList result;
        synchronized (lock) {
            // As with getCalls, this hands back the live list itself.
            result = activeCalls;
        }
        return result;
    }

    /**
     * Get count of active calls
     */
    public final int getActiveCallCount() {
        int iCount;
        synchronized (lock) {
            iCount = activeCalls.size();
        }
        return iCount;
    }

    /**
     * Get list of active calls excluding given calls up to max count
     */
    public final ArrayList getActiveCallsExcept(ArrayList excludeCalls, int maxCount) {
        ArrayList result;
        synchronized (lock) {
            ArrayList filtered = new ArrayList();
            // getActiveCalls takes the same lock again, which Java monitors allow for the thread
            // that already holds it.
            Iterator iterator = getActiveCalls().iterator();
            while (iterator.hasNext()) {
                CallSession next = (CallSession) iterator.next();
                if (!excludeCalls.contains(next)) {
                    filtered.add(next);
                }
                // The limit is checked after each element. With active sessions A, B, C, D, B
                // excluded and maxCount 2, the loop keeps A, stops after adding C, and returns A,
                // C.
                if (filtered.size() == maxCount) {
                    break;
                }
            }
            result = filtered;
        }
        return result;
    }

    /**
     * Creates a CallMediaEvent from a ConversationInfoView entity
     */
    static CallMediaEvent createCallItem(ConversationInfoView conversationInfoView) {
        // Built from conversation fields: the uuid becomes the id, the title becomes the remote id
        // and the description becomes the stream id. Video is always off.
        CallMediaEvent Entity = new CallMediaEvent("voiceCall", conversationInfoView.getUuid());
        Entity.videoEnabled = false;
        Entity.remoteId = conversationInfoView.getTitle();
        Entity.streamId = conversationInfoView.getDescription();
        return Entity;
    }

    /**
     * Collects conversation rows from a stream and, on completion, replaces matching entries in
     * the manager's call list and posts an update for each one. It holds the manager weakly, so a
     * pending stream does not keep the manager alive.
     */
    public static final class CallListSubscriber implements ResultCallback2 {

        private final WeakReference<CallStateManager> activityRef;
        private final HashSet newCalls;

        public CallListSubscriber(CallStateManager activity) {
            this.activityRef = new WeakReference<>(activity);
            this.newCalls = new HashSet();
        }

        @Override
        public final void onSuccess(Object obj) {
            ConversationInfoView conversationInfoView = (ConversationInfoView) obj;
            // Null rows are skipped, and the set drops duplicates by equality.
            if (conversationInfoView != null) newCalls.add(conversationInfoView);
        }

        /**
         * Errors are ignored here and nothing is retried.
         */
        @Override
        public final void onError(Throwable error) {
        }

        @Override
        public final void onComplete() {
            // If the manager has already been collected, the results are discarded.
            if (activityRef.get() != null) {
                CallStateManager activity = activityRef.get();

                ArrayList toUpdate = new ArrayList(newCalls);
                Iterator iterator = toUpdate.iterator();

                while (iterator.hasNext()) {
                    CallMediaEvent Entity = createCallItem((ConversationInfoView) iterator.next());
                    int indexOf;
                    // Only rows that match an existing call are applied; unknown rows are not
                    // added here.
                    if ((indexOf = activity.calls.indexOf(Entity)) >= 0) {
                        activity.calls.set(indexOf, Entity);
                        // The event is passed as a CallSession, so the matching active session, if
                        // any, is also replaced on the handler thread.
                        UpdateCallRunnable updateCallRunnable = new UpdateCallRunnable(activity, Entity);
                        if (activity.handler != null) activity.handler.post(updateCallRunnable);
                    }
                }
            }
        }
    }

    /**
     * Receives the latest full conversation list from a refresh and, on completion, posts a diff
     * of it against the current calls. It holds the manager weakly.
     */
    public static final class CallRefreshSubscriber implements ResultCallback2 {

        private final WeakReference<CallStateManager> owner;
        private List<ConversationInfoView> latestCalls;

        public CallRefreshSubscriber(CallStateManager owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public final void onSuccess(Object obj) {
            List list = (List) obj;
            // Only the last emitted list is kept.
            latestCalls = list;
        }

        @Override
        public final void onError(Throwable error) {
            if (owner.get() != null) {
                // A failed refresh is retried after 10 seconds, but only while the manager is
                // connected.
                owner.get().scheduleRefresh(10);
            }
        }

        @Override
        public final void onComplete() {
            if (owner.get() != null) {
                CallStateManager owner = this.owner.get();

                // Completing without any list is treated as an empty list, which makes the diff
                // remove every current call.
                List calls = latestCalls == null ? new ArrayList() : latestCalls;

                SyncCallsRunnable callsRunnable = new SyncCallsRunnable(owner, calls);
                if (owner.handler != null) {
                    owner.handler.post(callsRunnable);
                }
            }
        }
    }
}
