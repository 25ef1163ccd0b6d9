/*
 * Lets the user change the account password from three text fields. Choosing the save item trims
 * and checks the fields locally. It then hands the current and new passwords, with the account
 * manager, to a CharArrayFunction mapped over a source flow, runs that on the manager's
 * ioScheduler and delivers the outcome on the main thread to ChangePasswordCallbacks. onCreate
 * sets passwordRequired from the fingerprint config and a per-user preference. onSuccess reads
 * that flag to choose between finishing at once and first showing a dialog that cannot be
 * cancelled. The wipe receiver listens only between onStart and onStop.
 */
package com.renviro.ontalk.ui.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import com.renviro.ontalk.R;

import app.core.AppComponent;
import app.core.AppPrefs;
import app.core.BroadcastHub;
import app.core.ChangePasswordCompletionAction;
import app.core.ChangePasswordDialogListener;
import app.core.ChangePasswordErrorConsumer;
import app.core.ChangePasswordSuccessConsumer;
import app.core.CallableFlow;
import app.core.CharArrayFunction;
import app.core.ConversationBaseActivity;
import app.core.DisplayInfoProvider;
import app.core.DismissDialogListener4;
import app.core.HideKeyboardTask;
import app.core.ObservableFlow;
import app.core.ObservableLift;
import app.core.ObservableMap;
import app.core.ObservableObserveOn;
import rx.Scheduler;
import app.core.BufferConfig;
import app.core.ScheduledObservable;
import app.core.ResultCallback2;
import app.core.Schedulers2;
import app.core.AccountManager;
import app.core.SubscribeOnSource;
import app.core.TimeSupplier3;
import app.core.WipeReceiver;
import app.core.ObserveOnOperator;

