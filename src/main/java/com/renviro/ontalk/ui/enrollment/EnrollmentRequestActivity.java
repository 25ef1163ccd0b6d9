/*
 * First step of enrollment: validates a user name and a password typed twice, requests an OTP
 * challenge, and opens EnrollmentActivity with the result. The same screen can also request an
 * activation code. When activationEnabled is set, a stream runs ProviderFunction; otherwise stored
 * credentials are fetched. Separately, onAuthenticated runs ActivationFunction with the crypto
 * result delivered by the fingerprint dialog. Both stream paths report through
 * RequestActivationCallback, which shows the outcome in a dialog. The enrollment path passes the
 * name and password to the next screen inside an ImageRecord; when that screen answers request
 * 240, this one either forwards the success or clears the form.
 */
package com.renviro.ontalk.ui.enrollment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import com.renviro.ontalk.R;

import app.core.AccountManager;
import app.core.ActivationErrorHandler;
import app.core.ActivationFunction;
import app.core.AppComponent;
import app.core.AppResources;
import app.core.AsyncStream;
import app.core.BaseActivity;
import app.core.BufferConfig;
import app.core.CallableFlow;
import app.core.ClockSupplier;
import app.core.ClockSupplier2;
import app.core.CryptoHolder;
import app.core.DismissDialogClickListener2;
import app.core.DismissDialogListener;
import app.core.DismissListener;
import app.core.EnrollmentCompletion;
import app.core.EnrollmentErrorHandler;
import app.core.EnrollmentRequestAction;
import app.core.EnrollmentRequestCallback;
import app.core.EnrollmentResponseHandler;
import app.core.FingerprintDialogFragment;
import app.core.FragmentHelper;
import app.core.ImageRecord;
import app.core.LiftFlow;
import app.core.MapFlow;
import app.core.ObserveOnOperator;
import rx.Scheduler;
import app.core.OtpChallenge;
import app.core.PrivacyPolicyDialogFragment;
import app.core.ProviderFunction;
import app.core.PushPreferences;
import app.core.ResultCallback;
import app.core.ResultCallback2;
import app.core.ScheduledObservable;
import app.core.Schedulers2;
import app.core.ShowKeyboardTask;
import app.core.SubscribeOnFlow;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public
class EnrollmentRequestActivity
        extends BaseActivity
        implements FingerprintDialogFragment.FingerprintCallback
{

    @BindView(R.id.edit_text_enroll_id)
    EditText editTextEnrollId;
    @BindView(R.id.btn_request_activation_code)
    Button mRequestActivationCodeBtn;
    @BindView(R.id.btn_cancel)
    Button mCancelBtn;
    @BindView(R.id.about)
    TextView aboutText;

    @BindView(R.id.edit_text_pass)
    EditText editTextPass;

    @BindView(R.id.edit_text_confirm_pass)
    EditText editTextConfirmPass;

    @BindView(R.id.password_clue_text)
    TextView textViewPassInstruction;

    /**
     * Read from the intent extra; true suppresses the privacy policy dialog on creation.
     */
    private boolean disableTosPrompt;
    /**
     * True while an OTP challenge request from onRequestEnrollment is pending;
     * RequestEnrollmentCallback clears it.
     */
    private boolean requesting;
    /**
     * The trimmed user name, set on every tap before validation, which RequestEnrollmentCallback
     * reads when it builds the record.
     */
    private String enrollmentId;
    /**
     * The trimmed password as chars. It is handed to EnrollmentActivity inside the record and
     * zeroed when that screen returns RESULT_FIRST_USER.
     */
    private char[] password;
    /**
     * Read from the intent extra; true makes the request-code and cancel buttons visible.
     */
    private boolean enableForgotPassword;

    /**
     * Toggles the captcha dialog. If a dialog with the class-name tag is already attached, it is
     * removed and no new one is shown. Otherwise a new dialog is created with the captcha title,
     * the use-password option disabled, and the given crypto holder.
     */
    public static
    void showCaptchaDialog(EnrollmentRequestActivity activity,
                           CryptoHolder crypto) {
        // Fragment transactions throw IllegalStateException once the activity state is saved; that
        // exception is swallowed here, so the dialog is simply not toggled.
        try {
            FragmentManager fm = activity.getSupportFragmentManager();
            Fragment dialog = fm.findFragmentByTag(FingerprintDialogFragment.class.getName());
            if (dialog != null) {
                fm.beginTransaction()
                        .remove(dialog)
                        .commit();
                return;
            }
            Bundle args = new Bundle();
            args.putString(FingerprintDialogFragment.EXTRA_TITLE, activity.getString(R.string
                    .dialog_prompt_captcha));
            args.putBoolean(FingerprintDialogFragment.EXTRA_DISABLE_USE_PASSWORD, true);
            FingerprintDialogFragment fragment = (FingerprintDialogFragment) Fragment
                    .instantiate(activity, FingerprintDialogFragment.class.getName(), args);
            // The crypto holder is set as a field rather than put in the arguments Bundle.
            fragment.cryptoResult = crypto;
            fragment.show(fm, FingerprintDialogFragment.class.getName());
        } catch (IllegalStateException ignore) { }
    }

    public static
    void showToast(EnrollmentRequestActivity activity,
                   String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public final
    void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected
    void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_enrollment_request);
        ButterKnife.bind(this);

        aboutText.setText(getAboutText());

        // The intent options are read on every creation.
        disableTosPrompt = getIntent().getBooleanExtra(
                "com.renviro.talk.extras.EXTRA_DISABLE_TOS_PROMPT", false);

        enableForgotPassword = getIntent().getBooleanExtra(
                "com.renviro.talk.extras.EXTRA_ENABLE_FORGOT_PASSWORD", false);
        if (state == null) {
            // focus on user name and show keyboard
            EditText editText = editTextEnrollId;
            if (editText != null) {
                editText.postDelayed(new ShowKeyboardTask(editText, null), 0L);
            }
        }
        else {
            // The flag starts cleared after recreation: a pending request reports only to the
            // instance that started it, so no progress is shown here that nothing would close.
            requesting = false;
        }

        // Only a true extra changes visibility; otherwise the buttons keep whatever visibility the
        // layout gives them.
        if(enableForgotPassword){
            mRequestActivationCodeBtn.setVisibility(View.VISIBLE);
            mCancelBtn.setVisibility(View.VISIBLE);
        }

        // The user name field is limited to one line of at most 255 characters, and the keyboard
        // action moves to the next field.
        editTextEnrollId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(255)});
        editTextEnrollId.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editTextEnrollId.setSingleLine(true);
        editTextEnrollId.setMaxLines(1);
        editTextEnrollId.setInputType(InputType.TYPE_CLASS_TEXT);

        // The password, confirmation and hint views are made visible on every creation, regardless
        // of the extras.
        editTextPass.setVisibility(View.VISIBLE);

        editTextConfirmPass.setVisibility(View.VISIBLE);

        textViewPassInstruction.setVisibility(View.VISIBLE);



        // The privacy policy dialog needs both the feature switch to be on and the disable extra
        // to be absent.
        if (talkConfig.config.features.privacyPolicyEnabled && !disableTosPrompt) {
            PrivacyPolicyDialogFragment dialog =
                    (PrivacyPolicyDialogFragment) FragmentHelper.instantiate(this, PrivacyPolicyDialogFragment
                            .class.getName());
            dialog.show(getSupportFragmentManager(), PrivacyPolicyDialogFragment.class.getName());
        }
    }

    @Override
    protected
    void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        // Uses a fixed key, not one built from the class name as EnrollmentActivity does.
        out.putBoolean("com.renviro.talk.states.STATE_REQUESTING", requesting);
    }

    @Override
    protected
    void onActivityResult(int requestCode,
                          int resultCode,
                          Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 240 is the request code RequestEnrollmentCallback uses to start EnrollmentActivity; any
        // other code is ignored here.
        switch (requestCode) {
            case 240:
                // A RESULT_OK from the enrollment screen is passed on with its data, and this
                // screen closes as well.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                else if (resultCode == RESULT_FIRST_USER) {
                    // clearing various fields
                    enrollmentId = null;
                    if (password != null) {
                        // Zeroing overwrites the characters in this array before the reference is
                        // dropped. This branch runs on the RESULT_FIRST_USER code that
                        // EnrollmentActivity.showEnrollmentSuccess sets.
                        Arrays.fill(password, (char) 0);
                        password = null;
                    }
                    editTextEnrollId.setText(null);
                    editTextPass.setText(null);
                    editTextConfirmPass.setText(null);

                    // The keyboard is requested only if this screen is not already closing.
                    if (!isFinishing()) {
                        EditText editText = editTextEnrollId;
                        if (editText != null) {
                            editText.postDelayed(new ShowKeyboardTask(editText, null), 0L);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnClick
    public
    void onRequestActivationCode() {
        // When activationEnabled is set, the request goes through the stream below. Otherwise the
        // reactivation credentials of the stored username (smart card or autofill) are fetched.
        boolean useCaptcha = talkConfig.config.features.activationEnabled;
        // When true, ProviderFunction runs on a value from ClockSupplier, and results go to
        // RequestActivationCallback.
        if (useCaptcha) {
            super.showProgress(getString(R.string.dialog_requesting_activation_code));
            // request on the account scheduler, results arrive on the main thread
            AccountManager manager = accountManager;
            RequestActivationCallback callback = new RequestActivationCallback(this);
            ClockSupplier supplier = ClockSupplier.INSTANCE;
            AsyncStream source = AsyncStream.create(new CallableFlow(supplier));
            ProviderFunction function = new ProviderFunction(manager);
            AsyncStream mapped = AsyncStream.create(new MapFlow(source, function));
            Scheduler scheduler = manager.ioScheduler;
            AsyncStream subscribed;
            // As in EnrollmentActivity.onEnroll, a ScheduledObservable takes both schedulers
            // through its scalar methods, and any other stream is wrapped.
            if (mapped instanceof ScheduledObservable) {
                subscribed = ((ScheduledObservable) mapped).subscribeOnScalar(scheduler);
            }
            else {
                subscribed = AsyncStream.create(new SubscribeOnFlow(mapped, scheduler));
            }
            Scheduler mainThread = Schedulers2.mainThread();
            int bufferSize = BufferConfig.SIZE;
            AsyncStream observed;
            if (subscribed instanceof ScheduledObservable) {
                observed = ((ScheduledObservable) subscribed).observeOnScalar(mainThread);
            }
            else {
                ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
                observed = AsyncStream.create(new LiftFlow(subscribed.onSubscribe, operator));
            }
            // The three subscribers share one RequestActivationCallback, which shows either the
            // result dialog or the error dialog.
            observed.subscribe(new EnrollmentResponseHandler(callback),
                    new EnrollmentErrorHandler(callback),
                    new EnrollmentCompletion(callback));
        }
        else {
            // Below Android M this branch does nothing: no request is made and no progress is
            // shown.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            // The username comes from smart card or autofill storage, depending on whether a smart
            // card manager is present.
            String reqId = PushPreferences.getSmartCardOrAutofillUsername(this, smartCardManager.isPresent());
            accountManager.fetchCredentials(reqId, new EnrollmentRequestCallback(this));
        }
    }

    @OnClick
    public
    void onCancel() {
        // Closes without calling setResult, so the caller gets the default cancelled result.
        finish();
    }

    @Override
    public final
    void onAuthenticated(CryptoHolder cryptoResult) {
        // The stored username and the crypto result from the dialog are both passed to
        // ActivationFunction, which runs on the account scheduler.
        super.showProgress(getString(R.string.dialog_requesting_activation_code));
        String reqId = PushPreferences.getSmartCardOrAutofillUsername(this, smartCardManager.isPresent());
        // request on the account scheduler, results arrive on the main thread
        AccountManager manager = accountManager;
        RequestActivationCallback callback = new RequestActivationCallback(this);
        ClockSupplier2 supplier = ClockSupplier2.INSTANCE;
        AsyncStream source = AsyncStream.create(new CallableFlow(supplier));
        // ActivationFunction gets the account manager, the crypto result and the username; apart
        // from that, the pipeline matches onRequestActivationCode.
        ActivationFunction function = new ActivationFunction(manager, cryptoResult, reqId);
        AsyncStream mapped = AsyncStream.create(new MapFlow(source, function));
        Scheduler scheduler = manager.ioScheduler;
        AsyncStream subscribed;
        if (mapped instanceof ScheduledObservable) {
            subscribed = ((ScheduledObservable) mapped).subscribeOnScalar(scheduler);
        }
        else {
            subscribed = AsyncStream.create(new SubscribeOnFlow(mapped, scheduler));
        }
        Scheduler mainThread = Schedulers2.mainThread();
        int bufferSize = BufferConfig.SIZE;
        AsyncStream observed;
        if (subscribed instanceof ScheduledObservable) {
            observed = ((ScheduledObservable) subscribed).observeOnScalar(mainThread);
        }
        else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
            observed = AsyncStream.create(new LiftFlow(subscribed.onSubscribe, operator));
        }
        // Here the completion subscriber is EnrollmentRequestAction, where the activationEnabled
        // path uses EnrollmentCompletion.
        observed.subscribe(new EnrollmentResponseHandler(callback),
                new EnrollmentErrorHandler(callback),
                new EnrollmentRequestAction(callback));
    }

    /**
     * No progress is shown before onAuthenticated, so a failed or cancelled dialog leaves nothing
     * to close.
     */
    @Override
    public final
    void onFailed() { }

    @Override
    public final
    void onCancelled() { }

    @OnClick
    public
    void onRequestEnrollment() {
        // The name is stored in the field before it is validated, so even a rejected attempt
        // replaces the previous value.
        enrollmentId = editTextEnrollId.getText()
                .toString()
                .trim();
        if (TextUtils.isEmpty(enrollmentId)) {
            showError(getString(R.string.error_activation_error) + ": " + getString(R.string
                    .validation_enter_enrollment_user));
            return;
        }
        // Both entries are trimmed, so leading and trailing spaces are never part of the password;
        // "  pw " and "pw" count as equal.
        password = editTextPass.getText()
                .toString()
                .trim()
                .toCharArray();
        char[] validatePassword = editTextConfirmPass.getText()
                .toString()
                .trim()
                .toCharArray();
        // An empty or all-blank entry in either field fails here, before the validator runs.
        if (password.length == 0 || validatePassword.length == 0) {
            showError(getString(R.string.error_activation_error) + ": " + getString(R.string
                    .validation_enter_valid_password));
            return;
        }

        // passwordValidator's rules are checked before the two entries are compared, and its
        // message is shown in a dialog. So "ab" against "xy" reports the validator's message if
        // "ab" is rejected, and the mismatch error otherwise.
        if (!passwordValidator.isValid(password)) {
            alertDialogBuilder.init(this)
                    .setMessage(passwordValidator.getErrorMessage(this, password))
                    .setPositiveButton(android.R.string.ok, DismissDialogListener.INSTANCE)
                    .create(false)
                    .show();
            return;
        }

        // Compares the two arrays' contents character by character, not their identity.
        if (!Arrays.equals(password, validatePassword)) {
            showError(getString(R.string.error_activation_error) + ": " + getString(R.string
                    .register_password_mismatch));
            return;
        }

        super.showProgress(getString(R.string.progress_requesting_activation_code));
        requesting = true;
        // The challenge answer goes to RequestEnrollmentCallback, which opens the enrollment
        // screen.
        accountManager.requestOtpChallenge(enrollmentId, new RequestEnrollmentCallback(this));
    }

    /**
     * Turns the OTP challenge into the record EnrollmentActivity expects and starts that screen
     * with request code 240. Like the other callbacks, it holds the activity weakly.
     */
    static final class RequestEnrollmentCallback
            implements ResultCallback
    {

        private final WeakReference<EnrollmentRequestActivity> activityRef;

        RequestEnrollmentCallback(EnrollmentRequestActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final
        void onSuccess(Object result) {
            OtpChallenge challenge = (OtpChallenge) result;
            if (activityRef.get() != null) {
                EnrollmentRequestActivity activity = activityRef.get();
                activity.showError(null);
                Intent i = new Intent(activity, EnrollmentActivity.class);
                // The builder serves only as scratch space; its values are copied crosswise into
                // the record. The record ends up with mimeType as the user name, author as the
                // session ID, path as the OTP ID, extra as the temporary secret and data as the
                // password.
                ImageRecord.ImageRecordBuilder builder = new ImageRecord.ImageRecordBuilder();
                builder.author = activity.enrollmentId;
                builder.data = activity.password;
                builder.title = challenge.tempSecret;
                builder.path = challenge.otpId;
                builder.mimeType = challenge.sessionId;
                ImageRecord enrollmentInfo = new ImageRecord();
                // title stays null. EnrollmentActivity checks only mimeType and path, and finishes
                // at once if either is empty, for example an empty OTP ID.
                enrollmentInfo.title = null;
                enrollmentInfo.data = builder.data;
                enrollmentInfo.author = builder.mimeType;
                enrollmentInfo.path = builder.path;
                enrollmentInfo.mimeType = builder.author;
                enrollmentInfo.extra = builder.title;
                // The record is wrapped in a Bundle under the same key, matching the
                // getBundleExtra-then-getParcelable read in EnrollmentActivity.onCreate.
                Bundle extra = new Bundle();
                extra.putParcelable("com.renviro.talk.extras.ENROLLMENT", enrollmentInfo);
                i.putExtra("com.renviro.talk.extras.ENROLLMENT", extra);
                activity.startActivityForResult(i, 240);
                // requesting is cleared only after the next screen has been started.
                activity.requesting = false;
            }
        }

        @Override
        public final
        void onError(Throwable error) {
            if (activityRef.get() != null) {
                EnrollmentRequestActivity activity = activityRef.get();
                // On error the form stays filled, so the user can correct it and retry.
                activity.requesting = false;
                activity
                        .showError(!TextUtils.isEmpty(error.getMessage()) ? activity.getString(R
                                .string.error_activation_error) + ": " + error.getMessage() : null);
            }
        }

        @Override
        public final
        void onComplete() {}

    }

    /**
     * Shows the outcome of an activation request. A null response counts as a failure, and nothing
     * is shown once the activity is gone.
     */
    public
    static final class RequestActivationCallback
            implements ResultCallback
    {

        private final WeakReference<EnrollmentRequestActivity> activityRef;

        RequestActivationCallback(EnrollmentRequestActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final
        void onSuccess(Object result) {
            // The cast runs before the null check; a null result casts without error and takes the
            // failure branch.
            final AppResources.EnrollmentResponse response = (AppResources.EnrollmentResponse) result;
            final EnrollmentRequestActivity activity = activityRef.get();
            if (response != null) {
                if (activity != null) {
                    activity.showError(null);
                    String channel = response.channel;
                    // The channel is compared after toLowerCase. "EMAIL" formats the sent message
                    // with the user hint, "Sms" formats it with the phone hint, and any other or
                    // empty channel uses a fixed string resource.
                    String msg = !TextUtils.isEmpty(channel) ?
                            (TextUtils.equals(channel.toLowerCase(), "email")) ?
                                    String.format(activity.getString(R.string
                                            .alert_enrollment_code_sent), activity.getString(R
                                            .string.hint_user)) :
                                    (TextUtils.equals(channel.toLowerCase(), "sms")) ?
                                            String.format(activity.getString(R.string
                                                    .alert_enrollment_code_sent), activity
                                                    .getString(R.string.hint_phone)) :
                                            activity.getString(2131362101)
                                            : activity.getString(2131362101);
                    // This alert is cancelable and its OK button uses DismissListener, while the
                    // failure dialogs below use DismissDialogClickListener2.
                    activity.alertDialogBuilder.init(activity)
                            .setMessage(msg)
                            .setCancelable(true)
                            .setPositiveButton(R.string.dialog_ok, DismissListener.INSTANCE)
                            .create(false)
                            .show();
                }
            }
            else {
                if (activity != null) {
                    String text = activity.getString(R.string.error_requesting_activation_code);
                    activity.alertDialogBuilder.init(activity)
                            .setMessage(text)
                            .setCancelable(true)
                            .setPositiveButton(R.string.dialog_ok, DismissDialogClickListener2
                                    .INSTANCE)
                            .create(false)
                            .show();
                    activity.showError(null);
                }
            }
        }

        @Override
        public final
        void onError(Throwable error) {
            final EnrollmentRequestActivity activity = activityRef.get();
            if (activity != null) {
                String text = null;
                // Only the cause's message is used, not the error's own. A null error, a missing
                // cause or an empty message falls back to the generic request-failure string.
                if (error != null
                        && error.getCause() != null
                        && !TextUtils.isEmpty(error.getCause().getMessage())) {
                    text = error.getCause()
                            .getMessage();
                }
                String msg;
                msg = TextUtils.isEmpty(text) ? activity.getString(R.string
                        .error_requesting_activation_code) : text;
                activity.alertDialogBuilder.init(activity)
                        .setMessage(msg)
                        .setCancelable(true)
                        .setPositiveButton(R.string.dialog_ok, DismissDialogClickListener2.INSTANCE)
                        .create(false)
                        .show();
                activity.showError(null);
            }
        }

        @Override
        public final
        void onComplete() {}

    }

}
