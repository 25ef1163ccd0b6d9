/*
 * Runs the main list screen. It hosts MainListFragment, reports sign-in, connection and sync
 * status in one snackbar, opens chats picked from the list, and handles logout confirmation.
 * onCreate registers a sync broadcast receiver, adds the list fragment and chooses a first status
 * message from the sign-in state and the sync status count. Later state callbacks replace that
 * message through showSnackbar. The loggingOut flag is saved across re-creation so that onStart
 * can show the logout dialog again. Rooms of unknown membership are looked up through an
 * observable chain, and the result comes back through MainListListener, which holds the activity
 * only weakly.
 */
package com.renviro.ontalk.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.admin.BroadcastMessageActivity;
import com.renviro.ontalk.ui.conversation.CreateNewGroupStep1Activity;
import com.renviro.ontalk.ui.conversation.CreateNewPeerChatActivity;
import com.renviro.ontalk.ui.settings.SettingsActivity;
import com.renviro.ontalk.ui.star.StarListActivity;

import java.lang.ref.WeakReference;

import app.core.RoomDetails;
import app.core.ConversationInfoView;
import app.core.Audience;
import app.core.TrackableItem;
import app.core.Booking;
import app.core.ConstantStringCallable;
import app.core.GroupLoadFunction;
import app.core.MainListCompleteAction;
import app.core.MainListErrorConsumer;
import app.core.MainListStringConsumer;
import app.core.ConversationSyncManager;
import app.core.SyncOperations;
import app.core.ResultCallback2;
import app.core.ConnectionManager;
import app.core.AuthState;
import app.core.AttachmentHost;
import app.core.MainListClickListener2;
import app.core.MainListAltClickListener;
import app.core.DialogClickListener;
import app.core.SyncStateReceiver;
import app.core.MainListClickListener;
import app.core.DialogDismissListener;
import app.core.DismissDialogClickListener;
import app.core.CoordinatorLayoutRunnable;
import app.core.Observable;
import rx.Scheduler;
import app.core.Schedulers2;
import app.core.CallableFlow;
import app.core.ObservableLift;
import app.core.ObservableMap;
import app.core.DelayedScheduler;
import app.core.BufferConfig;
import app.core.ScheduledObservable;
import app.core.ObservableObserveOn;
import app.core.AbstractGroupListFragment;
import app.core.BroadcastHub;
import app.core.FragmentHelper;
import app.core.SsoState;
import app.core.AppPrefs;
import app.core.AppComponent;
import app.core.ConversationBaseActivity;

import org.spongycastle.util.Strings;

/**
 * The main program screen.
 */
