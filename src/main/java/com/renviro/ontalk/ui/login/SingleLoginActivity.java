/*
 * Runs the single-account login screen, where the user's identity comes from a smart card or from
 * stored preferences and the user proves it with a password or a fingerprint. A smart card check
 * starts in onLoginRequired through startSmartcardCheck, which calls smartCardManager.login. The
 * LoginCallback then hands control to handleSmartCardCheck, which fills the domain and username
 * fields, sets userId and chooses one path: automatic sign-in with a stored password, a
 * fingerprint profile fetch, enrollment, or an enabled password field. Password sign-ins run
 * PasswordSignInTask on the account manager's io scheduler and deliver results on the main thread;
 * fingerprint sign-ins follow the same path with ServiceRequestFunction. The methods share userId,
 * the zeroable password array, the checkingSmartcard guard and the retry dialog, and enrollment
 * round trips use request codes 15 and 255.
 */
package com.renviro.ontalk.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.enrollment.EnrollmentRequestActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;

import app.core.AccountManager;
import app.core.AppComponent;
import app.core.AppPrefs;
import app.core.AppVersions;
import app.core.BaseLoginActivity;
import app.core.BroadcastHub;
import app.core.BufferSize;
import app.core.CallableSource;
import app.core.LoginDialogConfirmListener;
import app.core.ForgotPasswordSubscriber;
import app.core.DismissDialogListener;
import app.core.CharDataRecord;
import app.core.CryptoHolder;
import app.core.FingerprintDialogFragment;
import app.core.LoginResultSubscriber;
import app.core.LoginSubscriber;
import app.core.AuthCompletionAction;
import app.core.AuthErrorConsumer;
import app.core.AuthBooleanConsumer;
import app.core.ClockSupplier2;
import app.core.ServiceRequestFunction;
import app.core.LoginDialogCancelListener;
import app.core.JidUtils;
import app.core.LiftSource;
import rx.Scheduler;
import app.core.MainThreadSchedulers;
import app.core.MapSource;
import app.core.ObserveOnOperator;
import app.core.PasswordSignInTask;
import app.core.PermissionRequests;
import app.core.ResultListener;
import app.core.LoginDismissListener;
import app.core.LoginDialogClickListener;
import app.core.ScalarStream;
import app.core.SessionEvent;
import app.core.ShowKeyboardTask;
import app.core.SignInDone;
import app.core.SignInError;
import app.core.SignInNext;
import app.core.CryptoException3;
import app.core.SmartCardManager;
import app.core.SmartCardState;
import app.core.LoginStateReceiver;
import app.core.Stream;
import app.core.SubscribeOnSource;
import app.core.KeyCodec;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.Fragment;

/**
 * Implements FingerprintCallback so the fingerprint dialog reports success, failure and
 * cancellation back through onAuthenticated, onFailed and onCancelled.
 */
public class SingleLoginActivity extends BaseLoginActivity implements FingerprintDialogFragment.FingerprintCallback {

    @BindView(R.id.edit_text_domain_name) EditText domainNameEditText;
    @BindView(R.id.edit_text_login_username) EditText usernameEditText;
    @BindView(R.id.edit_text_login_password) EditText passwordEditText;
    @BindView(R.id.password_label) TextInputLayout passwordLabel;
    @BindView(R.id.btn_fingerprint) Button fingerprintSignInButton;
    @BindView(R.id.about) TextView aboutText;
    @BindView(R.id.forget_password_tv) public TextView forgotPasswordTv;

    /**
     * The typed password is kept as a char array so it can be overwritten with zeros;
     * resetPasswordField, onPause when finishing, and handleSmartCardCheck before replacing it all
     * wipe it this way.
     */
    private char[] password;
    /**
     * Guards startSmartcardCheck so a second card login is not started while one is pending; it is
     * set before smartCardManager.login and cleared first thing in handleSmartCardCheck, and it
     * survives recreation through the saved instance state.
     */
    private boolean checkingSmartcard;
    /**
     * Holds the smart card retry dialog while it exists, so showRetryDialog builds at most one and
     * startSmartcardCheck can skip while it is showing; onRetryDialogDismissed sets it back to
     * null.
     */
    private Dialog dialog;
    /**
     * Identity used for sign-in, stored-password lookups and fingerprint checks; it is set by
     * fillUserFields or, with a card present, to KeyCodec.encode(tenantId, cardUserId), and an
     * empty value makes onSignInButtonClick refuse to sign in.
     */
    private String userId;

    /**
     * Registered in onStart and unregistered in onStop under the same smart card condition, so the
     * two calls stay paired.
     */
    private final LoginStateReceiver stateReceiver = new LoginStateReceiver(this);