public class ChangePasswordActivity extends ConversationBaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call and
     * after unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.current_password)
    EditText currentPassword;
    @BindView(R.id.new_password)
    EditText newPassword;
    @BindView(R.id.confirm_password)
    EditText confirmPassword;

    /**
     * Created along with the activity and registered with BroadcastHub only while the activity is
     * started.
     */
    private final WipeReceiver wipeReceiver = new WipeReceiver(this);
    /**
     * Set once in onCreate. On a successful change it makes the callback show the key-removal
     * dialog instead of finishing straight away.
     */
    private boolean passwordRequired = false;

    /**
     * Builds an intent for whatever activity class the application reports through
     * DisplayInfoProvider, so the application context must implement that interface or the cast
     * throws ClassCastException. CLEAR_TASK together with NEW_TASK clears the existing task before
     * the target starts.
     */
    public static Intent createIntent(ChangePasswordActivity activity) {
        return new Intent(activity, ((DisplayInfoProvider)activity.getApplicationContext()).getActivityClass())
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public final void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);

        setupToolbar(mToolbar, true);

        // All three conditions are needed: the config switch, a non-empty username and the stored
        // per-user preference. A null or empty username leaves passwordRequired false without
        // reading preferences.
        String username = accountManager.username;
        if (talkConfig.config.loginConfig.fingerprintEnabled && !TextUtils.isEmpty(username) && AppPrefs.isFingerprintAuthEnabled(this, username))
            passwordRequired = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop.
        BroadcastHub.getInstance(this)
                .register(wipeReceiver, new IntentFilter("com.renviro.talk.action.APP_WIPE_DATA"));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.equals("single", "multiple"))
            finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // After this point a wipe broadcast is no longer delivered to this activity's receiver.
        BroadcastHub.getInstance(this).unregister(wipeReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_change_password, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                // Each field is trimmed before conversion, so spaces at either end never reach the
                // check or the request. For example, " abc " becomes the three chars a, b, c.
                char[] current = currentPassword.getText().toString().trim().toCharArray();
                char[] newP = newPassword.getText().toString().trim().toCharArray();
                char[] confirm = confirmPassword.getText().toString().trim().toCharArray();

                // If any field is empty after trimming, a toast is shown and the method stops.
                // Returning true consumes the menu event.
                if (current.length == 0 || newP.length == 0 || confirm.length == 0) {
                    Toast.makeText(this, R.string.enter_fields, Toast.LENGTH_SHORT).show();
                    return true;
                }

                // Arrays.equals compares element by element, so a difference in length or in any
                // single char rejects the change.
                if (!Arrays.equals(newP, confirm)) {
                    Toast.makeText(this, R.string.passwords_must_be_same, Toast.LENGTH_SHORT).show();
                    return true;
                }

                // When the validator rejects newP, its message for that same value is shown in a
                // dialog with only an OK button, and no request is made.
                if (!passwordValidator.isValid(newP)) {
                    alertDialogBuilder.init(this)
                            .setMessage(passwordValidator.getErrorMessage(this, newP))
                            .setPositiveButton(android.R.string.ok, DismissDialogListener4.INSTANCE)
                            .create(false)
                            .show();
                    return true;
                }

                // Hiding the keyboard is posted to the focused view's queue, so it runs after the
                // current event. With no focused view this step is skipped.
                View currentFocus = getCurrentFocus();
                if (currentFocus != null)
                    currentFocus.postDelayed(new HideKeyboardTask(currentFocus, null), 0);

                // The progress message appears before any work starts and is replaced by the
                // success or error text from the callbacks.
                showMessage(R.string.changing_password);

                AccountManager signInManager = accountManager;
                ChangePasswordCallbacks callbacks = new ChangePasswordCallbacks(this);
                // The source is built from TimeSupplier3, and CharArrayFunction maps its item
                // using the manager and both password arrays.
                ObservableFlow source = ObservableFlow.create(new CallableFlow(TimeSupplier3.INSTANCE));
                CharArrayFunction changeFunction = new CharArrayFunction(signInManager, current, newP);
                ObservableFlow changed = ObservableFlow.create(new ObservableMap(source, changeFunction));

                // run the change on the manager's scheduler
                Scheduler workScheduler = signInManager.ioScheduler;
                ObservableFlow subscribed;
                // A ScheduledObservable is rescheduled directly. Any other flow is wrapped in
                // SubscribeOnSource instead.
                if (changed instanceof ScheduledObservable) {
                    subscribed = ((ScheduledObservable) changed).scheduleOn(workScheduler);
                } else {
                    subscribed = ObservableFlow.create(new SubscribeOnSource(changed, workScheduler));
                }

                // deliver results on the main thread
                Scheduler mainScheduler = Schedulers2.mainThread();
                int bufferSize = BufferConfig.SIZE;
                ObservableFlow observed;
                // Delivery uses the same split. bufferSize is used only on the ObserveOnOperator
                // path, which is lifted over the subscribed flow's onSubscribe.
                if (subscribed instanceof ScheduledObservable) {
                    observed = ((ScheduledObservable) subscribed).scheduleOn(mainScheduler);
                } else {
                    ObserveOnOperator observeOn = new ObserveOnOperator<>(mainScheduler, bufferSize);
                    observed = ObservableFlow.create(new ObservableLift(subscribed.onSubscribe, observeOn));
                }

                // All three consumers forward to the same callbacks object, which holds the
                // activity only weakly.
                observed.subscribe(
                        new ChangePasswordSuccessConsumer(callbacks),
                        new ChangePasswordErrorConsumer(callbacks),
                        new ChangePasswordCompletionAction(callbacks));
                return true;
            // Cancel closes the screen without reading the fields.
            case R.id.cancel:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives the outcome of the change. Because the activity is held through a WeakReference, it
     * can be collected while the request runs, and each method then returns without touching it.
     */
    public static final class ChangePasswordCallbacks implements ResultCallback2 {

        private final WeakReference<ChangePasswordActivity> activityRef;

        ChangePasswordCallbacks(ChangePasswordActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onSuccess(Object result) {
            // Returns quietly if the activity has already been collected.
            if (activityRef.get() == null) return;
            ChangePasswordActivity activity = activityRef.get();

            activity.showMessage(R.string.password_change_success);

            // With fingerprint login active, the dialog cannot be cancelled, so the user must tap
            // its positive button, whose listener receives the activity.
            if (activity.passwordRequired) {
                activity.alertDialogBuilder.init(activity)
                        .setCancelable(false)
                        .setMessage(R.string.password_change_success_with_key_removal_message_text)
                        .setPositiveButton(R.string.snapchat_ok, new ChangePasswordDialogListener(activity))
                        .show();
            } else {
                activity.finish();
            }
        }

        @Override
        public final void onError(Throwable e) {
            if (activityRef.get() == null) return;
            ChangePasswordActivity activity = activityRef.get();
            // Only the throwable's message is shown. Per Java's Throwable, this is null when no
            // message was set.
            activity.showErrorText(e.getMessage());
        }

        /**
         * Completion needs no handling, because success and error already update the screen.
         */
        @Override
        public final void onComplete() {
        }
    }

    /**
     * Dismisses the given dialog first, then finishes this activity.
     */
    public final void dismissAndFinish(DialogInterface dialog) {
        dialog.dismiss();
        finish();
    }
}