public class MainListActivity extends ConversationBaseActivity implements AttachmentHost,
        AppPrefs.IntCallback {

    /**
     * Anchor for the status snackbars shown from onCreate and from the state callbacks.
     */
    @BindView(R.id.coordinator_layout)
    public View mCoordinatorLayout;

    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;

    /**
     * Snackbar for warnings, errors and sync status.
     */
    private Snackbar snackbar;

    /**
     * Built lazily by showLogoutDialog. It is set to null in onStop and in
     * onLogoutDialogDismissed, so the next request builds it again with a fresh unread count.
     */
    private Dialog logoutDialog;

    /**
     * The last item passed to onFragmentChanged, which getFragment returns. It may be null.
     */
    private TrackableItem chatState;

    /**
     * Are we logging out of the app?
     */
    private boolean loggingOut;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives sync broadcasts for the
     * whole life of the activity.
     */
    private final SyncStateReceiver syncReceiver = new SyncStateReceiver(this);

    /**
     * Posted by updateSyncProgress to run after the sync delay while syncing, and removed when
     * sync leaves that state.
     */
    private final CoordinatorLayoutRunnable syncTimeoutRunnable =
            new CoordinatorLayoutRunnable(this);

    /**
     * A no-argument Handler binds to the looper of the thread that creates it, which for an
     * activity is the main thread, so the timeout runnable runs there.
     */
    private Handler handler = new Handler();

    private final AppPrefs.PrefsWatcher eventListener = new AppPrefs.PrefsWatcher();

    @Override
    public final void inject(AppComponent injector) {
        injector.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listens only for sync-state changes. The matching unregister is in onDestroy.
        IntentFilter syncFilter = new IntentFilter();
        syncFilter.addAction("com.renviro.talk.action.ACTION_SYNC_STATE_CHANGED");
        BroadcastHub.getInstance(this).register(syncReceiver, syncFilter);

        setContentView(R.layout.main_activity);
        // Fills the @BindView fields from the layout just set. It must come after setContentView,
        // or the required-view lookups throw.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        setupKeyboardListener();

        // Restores the logout flag so that onStart can reopen the confirmation dialog after
        // re-creation.
        if (savedInstanceState != null) {
            loggingOut = savedInstanceState.getBoolean(STATE_LOGGING_OUT, false);
        }
        FragmentHelper mainFrag = (FragmentHelper) FragmentHelper.instantiate(this,
                MainListFragment.class.getName());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, mainFrag)
                .commit();
        // With a valid sign-in, the sync status count picks between a syncing note, a resuming
        // note and an auth-failure notice with retry. Otherwise, CHECKING shows a progress note
        // and any other state shows the failure notice with a different retry listener.
        SsoState curState = accountService.getState();
        if (curState == SsoState.VALID) {
            int currStatus = syncOperations.countAll();
            // While syncing, the sync timeout is armed or cleared for the current sync state
            // before the message is shown.
            if (currStatus == SyncOperations.StatusFlags.THIRD) {
                updateSyncProgress(conversationSyncManager.getSyncState());
                showSnackbar(mCoordinatorLayout,
                        getString(R.string.msg_sync_in_progress), Snackbar.LENGTH_SHORT, null, null);
            } else if (currStatus == SyncOperations.StatusFlags.SECOND) {
                showSnackbar(mCoordinatorLayout,
                        getString(R.string.msg_resuming_session), Snackbar.LENGTH_SHORT, null, null);
            } else {
                // LENGTH_INDEFINITE keeps the failure notice on screen until the user taps retry
                // or showSnackbar replaces it.
                showSnackbar(mCoordinatorLayout,
                        getString(R.string.err_auth_failure), Snackbar.LENGTH_INDEFINITE,
                        getString(R.string.action_retry),
                        new MainListClickListener2(this));
            }
        } else {
            if (curState == SsoState.CHECKING) {
                showSnackbar(mCoordinatorLayout,
                        getString(R.string.msg_auth_in_progress),
                        Snackbar.LENGTH_LONG, null, null);
            } else {
                showSnackbar(mCoordinatorLayout,
                        getString(R.string.err_auth_failure),
                        Snackbar.LENGTH_INDEFINITE,
                        getString(R.string.action_retry),
                        new MainListAltClickListener(this));
            }
        }
    }

    /**
     * Only starts an asynchronous sign-in refresh and returns at once.
     */
    public final void showBannerIfNeeded() {
        accountManager.refreshSsoAsync();
    }

    /**
     * Makes the same refresh call as showBannerIfNeeded.
     */
    public final void hideBanner() {
        accountManager.refreshSsoAsync();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that onResume, which reads getIntent(), sees its extras when an
        // existing instance is brought forward.
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reopens the logout confirmation if it was pending when the activity stopped or was
        // re-created.
        if (loggingOut) {
            showLogoutDialog();
        }
    }

    @Override
    public void onResume () {
        super.onResume();
        // Discard FCM launch status
        if (getIntent().hasExtra("com.renviro.talk.extras.FCM_LAUNCH") &&
                getIntent().getBooleanExtra("com.renviro.talk.extras.FCM_LAUNCH", false)) {
            // The flag is removed first, so a later onResume with the same intent does not finish
            // the activity again.
            getIntent().removeExtra("com.renviro.talk.extras.FCM_LAUNCH");
            if (!isFinishing()) {
                finish();
            }
        }
        // The conversation id is used only once. Removing it stops later resumes from reopening
        // the same chat.
        if (getIntent().hasExtra("com.renviro.talk.extras.CONVERSATION_ID")) {
            String convId = getIntent().getStringExtra("com.renviro.talk.extras.CONVERSATION_ID");
            getIntent().removeExtra("com.renviro.talk.extras.CONVERSATION_ID");
            openChatById(convId);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A dialog must not outlive its activity's window. Clearing the reference makes
        // showLogoutDialog build a new one next time.
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        BroadcastHub.getInstance(this).unregister(syncReceiver);
        eventListener.unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a re-created activity shows the logout dialog again in onStart.
        outState.putBoolean(STATE_LOGGING_OUT, loggingOut);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_settings:
                Intent settings = new Intent(this, SettingsActivity.class);
                startActivity(settings);
                return true;
            case R.id.menu_logout:
                showLogoutDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onValue(int state) {

    }

    @Override
    public final void onFragmentChanged(TrackableItem cs) {
        // Stored before any type check, so getFragment returns the latest item even when it is
        // null or opens nothing.
        chatState = cs;
        if (cs != null) {
            // Conversations open directly by id, and rooms are handled by membership. Any other
            // item type is only stored.
            if (chatState instanceof ConversationInfoView) {
                openChatById(chatState.getUuid());
            } else if (chatState instanceof RoomDetails) {
                RoomDetails details = (RoomDetails) chatState;
                String error = null;
                // Example: a LEFT room with PRIVATE visibility still opens, while a LEFT room with
                // any other visibility gets the left-topic toast. Memberships without a case do
                // nothing.
                switch (details.getMembership()) {
                    case JOINED:
                        openChat(details);
                        break;
                    case LEFT:
                        if (details.getVisibility() == Audience.PRIVATE) {
                            openChat(details);
                        } else {
                            error = getString(R.string.err_has_left_topic);
                        }
                        break;
                    // An unknown room is looked up by id in the background only when its
                    // visibility is GROUP. A progress label is shown and MainListListener reports
                    // the outcome. Unknown rooms with any other visibility do nothing.
                    case UNKNOWN:
                        if (details.getVisibility() == Audience.GROUP) {
                            super.showProgress(getString(R.string.label_downloading));
                            Booking groups = groupManager;
                            String groupId = details.getUuid();
                            MainListListener listener = new MainListListener(this);
                            ConstantStringCallable idSource = new ConstantStringCallable(groupId);
                            // The group id is emitted once and mapped through GroupLoadFunction. The
                            // work runs on groups.scheduler and the result is delivered on the
                            // main thread. The work scheduler is applied before the main-thread
                            // scheduler.
                            Observable idFlow = Observable.create(new CallableFlow(idSource));
                            GroupLoadFunction query = new GroupLoadFunction(groups);
                            Observable queried = Observable.create(new ObservableMap(idFlow, query));
                            Scheduler workScheduler = groups.workScheduler;
                            Observable subscribed;
                            // Both branches attach the work scheduler. The instanceof check only
                            // decides how it is attached.
                            if (queried instanceof ScheduledObservable) {
                                subscribed = ((ScheduledObservable) queried).scheduleOn(workScheduler);
                            } else {
                                subscribed = Observable.create(new ObservableObserveOn(queried, workScheduler));
                            }
                            Scheduler mainScheduler = Schedulers2.mainThread();
                            // Buffer size for the fallback main-thread operator. The direct
                            // scheduleOn branch does not use it.
                            int bufferSize = BufferConfig.size;
                            Observable observed;
                            if (subscribed instanceof ScheduledObservable) {
                                observed = ((ScheduledObservable) subscribed).scheduleOn(mainScheduler);
                            } else {
                                DelayedScheduler operator = new DelayedScheduler<>(mainScheduler, bufferSize);
                                observed = Observable.create(new ObservableLift(subscribed.onSubscribe, operator));
                            }
                            // Success, error and completion all go to the same MainListListener.
                            observed.subscribe(new MainListStringConsumer(listener),
                                    new MainListErrorConsumer(listener),
                                    new MainListCompleteAction(listener));
                        }
                        break;
                    // DIRTY and UPDATING never open a chat. GROUP and PRIVATE rooms get the
                    // not-serviced message, and any other visibility gets the still-processing
                    // message.
                    case DIRTY:
                    case UPDATING:
                        if (details.getVisibility() == Audience.GROUP) {
                            error = getString(R.string.err_not_serviced);
                        } else if (details.getVisibility() == Audience.PRIVATE) {
                            error = getString(R.string.err_not_serviced);
                        } else {
                            error = getString(R.string.err_still_processing);
                        }
                        break;
                }
                // A toast appears only for cases that set an error. JOINED rooms, opened LEFT
                // rooms and UNKNOWN rooms leave it null.
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public final TrackableItem getFragment() {
        return chatState;
    }

    @Override
    public final boolean isSinglePane() {
        // Read from a boolean resource, so the answer can change with the device configuration.
        return getResources().getBoolean(R.bool.single_pane);
    }

    @Override
    public final void onSsoStateChanged(SsoState state, String message) {
        super.onSsoStateChanged(state, message);
        switch (state) {
            // Only CHECKING shows a snackbar here. VALID looks for stored passcode parameters.
            case CHECKING:
                showSnackbar(mCoordinatorLayout,
                        getString(R.string.msg_auth_in_progress),
                        Snackbar.LENGTH_LONG, null, null);
                getString(R.string.msg_auth_in_progress);
                break;
            case VALID:
                getString(R.string.msg_welcome);
                // The stored parameters are cleared before they are parsed, so they are used up
                // even if they are malformed.
                String passcode = AppPrefs.getStringPreference(this,
                        R.string.pref_authparams, null);
                if (!TextUtils.isEmpty(passcode)) {
                    AppPrefs.clearStringPreference(this, getString(R.string.pref_authparams));
                    // The expected form is two fields split on ';'. For example, "a;b" gives id
                    // "a" and identity "b". Any other field count starts nothing.
                    String[] parts = Strings.split(passcode, ';');
                    if (parts.length == 2) {
                        Intent confirm = new Intent(this, OtpActivity.class);
                        // If an OtpActivity is already in the task, CLEAR_TOP with SINGLE_TOP
                        // brings that instance to the top and hands it this intent instead of
                        // creating a second one.
                        confirm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        confirm.putExtra(OtpActivity.EXTRA_OTP_ID, parts[0]);
                        confirm.putExtra(OtpActivity.EXTRA_OTP_IDENTITY, parts[1]);
                        startActivity(confirm);
                    }
                }
                break;
            case INVALID:
                getString(R.string.err_auth_failure);
                break;
        }
    }

    @Override
    public final void onXmppStateChanged(AuthState xmppState, int reason) {
        super.onXmppStateChanged(xmppState, reason);
        // Every chat-connection change refreshes the status snackbar.
        showConnectionStatus();
    }

    @Override
    public final void onPortalStateChanged(ConnectionManager.ConnectionState connected) {
        super.onPortalStateChanged(connected);
        // Portal changes refresh the status only after the configuration reports that it is ready.
        if (talkConfig.isReady()) {
            showConnectionStatus();
        }
    }

    private void showConnectionStatus() {
        // Uses the same status count as onCreate. Syncing gives a short note, resuming a long
        // note, and any other value a reconnecting notice with a retry action.
        int currStatus = syncOperations.countAll();
        if (currStatus == SyncOperations.StatusFlags.THIRD) {
            showSnackbar(mCoordinatorLayout,
                    getString(R.string.msg_connection_syncing), Snackbar.LENGTH_SHORT, null, null);
            getString(R.string.msg_connection_syncing);
        } else if (currStatus == SyncOperations.StatusFlags.SECOND) {
            showSnackbar(mCoordinatorLayout,
                    getString(R.string.msg_connection_resuming), Snackbar.LENGTH_LONG, null, null);
            getString(R.string.msg_connection_resuming);
        } else {
            showSnackbar(mCoordinatorLayout,
                    getString(R.string.err_reconnecting), Snackbar.LENGTH_LONG,
                    getString(R.string.action_retry),
                    new MainListClickListener(this));
            getString(R.string.err_auth_failure);
        }
    }

    public final void requestSyncAgain() {
        // Starts the same asynchronous sign-in refresh as showBannerIfNeeded.
        accountManager.refreshSsoAsync();
    }

    /**
     * Schedules or cancels the sync timeout notice for the given sync state.
     */
    private void updateSyncProgress(ConversationSyncManager.SyncState state) {
        // Example: with SYNCING and a delay of 5000 ms, the runnable is due 5000 ms after
        // talkConfig's uptime reading. A delay of 0 or less takes the else branch and cancels any
        // pending timeout.
        long delay = conversationSyncManager.getSyncDelay();
        if (state == ConversationSyncManager.SyncState.SYNCING && delay > 0) {
            handler.postAtTime(syncTimeoutRunnable,
                    talkConfig.getUptimeMillis() + delay);
        } else {
            handler.removeCallbacks(syncTimeoutRunnable);
            // If sync was successful, dismiss connection status
            if (state == ConversationSyncManager.SyncState.SYNCED && snackbar != null) {
                snackbar.dismiss();
                snackbar = null;
            }
        }
    }

    /**
     * Static entry point that takes the activity explicitly. The delayed-sync notice is indefinite
     * and replaces any current snackbar.
     */
    public static void showMessage(MainListActivity activity, View host) {
        activity.showSnackbar(host, activity.getString(R.string.msg_sync_delayed),
                Snackbar.LENGTH_INDEFINITE, null, null);
    }

    /**
     * Static entry point that forwards a sync state to the private updateSyncProgress.
     */
    public static void handleSyncState(MainListActivity activity,
                                       ConversationSyncManager.SyncState value) {
        activity.updateSyncProgress(value);
    }

    private void showSnackbar(View anchor,
            String msg, int length, String action, View.OnClickListener listener) {
        // The current snackbar is dismissed first, so only the newest message is on screen and the
        // field always refers to it.
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
        if (snackbar == null) {
            snackbar = Snackbar.make(anchor, msg, length);
            // The action is added only when its label is non-empty. A null or empty label shows a
            // plain message, and the listener is ignored.
            if (!TextUtils.isEmpty(action)) {
                snackbar.setAction(action, listener);
            }
            snackbar.show();
        }
    }

    /**
     * Asks the user to confirm logging out.
     */
    private void showLogoutDialog() {
        String msg = getResources().getString(R.string.exit_confirmation);
        // Example: 2 unread messages and 1 missed call give a total of 3, which is formatted into
        // the unread variant of the text. A total of 0 keeps the plain confirmation.
        int total = notificationHelper.getTotalUnreadCount() + AppPrefs.getUnreadMissedCallsCount((com.renviro.ontalk.application.OnTalk) getApplication());
        if (total > 0) {
            msg = String.format(getResources().getString(R.string.exit_confirmation_unread), total);
        }
        // Set before the dialog is built, so the pending state is saved even if the activity stops
        // right away.
        loggingOut = true;
        // An existing dialog is reused unchanged, so its message keeps the count from when it was
        // built.
        if (logoutDialog == null) {
            logoutDialog = alertDialogBuilder.init(this)
                .setTitle(R.string.menu_logout)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogClickListener(this))
                .setOnDismissListener(new DialogDismissListener(this))
                .setNegativeButton(android.R.string.cancel, DismissDialogClickListener.INSTANCE)
                .create(false);
        }
        logoutDialog.show();
    }

    public final void confirmLogout(DialogInterface dialog) {
        dialog.dismiss();
        // Clears the preference stored under the account's username, then starts the asynchronous
        // session clear.
        AppPrefs.putStringPreference(this, accountManager.username, null);
        accountManager.clearSessionAsync();
    }

    public final void onLogoutDialogDismissed() {
        // Resets the logout state so that onStart no longer reopens the dialog and the next
        // request builds a new one.
        loggingOut = false;
        logoutDialog = null;
    }

    private static final String STATE_LOGGING_OUT = "com.renviro.talk.states.STATE_LOGGING_OUT";

    public static class MainListFragment extends AbstractGroupListFragment
            implements PopupMenu.OnMenuItemClickListener {

        public MainListFragment() {
            // These settings are made in the constructor, so the base list has them from the
            // start.
            listConfig.showHeader = false;
            listConfig.showFooter = true;
            // Not selectable, multi-select loading; no pending update (ToggleState's default).
            viewState.isSelectable = false;
            viewState.isMultiSelect = true;
        }

        @Override
        public final void inject(AppComponent injector) {
            injector.inject(this);
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);
            inflater.inflate(R.menu.menu_list, menu);
            // The search menu is added only when the base list configuration enables search.
            if (listConfig.searchEnabled) {
                inflater.inflate(R.menu.menu_search, menu);
            }
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_new_chat: {
                    View anchor = getActivity().findViewById(R.id.menu_new_chat);
                    PopupMenu popup = new PopupMenu(getActivity(), anchor);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_new, popup.getMenu());
                    // Both flags must be true. isSelectable starts false in the constructor, so
                    // the selector entries appear only if viewState changes later.
                    if (viewState.isSelectable && viewState.isMultiSelect) {
                        inflater.inflate(R.menu.menu_action_selector, popup.getMenu());
                    }
                    popup.show();
                    popup.setOnMenuItemClickListener(this);
                    return true;
                }
                case R.id.menu_new_request:
                    Intent star = new Intent(getActivity(), StarListActivity.class);
                    startActivity(star);
                    return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_new_group:
                    startActivity(new Intent(getActivity(), CreateNewGroupStep1Activity.class));
                    return true;
                case R.id.menu_new_peer_chat:
                    startActivity(new Intent(getActivity(), CreateNewPeerChatActivity.class));
                    return true;
                case R.id.menu_new_broadcast:
                    startActivity(new Intent(getActivity(), BroadcastMessageActivity.class));
                    return true;
            }
            // Returning false leaves unmatched popup items to other handlers.
            return false;
        }
    }

    public static final class MainListListener implements ResultCallback2 {

        /**
         * A weak reference lets the activity be collected while a lookup is still running. Every
         * callback checks it before use.
         */
        private final WeakReference<MainListActivity> activityRef;

        @Override
        public final void onSuccess(Object value) {
            // The value is cast to String. A null or empty id counts as group not found, and any
            // other id opens that chat.
            String uid = (String) value;
            if (activityRef.get() != null) {
                if (TextUtils.isEmpty(uid)) {
                    activityRef.get().showResultToast(R.string.err_group_not_found);
                } else {
                    activityRef.get().showResultToast((String) null);
                    activityRef.get().openChatById(uid);
                }
            }
        }

        MainListListener(MainListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onError(Throwable err) {
            if (activityRef.get() != null) {
                // Any failure shows the same not-found message as an empty id.
                activityRef.get().showResultToast(R.string.err_group_not_found);
            }
        }

        @Override
        public final void onComplete() {

        }
    }
}