    /**
     * Static entry points that take the activity explicitly let other classes holding a reference
     * reach its private methods and views.
     */
    public static void requestSmartcardCheck(SingleLoginActivity activity) {
        activity.startSmartcardCheck();
    }

    /**
     * Refreshes the fingerprint button before dismissing any fingerprint dialog found by its
     * class-name tag; dismissAllowingStateLoss lets this run even after the activity state has
     * been saved.
     */
    public static void hideFingerprintPrompt(SingleLoginActivity activity) {
        activity.updateFingerprintButton();
        FingerprintDialogFragment f = (FingerprintDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FingerprintDialogFragment.class.getName());
        if (f != null) {
            f.dismissAllowingStateLoss();
        }
    }

    /**
     * This and the next two helpers show the same short toast and differ only in name.
     */
    public static void showToast(SingleLoginActivity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void showInfoToast(SingleLoginActivity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorToast(SingleLoginActivity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void showPasswordField(SingleLoginActivity activity) {
        activity.resetPasswordField();
    }

    /**
     * Replaces any fingerprint dialog with a new cancellable one that carries the crypto object,
     * and hides the fingerprint button while it is shown. If a fragment transaction throws
     * IllegalStateException, the screen falls back to the password field instead.
     */
    public static void showFingerprintDialog(SingleLoginActivity activity, CryptoHolder crypto) {
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment existing = fragmentManager.findFragmentByTag(FingerprintDialogFragment.class.getName());
            // Removing the old fragment first keeps two dialogs from being shown under the same
            // tag.
            if (existing != null) {
                fragmentManager.beginTransaction().remove(existing).commit();
            }
            Bundle args = new Bundle();
            args.putBoolean(FingerprintDialogFragment.EXTRA_CANCELLABLE, true);
            FingerprintDialogFragment fragment = (FingerprintDialogFragment) Fragment.instantiate(
                    activity, FingerprintDialogFragment.class.getName(), args);
            // The crypto object is set as a field after instantiation because the arguments Bundle
            // carries only the cancellable flag.
            fragment.cryptoResult = crypto;
            fragment.show(fragmentManager, FingerprintDialogFragment.class.getName());
            activity.fingerprintSignInButton.setVisibility(View.GONE);
        } catch (IllegalStateException e) {
            activity.resetPasswordField();
        }
    }

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_login);
        // Binding has to follow setContentView so the annotated views exist when they are looked
        // up.
        ButterKnife.bind(this);

        aboutText.setText(getAboutText());

        // Domain and username accept at most 50 characters and start disabled with a requirement
        // hint; fillUserFields or handleSmartCardCheck enables them later when no card identity is
        // found.
        domainNameEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50)});
        domainNameEditText.setEnabled(false);
        domainNameEditText.setHint(R.string.login_other_screen_requirement);
        setupEditText(domainNameEditText);

        usernameEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50)});
        usernameEditText.setEnabled(false);
        usernameEditText.setHint(R.string.login_other_screen_requirement);
        setupEditText(usernameEditText);

        // Pressing the keyboard's Go action in the password field signs in, through
        // handleEditorAction.
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return handleEditorAction(actionId);
            }
        });
        setupEditText(passwordEditText);
        // The forgot-password link stays hidden until handleSmartCardCheck decides from the login
        // config whether to show it.
        forgotPasswordTv.setVisibility(View.GONE);

        // Restoring true here makes startSmartcardCheck do nothing in the recreated activity until
        // handleSmartCardCheck clears the flag.
        if (savedInstanceState != null) {
            checkingSmartcard = savedInstanceState.getBoolean(
                    "com.renviro.talk.states.STATE_CHECKING_SMARTCARD");
        }
    }

    /**
     * Returns true only for IME_ACTION_GO, so every other editor action keeps its default
     * handling.
     */
    public final boolean handleEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            onSignInButtonClick();
            return true;
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only when smart card support is enabled; onStop checks the same flag before
        // unregistering.
        if (app.config.smartCard.enabled) {
            BroadcastHub.getInstance(this).register(stateReceiver,
                    new IntentFilter("com.renviro.talk.action.ACTION_STATE_CHANGED"));
        }
    }

    @Override
    public final void onLoginRequired() {
        AppPrefs.disableGeneralFingerprint(this);

        if (!accountManager.isSignedIn()) {
            startSmartcardCheck();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If a session conflict occurred make sure to display a message.
        SessionEvent sessionEvent = SessionEvent.fromCode(
                AppPrefs.getIntPreference(this, R.string.prefs_last_session_event,
                SessionEvent.UNKNOWN.code));
        String sessionEventMessage = null;
        switch (sessionEvent) {
            case INACTIVITY_DETECTED:
                sessionEventMessage = getString(R.string.info_auto_logout);
                break;
            case SSO_CONFIG_CHANGED:
                sessionEventMessage = getString(R.string.error_ssoconfig_changed);
                break;
            case XMPP_CONFLICTED_STREAM:
                sessionEventMessage = getString(R.string.info_session_conflict);
                break;
            case XMPP_UNAUTHORIZED_ACCESS:
                sessionEventMessage = getString(R.string.info_authentication_failed);
                break;
            default:
                break;
        }
        // Resetting the stored event to UNKNOWN before the toast means each event is reported on
        // one resume only.
        AppPrefs.setIntPreference(this, R.string.prefs_last_session_event,
                SessionEvent.UNKNOWN.code);

        if (!TextUtils.isEmpty(sessionEventMessage)) {
            Toast.makeText(this, sessionEventMessage, Toast.LENGTH_SHORT).show();
        }

        EditText passwordEditText = this.passwordEditText;
        if (passwordEditText != null) {
            // Posting the keyboard task queues it instead of running it inline, so it runs after
            // the current resume work has finished.
            passwordEditText.postDelayed(
                    new ShowKeyboardTask(passwordEditText, null),
                    0L);
        }

        // A session that is already signed in skips the login flow through the inherited
        // onSignedIn.
        if (accountManager.isSignedIn()) {
            onSignedIn();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only when the screen is really closing are the password characters zeroed, userId
        // dropped and the card state reset to UNKNOWN; the card state is kept if an account is
        // signed in.
        if (isFinishing()) {
            if (password != null) {
                Arrays.fill(password, (char) 0);
                password = null;
            }
            userId = null;
            if (!accountManager.isSignedIn()) {
                smartCardManager.setState(SmartCardState.UNKNOWN);
            }
        }
        // On Marshmallow and later, any fingerprint dialog is closed on every pause so it does not
        // outlive the visible screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            updateFingerprintButton();
            FingerprintDialogFragment f = (FingerprintDialogFragment) getSupportFragmentManager()
                    .findFragmentByTag(FingerprintDialogFragment.class.getName());
            if (f != null) {
                f.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending-check flag under the same key that onCreate reads back.
        outState.putBoolean("com.renviro.talk.states.STATE_CHECKING_SMARTCARD", checkingSmartcard);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (app.config.smartCard.enabled) {
            BroadcastHub.getInstance(this).unregister(stateReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 15: {
                if (resultCode == RESULT_OK && data != null) {
                    String jid = data.getStringExtra("com.renviro.talk.extras.USER_JID");
                    boolean userExists = data.getBooleanExtra(
                            "com.renviro.talk.extras.USER_EXISTS", false);
                    if (userExists) {
                        // The user id is taken from the JID and must be longer than three
                        // characters for fillUserFields to lock the fields.
                        fillUserFields(JidUtils.getUserIdFromJid(jid));
                        return;
                    }
                    JidUtils.validateJid(jid);

                    Intent enrollmentIntent = new Intent(this, EnrollmentRequestActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing enrollment screen instead of
                    // stacking a new one, and NO_ANIMATION suppresses the transition.
                    enrollmentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivityForResult(enrollmentIntent, 255);
                    return;
                }
                break;
            }
            case 255: {
                if (resultCode == RESULT_OK) {
                    CharDataRecord enrollment = data.getParcelableExtra(
                            "com.renviro.talk.extras.ENROLLMENT");
                    if (enrollment != null) {
                        String userJid;
                        // The identity comes from the stored smart card username instead of the
                        // returned record, which only supplies the password characters.
                        userJid = AppPrefs.getSmartCardUsername(this, smartCardManager.isPresent());

                        fillUserFields(userJid);

                        char[] enrollmentPass = enrollment.getChars();
                        // An empty or missing password fills the identity without signing in, so
                        // the user types the password.
                        if (enrollmentPass != null && enrollmentPass.length > 0) {
                            passwordEditText.setText(new String(enrollmentPass));
                            onSignInButtonClick();
                        }
                        return;
                    }
                }
                // A cancelled enrollment or a missing record closes the login screen.
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onPasswordRejected() {
        passwordEditText.setText("");
        if (smartCardManager.getState() == SmartCardState.PRESENT) {
            String toastMsg = getString(R.string.login_fail_authentication_failed);
            String remainingAttempts = getString(R.string.login_label_remaining_attempts);
            int attemptCount;
            try {
                attemptCount = smartCardManager.getStatusByte();
                if (attemptCount > 0) {
                    toastMsg = toastMsg + " - " + attemptCount + " " + remainingAttempts;
                } else {
                    toastMsg = toastMsg + " - " + getString(R.string.error_smartcard_lockout);
                    finish();
                }
            } catch (Exception e) {
                // A failed card read still shows the authentication failure, with a fixed suffix
                // in place of the count.
                toastMsg = toastMsg + " - " + "error getting remaining pin attempts from smartcard";
            }
            Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();
        } else {
            String toastMsg = getString(R.string.login_fail_authentication_failed);
            int attemptCount = getSharedPreferences(getPackageName() + "_preferences",
                    Context.MODE_PRIVATE).getInt("prefs_num_failed_password_attempts", 0);
            if (attemptCount >= app.getMaxAttempts()) {
                toastMsg = toastMsg + " - " + getString(R.string.error_smartcard_lockout);
                getSharedPreferences(getPackageName() + "_preferences",
                        Context.MODE_PRIVATE).edit().putInt(
                        "prefs_num_failed_password_attempts", 0).apply();
                finish();
            } else {
                attemptCount = (app.getMaxAttempts() - attemptCount);
                toastMsg = toastMsg + " - " + attemptCount + " " +
                        getString(R.string.login_label_remaining_attempts);
            }
            Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick
    public void onSignInButtonClick() {
        passwordEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideKeyboard();
            }
        }, 150L);

        if (isFinishing()) {
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            showErrorMessage(getString(R.string.error_authentication_required) + ": " +
                    getString(R.string.login_fail_authentication_failed));
            return;
        }

        // Surrounding whitespace is dropped, so " abc " signs in as "abc" and "   " counts as
        // empty.
        String pass = passwordEditText.getText().toString().trim();
        if (TextUtils.isEmpty(pass)) {
            // The stored value is handed to signInAsync as the password characters exactly as it
            // was saved.
            String encryptedPass = AppPrefs.getEncryptedPassword(this, userId);
            if (!TextUtils.isEmpty(encryptedPass)) {
                accountManager.signInAsync(userId, encryptedPass.toCharArray());
                return;
            }
            showErrorMessage(getString(R.string.error_authentication_required) + ": " +
                    getString(R.string.login_fail_authentication_failed));
            return;
        }

        password = pass.toCharArray();

        // With smart card support enabled and a card present, sign-in goes straight to signInAsync
        // instead of the scheduled stream.
        if (app.config.smartCard.enabled && smartCardManager.isPresent()) {
            accountManager.signInAsync(userId, password);
            return;
        }

        // Sign in on the account controller's scheduler and deliver the result on the main thread.
        AccountManager controller = accountManager;
        String user = userId;
        char[] chars = password;
        ClockSupplier2 start = ClockSupplier2.INSTANCE;
        // The chain starts from a callable around ClockSupplier2.INSTANCE and maps its value
        // through PasswordSignInTask, which holds the controller, user and password.
        Stream source = Stream.create(new CallableSource(start));
        PasswordSignInTask task = new PasswordSignInTask(controller, user, chars);
        Stream mapped = Stream.create(new MapSource(source, task));
        Scheduler ioScheduler = controller.ioScheduler;
        Stream subscribed;
        // A ScalarStream is rescheduled directly; any other stream is wrapped so its subscription
        // runs on the controller's io scheduler.
        if (mapped instanceof ScalarStream) {
            subscribed = ((ScalarStream) mapped).scheduleOn(ioScheduler);
        } else {
            subscribed = Stream.create(new SubscribeOnSource(mapped, ioScheduler));
        }
        Scheduler mainThread = MainThreadSchedulers.mainThread();
        int bufferSize = BufferSize.DEFAULT;
        Stream observed;
        // The same shortcut applies for delivery: non-scalar streams get an observe-on operator
        // for the main thread with the default buffer size.
        if (subscribed instanceof ScalarStream) {
            observed = ((ScalarStream) subscribed).scheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Stream.create(new LiftSource(subscribed.source, operator));
        }
        // Results, errors and completion go to shared singleton consumers; the subscription
        // returned here is not kept.
        observed.subscribe(SignInNext.INSTANCE, SignInError.INSTANCE,
                SignInDone.INSTANCE);
    }

    public final void hideKeyboard() {
        // Uses the password field's window token, the field that had focus when sign-in was
        // requested.
        inputMethodManager.hideSoftInputFromInputMethod(
                passwordEditText.getWindowToken(), 0);
    }

    @OnClick
    public void onUseFingerprintClick() {
        if (!isFinishing()) {
            accountManager.fetchProfile(userId, new LoginResultSubscriber(this));
        }
    }

    @OnClick
    public void onForgotPasswordClick() {
        // Continue is handled by LoginDialogCancelListener and Cancel only dismisses;
        // create(false) is the inherited builder's own variant.
        alertDialogBuilder.init(this)
                     .setTitle(R.string.dialog_title_important)
                     .setMessage(R.string.dialog_message_forgot_password)
                     .setCancelable(true)
                     .setPositiveButton(R.string.button_continue, new LoginDialogCancelListener(this))
                     .setNegativeButton(R.string.button_cancel, DismissDialogListener.INSTANCE)
                     .create(false)
                     .show();
    }

    /**
     * Opens enrollment in forgot-password mode with the terms prompt off; plain startActivity
     * means no result comes back to onActivityResult.
     */
    public final void onForgotPasswordConfirmed(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        Intent intent = new Intent(this, EnrollmentRequestActivity.class);
        intent.putExtra("com.renviro.talk.extras.EXTRA_DISABLE_TOS_PROMPT", true);
        intent.putExtra("com.renviro.talk.extras.EXTRA_ENABLE_FORGOT_PASSWORD", true);
        startActivity(intent);
    }

    @Override
    public final void onAuthenticated(CryptoHolder cryptoResult) {
        AccountManager controller = accountManager;
        String user = userId;
        LoginSubscriber callback = new LoginSubscriber(this);
        ClockSupplier2 start = ClockSupplier2.INSTANCE;
        Stream source = Stream.create(new CallableSource(start));
        ServiceRequestFunction task = new ServiceRequestFunction(controller, user, cryptoResult);
        Stream mapped = Stream.create(new MapSource(source, task));
        Scheduler ioScheduler = controller.ioScheduler;
        Stream subscribed;
        if (mapped instanceof ScalarStream) {
            subscribed = ((ScalarStream) mapped).scheduleOn(ioScheduler);
        } else {
            subscribed = Stream.create(new SubscribeOnSource(mapped, ioScheduler));
        }
        Scheduler mainThread = MainThreadSchedulers.mainThread();
        int bufferSize = BufferSize.DEFAULT;
        Stream observed;
        if (subscribed instanceof ScalarStream) {
            observed = ((ScalarStream) subscribed).scheduleOn(mainThread);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = Stream.create(new LiftSource(subscribed.source, operator));
        }
        observed.subscribe(new AuthBooleanConsumer(callback),
                new AuthErrorConsumer(callback),
                new AuthCompletionAction(callback));
    }

    @Override
    public final void onFailed() {
        resetPasswordField();
    }

    @Override
    public final void onCancelled() {
        updateFingerprintButton();
    }

    /**
     * Does nothing while a check is pending. It also skips when a card is required and the retry
     * dialog is already showing. Otherwise it shows progress, sets the guard and starts the card
     * login; both onError and onComplete of LoginCallback end in handleSmartCardCheck.
     */
    private void startSmartcardCheck() {
        if (!checkingSmartcard) {
            if (app.config.smartCard.enabled && app.config.smartCard.required && !isFinishing()
                    && dialog != null && dialog.isShowing()) {
                return;
            }
            super.showProgressDialog(getString(2131362820));
            checkingSmartcard = true;
            smartCardManager.login(new LoginCallback(this));
        }
    }

    private void fillUserFields(String userId) {
        // Ids of four or more characters fill and lock both fields, so "abcd" is accepted. Null,
        // "" or "abc" instead clears and unlocks the fields and sets userId to null.
        if (!TextUtils.isEmpty(userId) && userId.length() > 3) {
            domainNameEditText.setEnabled(false);
            usernameEditText.setEnabled(false);
            splitUsernameIntoFields(userId, domainNameEditText, usernameEditText);
            this.userId = userId;
        } else {
            domainNameEditText.setEnabled(true);
            domainNameEditText.setText(null);
            usernameEditText.setEnabled(true);
            usernameEditText.setText(null);
            this.userId = null;
        }
    }

    private void updateFingerprintButton() {
        // The button is visible only when fingerprints are allowed for the user, the device runs
        // Marshmallow or later, the hardware is detected and at least one fingerprint is enrolled.
        if (canUseFingerprint(userId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fpMgr = (FingerprintManager)
                getSystemService(FINGERPRINT_SERVICE);
            fingerprintSignInButton.setVisibility(fpMgr != null && fpMgr.isHardwareDetected()
                    && fpMgr.hasEnrolledFingerprints() ? View.VISIBLE : View.GONE);
        } else {
            fingerprintSignInButton.setVisibility(View.GONE);
        }
    }

    /**
     * Re-enables an empty, focused password field, wipes any held password and recomputes the
     * fingerprint button.
     */
    private void resetPasswordField() {
        passwordLabel.setVisibility(View.VISIBLE);
        passwordEditText.setEnabled(true);
        passwordEditText.setText(null);
        passwordEditText.requestFocus();
        if (password != null) {
            Arrays.fill(password, (char) 0);
            password = null;
        }
        updateFingerprintButton();
    }

    private boolean canUseFingerprint(String userId) {
        // Requires Marshmallow or later and the config flag; after that either the general flag or
        // the per-user flag for a non-empty id is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && app.config.loginConfig.fingerprintLoginEnabled) {
            if (AppPrefs.isGeneralFingerprintEnabled(this)) {
                return true;
            }
            if (!TextUtils.isEmpty(userId) && AppPrefs.isFingerprintEnabled(this, userId)) {
                return true;
            }
        }
        return false;
    }

    private void showRetryDialog() {
        // Builds the dialog only if none exists, and as non-cancelable so the user must choose an
        // action.
        if (!isFinishing() && dialog == null) {
            dialog = alertDialogBuilder.init(this)
                    .setMessage(2131362819)
                    .setPositiveButton(2131362818, new LoginDialogClickListener(this))
                    .setNegativeButton(android.R.string.cancel, new LoginDialogConfirmListener(this))
                    .setCancelable(false)
                    .create(false);
            // The dismiss listener goes with onRetryDialogDismissed, the method that sets the
            // field back to null so a later failure can show the dialog again.
            dialog.setOnDismissListener(new LoginDismissListener(this));
            dialog.show();
        }
    }

    public final void onRetrySmartCard(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        // On Marshmallow and later the retry goes through a permission check first; older versions
        // restart the login check directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.startPermissionCheck(PermissionRequests.create());
            return;
        }
        onLoginRequired();
    }

    public final void onCancelSmartCard(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        finish();
    }

    public final void onRetryDialogDismissed() {
        dialog = null;
    }

    private static void handleSmartCardCheck(SingleLoginActivity activity) {
        // Clearing the guard first lets a later startSmartcardCheck run again, and
        // fillUserFields(null) resets the fields and userId before either branch fills them.
        activity.checkingSmartcard = false;
        activity.fillUserFields(null);
        SmartCardState state = activity.smartCardManager.getState();
        switch (state) {
            // A card is present: it must log in and report the label "OPERATIONAL" before its
            // identity is used.
            case PRESENT: {
                if (activity.isFinishing()) {
                    break;
                }
                activity.forgotPasswordTv.setVisibility(View.GONE);
                String status = null;

                try {
                    activity.smartCardManager.loginCard();
                    status = activity.smartCardManager.getLabel();
                } catch (CryptoException3 e) {
                    // When a card is required, a login failure resets the state and offers a
                    // retry; status stays null, so the invalid-card handling below still runs.
                    if (activity.app.config.smartCard.enabled
                            && activity.app.config.smartCard.required) {
                        activity.smartCardManager.setState(SmartCardState.UNKNOWN);
                        activity.showRetryDialog();
                    }
                }

                if (!TextUtils.equals(status, "OPERATIONAL")) {
                    Toast.makeText(activity, activity.getString(
                            R.string.enrollment_token_invalid_smartcard),
                            Toast.LENGTH_SHORT).show();

                    // The invalid-card message is written into both identity fields and all three
                    // inputs are locked, so no sign-in can start.
                    activity.domainNameEditText
                            .setText(R.string.enrollment_token_invalid_smartcard);
                    activity.domainNameEditText.setEnabled(false);
                    activity.usernameEditText
                            .setText(R.string.enrollment_token_invalid_smartcard);
                    activity.usernameEditText.setEnabled(false);
                    activity.passwordEditText.setEnabled(false);
                    break;
                }

                try {
                    // A non-empty serial number is saved under the applet-version preference, and
                    // the about text is refreshed after the save.
                    String appletVersion = activity.smartCardManager.getSerialNumber();
                    if (!TextUtils.isEmpty(appletVersion)) {
                        AppPrefs.setSmartcardAppletVersion(activity, appletVersion);
                    }
                    activity.aboutText.setText(activity.getAboutText());
                    String tenantId = activity.smartCardManager.getModel();
                    // A tenant id shorter than 2 characters or a user id shorter than 3 throws
                    // into the catch below; for example a model of "A" raises "no tenant id".
                    if (TextUtils.isEmpty(tenantId) || tenantId.length() < 2) {
                        throw new CryptoException3("no tenant id");
                    }
                    activity.domainNameEditText.setText(tenantId);
                    String smartCardUserId = activity.smartCardManager.getManufacturer();
                    if (TextUtils.isEmpty(smartCardUserId) || smartCardUserId.length() < 3) {
                        throw new CryptoException3("no user id");
                    }
                    activity.usernameEditText.setText(smartCardUserId);
                    // userId combines both card values, so later password and fingerprint lookups
                    // are keyed per tenant and user.
                    activity.userId = KeyCodec.encode(tenantId, smartCardUserId);

                    // A known relative server time with fingerprint not disabled allows automatic
                    // sign-in. If fingerprintEnabled is set, the stored password signs in, and
                    // without one the branch ends with the field left as it is; otherwise a
                    // fingerprint fetch or the password field follows.
                    if (AppPrefs.getRelativeServerTime(activity) != -1L
                            && !activity.fingerprintDisabled) {
                        if (activity.app.config.loginConfig.fingerprintEnabled) {
                            // fill in username and password and try to login
                            String pass = AppPrefs.getEncryptedPassword(
                                    activity, activity.userId);
                            if (!TextUtils.isEmpty(pass)) {
                                activity.passwordEditText.setText(pass);
                                if (activity.password != null) {
                                    Arrays.fill(activity.password, (char) 0);
                                    activity.password = null;
                                }
                                // The held copy is replaced before onSignInButtonClick, which
                                // reads the field text again and stores its own copy.
                                char[] passChars = pass.toCharArray();
                                activity.password = Arrays.copyOf(passChars, passChars.length);
                                activity.onSignInButtonClick();
                            }
                            break;
                        }
                        if (activity.canUseFingerprint(activity.userId)) {
                            if (!activity.isFinishing()) {
                                activity.accountManager.fetchProfile(activity.userId,
                                        new LoginResultSubscriber(activity));
                            }
                            break;
                        }
                        activity.resetPasswordField();
                    } else {
                        if (activity.canUseFingerprint(activity.userId)) {
                            if (!activity.isFinishing()) {
                                activity.accountManager.fetchProfile(activity.userId,
                                        new LoginResultSubscriber(activity));
                            }
                        } else {
                            activity.resetPasswordField();
                        }

                        if (!TextUtils.isEmpty(activity.upgradeVersion)) {
                            // A successful open clears upgradeVersion and the UPGRADE extra so the
                            // prompt is not repeated; otherwise a toast names the version.
                            if (AppVersions.openUrl(activity, activity.upgradeVersion)) {
                                activity.upgradeVersion = null;
                                if (activity.getIntent() != null) {
                                    activity.getIntent().removeExtra(
                                            "com.renviro.talk.extras.UPGRADE");
                                }
                            } else {
                                Toast.makeText(activity,
                                        String.format(activity.getString(R.string.label_update_v),
                                                activity.upgradeVersion),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (CryptoException3 e) {
                    activity.domainNameEditText.setText(R.string.error_check_smartcard);
                    activity.usernameEditText.setText(R.string.error_check_smartcard);
                    activity.passwordEditText.setEnabled(false);
                    Toast.makeText(activity, R.string.error_check_smartcard,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // The card is not present or its state is unknown.
            default: {
                // When the config expects a card and the applet is enabled, a reader counts as
                // disconnected if card support is off, the session is unavailable, or, without a
                // session, the manager is disabled. In that case the configured card package is
                // launched with a brief-launch action.
                if (!activity.isFinishing() &&
                        activity.app.config.smartCard.enabled &&
                        activity.app.config.smartCard.present &&
                        activity.smartCardManager.isAppletEnabled()) {
                    SmartCardManager manager = activity.smartCardManager;
                    boolean readerDisconnected = !manager.appConfig.config.smartCard.enabled
                            || (manager.session != null
                                    ? !manager.session.isAvailable()
                                    : !manager.enabled);
                    if (readerDisconnected) {
                        Intent i = activity.getPackageManager()
                                .getLaunchIntentForPackage(activity.app.config
                                        .smartCard.appPackage);
                        if (i != null) {
                            i.setAction("com.renviro.onsmartcard.LAUNCH_BRIEF");
                            activity.startActivity(i);
                        }
                    }
                }

                // A required card stops here with the retry dialog; the manual login below runs
                // only when a card is optional.
                if (activity.app.config.smartCard.enabled
                        && activity.app.config.smartCard.required) {
                    activity.showRetryDialog();
                    break;
                }
                if (activity.isFinishing()) {
                    break;
                }
                // Unlocks and clears all three fields and their hints for manual entry.
                activity.domainNameEditText.setText(null);
                activity.domainNameEditText.setEnabled(true);
                activity.domainNameEditText.setHint(null);
                activity.usernameEditText.setText(null);
                activity.usernameEditText.setEnabled(true);
                activity.usernameEditText.setHint(null);
                activity.passwordEditText.setText(null);
                activity.passwordEditText.setEnabled(true);
                activity.passwordEditText.setHint(null);

                String usernamePrefKey = AppPrefs.getSmartCardUsername(
                        activity, activity.smartCardManager.isPresent());

                // Enrollment counts as done when the random id preference exists and the keystore
                // for the stored username is a readable file; if either is missing, enrollment
                // opens under request 255.
                boolean enrolled = activity.getSharedPreferences(
                                activity.getPackageName() + "_preferences",
                                Context.MODE_PRIVATE)
                        .getString(PREF_RANDOM_ID, null) != null;
                File userKeyStoreFile = activity.fileStore.getKeyStoreFile(usernamePrefKey);
                boolean keystoreExists = userKeyStoreFile.exists()
                        && userKeyStoreFile.isFile()
                        && userKeyStoreFile.canRead();

                if (!keystoreExists || !enrolled) {
                    Intent enrollmentIntent =
                            new Intent(activity, EnrollmentRequestActivity.class);
                    enrollmentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.startActivityForResult(enrollmentIntent, 255);
                    break;
                }

                // An enrollment record passed in the starting intent signs in at once when it
                // carries password characters.
                if (activity.getIntent() != null) {
                    CharDataRecord enrollment = activity.getIntent()
                            .getParcelableExtra("com.renviro.talk.extras.ENROLLMENT");
                    if (enrollment != null) {
                        activity.fillUserFields(AppPrefs
                                .getSmartCardUsername(activity,
                                        activity.smartCardManager.isPresent()));

                        char[] enrollmentPass = enrollment.getChars();
                        if (enrollmentPass != null && enrollmentPass.length > 0) {
                            activity.passwordEditText.setText(
                                    new String(enrollmentPass));
                            activity.onSignInButtonClick();
                            break;
                        }
                    }
                }

                String userId = AppPrefs.getSmartCardUsername(activity,
                        activity.smartCardManager.isPresent());
                activity.fillUserFields(userId);

                // A direct config shows the link; otherwise, on Marshmallow and later with
                // reactivation enabled, the credentials fetch lets ForgotPasswordSubscriber
                // decide.
                activity.forgotPasswordTv.setVisibility(View.GONE);
                if (activity.app.config.loginConfig.forgotPasswordEnabled) {
                    if (activity.app.config.loginConfig.forgotPasswordDirect) {
                        activity.forgotPasswordTv.setVisibility(View.VISIBLE);
                    } else if (AppPrefs.isReactivationEnabled(activity, userId) &&
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Call to get available credentials for a user.
                        activity.accountManager.fetchCredentials(userId,
                                new ForgotPasswordSubscriber(activity));
                    }
                }

                String pass = AppPrefs.getEncryptedPassword(
                        activity, activity.userId);
                if (AppPrefs.getRelativeServerTime(activity) != -1L
                        && !activity.fingerprintDisabled) {
                    // With a stored password, the field and held array are cleared before
                    // onSignInButtonClick. Because the field is then empty, that method signs in
                    // with the stored encrypted password. Without one, control falls through to
                    // resetPasswordField.
                    if (activity.app.config.loginConfig.fingerprintEnabled) {
                        // sign in with the stored password
                        if (!TextUtils.isEmpty(pass)) {
                            activity.fingerprintSignInButton.setVisibility(View.GONE);
                            activity.passwordEditText.setText(null);
                            if (activity.password != null) {
                                Arrays.fill(activity.password, (char) 0);
                                activity.password = null;
                            }
                            activity.onSignInButtonClick();
                            break;
                        }
                    } else if (activity.canUseFingerprint(activity.userId)) {
                        if (!activity.isFinishing()) {
                            activity.accountManager.fetchProfile(activity.userId,
                                    new LoginResultSubscriber(activity));
                        }
                        break;
                    }
                    activity.resetPasswordField();
                } else {
                    // Mirrors the card branch: fingerprint or password entry, then any pending
                    // upgrade prompt.
                    if (activity.canUseFingerprint(activity.userId)) {
                        if (!activity.isFinishing()) {
                            activity.accountManager.fetchProfile(activity.userId,
                                    new LoginResultSubscriber(activity));
                        }
                    } else {
                        activity.resetPasswordField();
                    }

                    if (!TextUtils.isEmpty(activity.upgradeVersion)) {
                        if (AppVersions.openUrl(activity, activity.upgradeVersion)) {
                            activity.upgradeVersion = null;
                            if (activity.getIntent() != null) {
                                activity.getIntent().removeExtra(
                                        "com.renviro.talk.extras.UPGRADE");
                            }
                        } else {
                            Toast.makeText(activity,
                                    String.format(activity.getString(R.string.label_update_v),
                                            activity.upgradeVersion),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Holds the activity weakly so a pending card login does not keep a closed screen in memory;
     * results are dropped if it has been collected.
     */
    public static final class LoginCallback implements ResultListener {

        private final WeakReference<SingleLoginActivity> activityRef;

        @Override
        public final void onSuccess(Object o) {
        }

        LoginCallback(SingleLoginActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onError(Throwable e) {
            if (activityRef.get() != null) {
                handleSmartCardCheck(activityRef.get());
            }
        }

        @Override
        public final void onComplete() {
            if (activityRef.get() != null) {
                handleSmartCardCheck(activityRef.get());
            }
        }
    }

    /**
     * Key in the default preferences whose presence marks the device as enrolled.
     */
    private static final String PREF_RANDOM_ID = "random_id_pref_key";
}
