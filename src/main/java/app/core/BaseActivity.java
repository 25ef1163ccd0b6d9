/*
 * Shared base for the app's screens. It holds the injected services, starts two background account
 * checks, listens for state broadcasts, runs the runtime-permission flow, and offers progress,
 * toast, toolbar and launch helpers. onCreate registers stateReceiver and restores share items and
 * flags from the launch intent or saved state, and onSaveInstanceState writes the same keys back.
 * onResume starts the permission chain: collectPermissionsAndRequest feeds requestPermissions,
 * which ends in the system prompt, a rationale dialog or onPermissionsGranted. Results loop back
 * through onRequestPermissionsResult and onActivityResult, and requestingPermission keeps two
 * checks from overlapping.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.MainListActivity;
import com.renviro.opensslengine.AntiDebugger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.inject.Inject;
import rx.Scheduler;

public abstract class BaseActivity extends PlaceholderBase implements Injectable
{
    /**
     * Read into signOutRequested only on a fresh start; after recreation the saved-state copy is
     * used instead.
     */
    protected static final String EXTRA_SIGN_OUT = "com.renviro.talk.extras.SIGN_OUT";

    // request codes for the runtime permission flow
    private static final int REQ_CODE_PERMISSIONS = 4095;
    /**
     * Passed as the request code for the app settings screen, so onActivityResult reruns the whole
     * permission check when the user comes back. REQ_CODE_PERMISSIONS tags the system prompt
     * itself.
     */
    private static final int REQ_CODE_CHECK_PERMISSIONS = 65520;

    /**
     * Parcelable share items taken from the launch intent or from saved state; written back in
     * onSaveInstanceState.
     */
    protected ArrayList<ShareItemInfo> shareItems;
    protected boolean signOutRequested;
    protected String upgradeAction;
    /**
     * Becomes true only once onDestroy has run.
     */
    protected boolean destroyed;

    @Inject public TalkConfig talkConfig;
    @Inject public ConnectionManager connectionManager;
    @Inject public ChatClient chatClient;
    @Inject public VoiceServiceClient voiceServiceClient;
    @Inject public NotificationHelper notificationHelper;
    @Inject public AccountManager accountManager;
    @Inject public ConversationManager conversationManager;
    @Inject public AppStateManager appStateManager;
    @Inject public MediaManager mediaManager;
    @Inject public MessageManager messageManager;
    @Inject public SmartCardManager smartCardManager;
    @Inject public ContactManager contactManager;
    @Inject public MessageStore messageStore;
    @Inject public AdminPolicy adminPolicy;
    @Inject public ServiceFactory serviceFactory;
    @Inject public InputMethodManager inputMethodManager;
    @Inject public PasswordValidator passwordValidator;
    @Inject public AttachmentStore attachmentStore;
    @Inject public AccountService accountService;
    @Inject public Booking groupManager;
    @Inject public CallStore callStore;
    @Inject public ConversationRepository conversationRepository;
    @Inject public ConversationSyncManager conversationSyncManager;
    @Inject public VCardRepository vCardRepository;
    @Inject public MediaDownloadManager mediaDownloadManager;
    @Inject public CallManager callManager;
    @Inject public AlertDialogBuilder alertDialogBuilder;
    @Inject public AppContextHolder appContextHolder;
    @Inject public SyncOperations syncOperations;

    /**
     * One fixed instance, so the object registered in onCreate is the same one unregistered in
     * onDestroy.
     */
    private final AppStateReceiver13 stateReceiver = new AppStateReceiver13(this);
    /**
     * True while a system permission prompt is outstanding; requestPermissions returns at once
     * while it is set. It is saved across recreation, so a recreated activity does not fire a
     * second prompt.
     */
    private boolean requestingPermission;
    /**
     * Created lazily by showProgress and reused; showResultToast and onDestroy dismiss it and
     * reset it to null.
     */
    private ProgressDialog progressDialog;
    private Dialog infoDialog;
    /**
     * Non-null while a rationale dialog exists. showPermissionDialog builds a new one only when
     * this is null, and onPause and the dismiss listener clear it.
     */
    private Dialog permissionDialog;
    /**
     * Null means no hook is installed; onStart sets it at most once and onDestroy unregisters and
     * clears it.
     */
    private Application.ActivityLifecycleCallbacks keyboardFocusCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // apply the configuration provided by the application
        applyConfiguration(((DisplayInfoProvider) getApplicationContext()).getConfiguration());

        // run both checks on the I/O scheduler and report on the UI scheduler
        AccountManager accountManager = this.accountManager;
        // Each check maps a supplied value through an AccountManager function, subscribes on
        // accountManager.ioScheduler and delivers on the default scheduler. A
        // RegistrationFlowCallbacks holds only a weak reference to this activity, so a pending
        // check does not keep a closed screen in memory.
        RegistrationFlowCallbacks limitCheckCallbacks =
            new RegistrationFlowCallbacks(this, getString(R.string.swb_limchk));
        ClockInstanceSupplier clockSupplier = ClockInstanceSupplier.INSTANCE;
        Observable source = Observable.create(new CallableSource(clockSupplier));
        ServiceTimerFunction timerFunction = new ServiceTimerFunction(accountManager);
        Observable validate = Observable.create(new MapSource(source, timerFunction));
        Scheduler ioScheduler = accountManager.ioScheduler;
        Observable subscribedOn;
        // A ScalarObservable takes its own scheduleOn shortcut; any other source is wrapped in
        // SubscribeOnSource so subscription happens on the I/O scheduler.
        if (validate instanceof ScalarObservable) {
            subscribedOn = ((ScalarObservable) validate).scheduleOn(ioScheduler);
        }
        else {
            subscribedOn = Observable.create(new SubscribeOnSource(validate, ioScheduler));
        }
        Scheduler uiScheduler = Schedulers2.defaultScheduler();
        int bufferSize = BufferSettings.SIZE;
        Observable observedOn;
        // Same split for delivery: a non-scalar source is lifted through ObserveOnOperator with a
        // BufferSettings.SIZE buffer.
        if (subscribedOn instanceof ScalarObservable) {
            observedOn = ((ScalarObservable) subscribedOn).scheduleOn(uiScheduler);
        }
        else {
            ObserveOnOperator operator = new ObserveOnOperator<>(uiScheduler, bufferSize);
            observedOn = Observable.create(new LiftSource(subscribedOn.onSubscribe, operator));
        }
        // Success, error and completion all reach the same callbacks object; only completion can
        // raise the dialog.
        observedOn.subscribe(new FlowBooleanConsumer(limitCheckCallbacks),
                             new RegistrationFlowErrorConsumer(limitCheckCallbacks),
                             new FlowCompletionAction(limitCheckCallbacks));

        // The second check mirrors the first, using TimeInstanceSupplier and ServiceIdFunction and
        // reporting under its own message string.
        AccountManager accountManager2 = accountManager;
        RegistrationFlowCallbacks serviceTypeCallbacks =
            new RegistrationFlowCallbacks(this, getString(R.string.swb_sertyp));
        TimeInstanceSupplier timeSupplier = TimeInstanceSupplier.INSTANCE;
        Observable source2 = Observable.create(new CallableSource(timeSupplier));
        ServiceIdFunction idFunction = new ServiceIdFunction(accountManager2);
        Observable validate2 = Observable.create(new MapSource(source2, idFunction));
        Scheduler ioScheduler2 = accountManager2.ioScheduler;
        Observable subscribedOn2;
        if (validate2 instanceof ScalarObservable) {
            subscribedOn2 = ((ScalarObservable) validate2).scheduleOn(ioScheduler2);
        }
        else {
            subscribedOn2 = Observable.create(new SubscribeOnSource(validate2, ioScheduler2));
        }
        Scheduler uiScheduler2 = Schedulers2.defaultScheduler();
        int bufferSize2 = BufferSettings.SIZE;
        Observable observedOn2;
        if (subscribedOn2 instanceof ScalarObservable) {
            observedOn2 = ((ScalarObservable) subscribedOn2).scheduleOn(uiScheduler2);
        }
        else {
            ObserveOnOperator operator2 = new ObserveOnOperator<>(uiScheduler2, bufferSize2);
            observedOn2 = Observable.create(new LiftSource(subscribedOn2.onSubscribe, operator2));
        }
        observedOn2.subscribe(new FlowResultConsumer(serviceTypeCallbacks),
                              new FlowErrorConsumer(serviceTypeCallbacks),
                              new FlowRunAction(serviceTypeCallbacks));

        // subscribe to app state changes
        IntentFilter filter = new IntentFilter();
        // These four actions must match the strings AppStateReceiver13 tests; an action missing
        // here never reaches the receiver.
        filter.addAction("com.renviro.talk.action.APP_STATE_CHANGED");
        filter.addAction("com.renviro.talk.action.SSO_STATE_CHANGED");
        filter.addAction("com.renviro.talk.action.ACTION_XMPP_STATE_CHANGED");
        filter.addAction("com.renviro.talk.action.PORTAL_STATE_CHANGED");
        // Registered through BroadcastHub, so the unregister in onDestroy must go through the same
        // hub.
        BroadcastHub.getInstance(this).registerReceiver(this.stateReceiver, filter);

        // one time initialization from incoming intents
        if (savedInstanceState == null) {
            // proxy share items
            Intent launchIntent = getIntent();
            // The share list arrives inside a Bundle stored under the same key as the list itself.
            Bundle extras = launchIntent.getBundleExtra("com.renviro.talk.extras.SHARE_ITEMS");
            if (extras != null) {
                this.shareItems = extras.getParcelableArrayList("com.renviro.talk.extras.SHARE_ITEMS");
            }
            // A fresh start never has a prompt outstanding.
            this.requestingPermission = false;
            this.signOutRequested = getIntent().getBooleanExtra(EXTRA_SIGN_OUT, false);
            this.upgradeAction = getIntent().getStringExtra("com.renviro.talk.extras.UPGRADE");
        }
        else {
            // restore from saved state
            this.shareItems = savedInstanceState.getParcelableArrayList("com.renviro.talk.states.SHARE_ITEMS");
            this.requestingPermission = savedInstanceState.getBoolean("com.renviro.talk.states.IS_REQUEST_PERMISSION");
            this.signOutRequested = savedInstanceState.getBoolean("com.renviro.talk.states.SIGN_OUT");
            // Saved and restored under the extras key rather than a states key;
            // onSaveInstanceState uses the same key, so the two must change together.
            this.upgradeAction = savedInstanceState.getString("com.renviro.talk.extras.UPGRADE", null);
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent)
    {
        super.onNewIntent(newIntent);
    }

    @Override
    protected void onStart()
    {
        // hook hidden InputMethodManager members on API 19 to 23
        Application application = (Application) getApplicationContext();
        // Installed at most once per instance, and only for API levels from KITKAT through M.
        if (this.keyboardFocusCallbacks == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            final InputMethodManager inputMethodManager = (InputMethodManager)
                                                          application.getSystemService(Context.INPUT_METHOD_SERVICE);

            // Hidden members are looked up by name. If any lookup throws, nothing is registered
            // and keyboardFocusCallbacks stays null.
            final Field[] field = new Field[2];
            final Method[] method = new Method[2];

            try {
                field[0] = InputMethodManager.class.getDeclaredField("mServedView");
                field[0].setAccessible(true);

                field[1] = InputMethodManager.class.getDeclaredField("mServedView");
                field[1].setAccessible(true);

                method[0] = InputMethodManager.class.getDeclaredMethod("finishInputLocked");
                method[0].setAccessible(true);

                method[1] = InputMethodManager.class.getDeclaredMethod("focusIn", View.class);
                method[1].setAccessible(true);

                // Registered on the Application, so these callbacks see lifecycle events of every
                // activity in the process until onDestroy removes them.
                this.keyboardFocusCallbacks = new KeyboardFocusLifecycleCallbacks(
                        inputMethodManager, field[1], field[0], method[0]);
                application.registerActivityLifecycleCallbacks(this.keyboardFocusCallbacks);
            }
            catch (NoSuchMethodException | NoSuchFieldException unused) {
                // hidden members are missing, skip the hook
            }
        }

        super.onStart();

        AntiDebugger debugger = new AntiDebugger();
        // If a debugger is attached or the trace check reports tracing, a non-cancelable dialog is
        // shown; both its OK button and its dismissal end the screen.
        if (Debug.isDebuggerConnected() || debugger.tracePidMonitor()) {
            showInfoDialog(true, getString(R.string.debugger_detect));
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // On API 23 and later, every resume rebuilds the permission list and checks it again.
        // Older versions grant permissions at install, so the granted hook runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            collectPermissionsAndRequest(TalkConfig.isPermissionCheckNeeded());
        }
        else {
            onPermissionsGranted();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Keys mirror those read in onCreate; a rename on one side silently loses state on the
        // other.
        outState.putParcelableArrayList("com.renviro.talk.states.SHARE_ITEMS", this.shareItems);
        outState.putBoolean("com.renviro.talk.states.IS_REQUEST_PERMISSION", this.requestingPermission);
        outState.putBoolean("com.renviro.talk.states.SIGN_OUT", this.signOutRequested);
        outState.putString("com.renviro.talk.extras.UPGRADE", this.upgradeAction);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // The next onResume builds a fresh dialog from whatever is still denied at that point.
        if (this.permissionDialog != null && this.permissionDialog.isShowing()) {
            this.permissionDialog.dismiss();
            this.permissionDialog = null;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        BroadcastHub.getInstance(this).unregisterReceiver(this.stateReceiver);
        if (this.keyboardFocusCallbacks != null) {
            ((Application) getApplicationContext()).unregisterActivityLifecycleCallbacks(this.keyboardFocusCallbacks);
            this.keyboardFocusCallbacks = null;
        }
        // Set before the progress dialog is dismissed.
        this.destroyed = true;
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Empty hooks called by AppStateReceiver13; subclasses override the ones they need. The error
     * is null when the broadcast carried no error text.
     */
    public void onAppStateChanged(SignInState oldState, AuthFailure error)
    {
    }

    public void onSsoStateChanged(SsoState newState, String message)
    {
    }

    /**
     * error is 0 when the broadcast carried no error extra.
     */
    public void onXmppStateChanged(AuthState newState, int error)
    {
    }

    public void onPortalStateChanged(ConnectionManager.ConnectionState connectionState)
    {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Return from the app settings screen: rerun the full check unless the activity is
            // finishing or runs below API 23.
            case REQ_CODE_CHECK_PERMISSIONS: {
                if (isFinishing() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return;
                }
                collectPermissionsAndRequest(TalkConfig.isPermissionCheckNeeded());
                break;
            }
        }
    }

    @Override
    public Object getSystemService(String name)
    {
        return super.getSystemService(name);
    }

    protected final void showProgress(String message)
    {
        // Nothing is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }

        // Built once and reused. Being non-cancelable and indeterminate, it stays until
        // showResultToast or onDestroy removes it.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setIndeterminate(true);
        }

        // A null or empty message falls back to the generic wait text.
        if (TextUtils.isEmpty(message)) {
            this.progressDialog.setMessage(getString(R.string.swb_wait));
        }
        else {
            this.progressDialog.setMessage(message);
        }

        // Repeated calls only update the text of a dialog that is already visible.
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    public final void showResultToast(int messageId)
    {
        showResultToast(getString(messageId));
    }

    /**
     * Overridable variant; by default it behaves like showResultToast(int).
     */
    public void showMessage(int messageId)
    {
        showResultToast(getString(messageId));
    }

    public final void showResultToast(String message)
    {
        if (isFinishing()) {
            return;
        }

        // A result always ends any progress; an empty message only hides the progress and shows no
        // toast.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }

        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    protected final void setupToolbar(Toolbar toolbar, boolean enabled)
    {
        // One flag drives the up arrow, home and title together; passing false hides the title as
        // well.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
            getSupportActionBar().setHomeButtonEnabled(enabled);
            getSupportActionBar().setDisplayShowHomeEnabled(enabled);
            getSupportActionBar().setDisplayShowTitleEnabled(enabled);
        }
    }

    protected final String buildDebugInfo()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(AppPrefs.getAppVersionString(this, talkConfig.config.server.activeIndex, "single")).append("\n");
        if (talkConfig.config.connecting.showDebugInfo) {
            builder.append(AppPrefs.getCopyrightText(this)).append("\n");
        }
        String smartcardAppletVersionLabel = AppPrefs.getSmartcardAppletVersionLabel(this);
        if (!TextUtils.isEmpty(smartcardAppletVersionLabel)) {
            builder.append(smartcardAppletVersionLabel).append("\n");
        }
        if (talkConfig.config.connecting.showDebugInfo) {
            builder.append(getString(R.string.swb_error_counter));
        }
        if (talkConfig.config.connecting.showDetails) {
            builder.append("\n").append(getString(R.string.swb_details));
        }
        return builder.toString();
    }

    protected final Intent createMainIntent()
    {
        Intent intent = new Intent(this, MainListActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Clears any existing task and starts MainListActivity as the root of a fresh one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        return intent;
    }

    protected final void launchStartScreen()
    {
        // Share items win over everything else. All extras are forwarded, then the share extra is
        // removed from this intent, so a later call opens the main list instead.
        if (getIntent().hasExtra("com.renviro.talk.extras.SHARE_ITEMS")) {
            Intent intent = new Intent(this, ShareConversationActivity.class);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                intent.putExtras(extras);
            }
            startActivity(intent);
            getIntent().removeExtra("com.renviro.talk.extras.SHARE_ITEMS");
        }
        else if (getIntent().hasExtra("com.renviro.talk.extras.FCM_LAUNCH")) {
            // Only the FCM flag is copied to the main intent; any other extras are dropped.
            boolean hasFcmId = getIntent().getBooleanExtra("com.renviro.talk.extras.FCM_LAUNCH", false);
            Bundle extras = new Bundle();
            extras.putBoolean("com.renviro.talk.extras.FCM_LAUNCH", hasFcmId);
            Intent mainIntent = createMainIntent();
            mainIntent.putExtras(extras);
            startActivity(mainIntent);
        }
        else {
            startActivity(createMainIntent());
        }
    }

    /** Sets up an entry field of a sign-in form: no copy and paste. */
    protected final void configureField(EditText field)
    {
        disableActionMode(field);
    }

    protected final void disableActionMode(EditText editText)
    {
        // setCustomInsertionActionModeCallback exists only from API 23, so older devices block the
        // selection menu alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            editText.setCustomInsertionActionModeCallback(new InsertionActionModeCallback(this));
        }

        editText.setCustomSelectionActionModeCallback(new SelectionActionModeCallback(this));
    }

    protected final void collectPermissionsAndRequest(ArrayList<String> permissions)
    {
        // Retrieve permission for registered push dispatcher
        if (this.notificationHelper.pushDispatcher.isAvailable(this)) {
            // The caller's list is changed in place. An added permission must be non-empty and not
            // already present, so nothing is requested twice.
            String primaryId = this.notificationHelper.pushDispatcher.getPermission();
            if (!TextUtils.isEmpty(primaryId)) {
                if (!permissions.contains(primaryId)) {
                    permissions.add(primaryId);
                }
            }
        }

        if (this.smartCardManager.isAppletEnabled()) {
            // Retrieve permission required by smartcard service
            String requiredPermission = this.smartCardManager.getRequiredPermission();
            if (!TextUtils.isEmpty(requiredPermission)) {
                if (!permissions.contains(requiredPermission)) {
                    permissions.add(requiredPermission);
                }
            }
        }

        // The settings request code is REQ_CODE_CHECK_PERMISSIONS, so a trip to settings re-enters
        // through onActivityResult.
        requestPermissions(permissions, true, REQ_CODE_CHECK_PERMISSIONS);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final void requestPermissions(final List<String> permissions,
                                         boolean immediately, final int settingsRequest)
    {
        // While a prompt is pending, a new check is dropped completely, with no callback and no
        // onPermissionsGranted.
        if (this.requestingPermission) {
            return;
        }

        // dangerous keeps every permission not yet granted, in list order. The rationale flag
        // turns true if the system wants a rationale for any one of them.
        ArrayList<String> dangerous = new ArrayList<>();
        boolean shouldShowRationaleBefore = false;
        for (String permission : permissions) {
            if (ColorResolver.checkPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                dangerous.add(permission);
                if (PermissionRequester.shouldShowRationale(this, permission)) {
                    shouldShowRationaleBefore = true;
                }
            }
        }

        // Example: with two denied permissions, the message is the intro string followed by each
        // permission name after a blank line.
        if (dangerous.size() > 0) { // some permissions are denied
            // construct message about why permissions are required
            StringBuilder message = new StringBuilder();
            message.append(getString(R.string.swb_perm));

            for (String permission : dangerous) {
                message.append("\n\n").append(permission);
            }

            // The system prompt goes up directly only when no rationale is due and the caller
            // asked for it now. Rechecks from onRequestPermissionsResult pass false, so anything
            // still denied after a prompt leads to the dialog.
            if (!shouldShowRationaleBefore && immediately) {
                this.requestingPermission = true;
                PermissionRequester.request(this, dangerous.toArray(new String[0]), REQ_CODE_PERMISSIONS);
            }
            else {
                // display dialog with rationales
                showPermissionDialog(dangerous, message.toString(), settingsRequest);
            }
        }
        else { // all permissions are granted already
            // An empty permission list also ends here.
            onPermissionsGranted();
        }
    }

    public void onPermissionsGranted()
    {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results)
    {
        // Results that arrive while the activity is finishing are ignored.
        if (isFinishing()) {
            return;
        }

        switch (requestCode) {
            case REQ_CODE_PERMISSIONS: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The flag must be cleared before the recheck, or the guard in
                    // requestPermissions would drop it. The results array is not read; grant state
                    // is queried again for the same permissions.
                    this.requestingPermission = false;
                    requestPermissions(Arrays.asList(permissions), false, REQ_CODE_CHECK_PERMISSIONS);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, results);
            }
        }
    }

    private void showPermissionDialog(final ArrayList<String> dangerous, String message, final int requestCode)
    {
        // Only one dialog at a time: while one exists, later calls with a different list are
        // ignored until it is cleared.
        if (this.permissionDialog == null) {
            this.permissionDialog = this.alertDialogBuilder.init(this)
                .setTitle(R.string.swb_berr)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.swb_cont, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Continue: dismiss and ask the system again for the same denied
                        // permissions.
                        retryPermissionRequest(dangerous, dialog);
                    }
                })
                .setNeutralButton(R.string.swb_sett, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Settings: dismiss and open this app's system details page.
                        openAppSettings(requestCode, dialog);
                    }
                })
                .setNegativeButton(R.string.swb_ext, new ExitClickListener(this)).create(false);
            // Dismissal by any path clears the field, so the next check can show a new dialog.
            this.permissionDialog.setOnDismissListener(new ClearDialogDismissListener(this));
            this.permissionDialog.show();
        }
    }

    final void retryPermissionRequest(ArrayList<String> dangerous, DialogInterface dialog)
    {
        dialog.dismiss();
        // Set before the request, so the guard blocks overlapping checks until the result arrives.
        this.requestingPermission = true;
        PermissionRequester.request(this, dangerous.toArray(new String[0]), REQ_CODE_PERMISSIONS);
    }

    final void openAppSettings(int requestCode, DialogInterface dialog)
    {
        dialog.dismiss();
        // The request code passed in routes the return back through onActivityResult.
        Uri packageUri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, requestCode);
    }

    final void exitApp()
    {
        // When signed in, only the session is cleared asynchronously and the activity is not
        // finished here; otherwise the activity finishes.
        if (this.accountManager.isSignedIn()) {
            this.accountManager.clearSessionAsync();
        }
        else {
            finish();
        }
    }

    final void clearPermissionDialog()
    {
        this.permissionDialog = null;
    }

    private void showInfoDialog(boolean isLogged, String message)
    {
        // A false flag shows nothing. The dialog is built once with the first message, and later
        // calls reshow it with that same text.
        if (isLogged) {
            if (this.infoDialog == null) {
                this.infoDialog = this.alertDialogBuilder.init(this)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new ExitClickListener2(this))
                    .setCancelable(false)
                    .setOnDismissListener(new FinishDismissListener(this)).create(false);
            }

            this.infoDialog.show();
        }
    }

    final void exitAfterDialog()
    {
        if (this.accountManager.isSignedIn()) {
            this.accountManager.clearSessionAsync();
        }
        else {
            finish();
        }
    }

    final void finishIfRunning()
    {
        // A dismissal that comes after the exit path has already started does not finish the
        // activity twice.
        if (!isFinishing()) {
            this.finish();
        }
    }

    /**
     * Collects the outcome of one check: onSuccess records whether the result is Boolean true, and
     * onError records false. onComplete passes that flag and the message to showInfoDialog, which
     * shows a dialog only when the flag is true.
     */
    public static final class RegistrationFlowCallbacks implements ResultCallback2
    {
        /**
         * A weak reference, so onComplete does nothing once the activity has been collected.
         */
        private final WeakReference<BaseActivity> activityRef;
        private String message;
        private boolean succeeded;

        RegistrationFlowCallbacks(BaseActivity activity, String message)
        {
            this.activityRef = new WeakReference<>(activity);
            this.message = message;
        }

        @Override
        public final void onSuccess(Object result)
        {
            // A null result counts as failure; a non-Boolean result fails the cast.
            this.succeeded = result != null && ((boolean) result);
        }

        @Override
        public final void onError(Throwable e)
        {
            this.succeeded = false;
        }

        @Override
        public final void onComplete()
        {
            // show the dialog when the check succeeded
            if (this.activityRef.get() != null) {
                this.activityRef.get().showInfoDialog(succeeded, message);
            }
        }
    }
}
