/*
 * Collects a domain, username, one-time-password id, one-time password and a new password, checks
 * them, and sends them as an enrollment request through the AccountManager. The request runs on
 * the manager's io scheduler, and its result comes back on the observe scheduler. A
 * RegistrationCallback receives the outcome. On success it returns the enrollment to the caller
 * and finishes the activity; on failure it shows an error. Two pieces of state survive a
 * configuration change while a request is in flight: the registering flag goes into the saved
 * Bundle, and the callback is passed on as the non-configuration instance. onCreate then points
 * the callback's weak reference at the new activity.
 */
package com.renviro.ontalk.ui.enrollment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviro.ontalk.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import app.core.AppComponent;
import app.core.BaseActivity;
import app.core.BufferConfig;
import app.core.CallableFlow;
import app.core.DismissDialogOnClickListener;
import app.core.Document;
import rx.Scheduler;
import app.core.ObserveSchedulers;
import app.core.Observable;
import app.core.ObservableLift;
import app.core.ObservableMap;
import app.core.ObservableObserveOn;
import app.core.ObservableSubscribeOn;
import app.core.RegistrationCompletion;
import app.core.RegistrationErrorConsumer;
import app.core.RegistrationResultConsumer;
import app.core.RequestFunction;
import app.core.RequestSupplier;
import app.core.ResultCallback2;
import app.core.ScheduledObservable;
import app.core.AccountManager;
import app.core.ObserveOnOperator;

public class RegistrationActivity extends BaseActivity {

    /**
     * Bundle key under which the registering flag is saved and restored.
     */
    private static final String STATE_REGISTERING = "com.renviro.talk.states.STATE_REGISTERING";

    @BindView(R.id.edit_text_domain) EditText editTextDomain;
    @BindView(R.id.edit_text_username) EditText editTextUsername;
    @BindView(R.id.edit_text_otp_id) EditText editTextOtpId;
    @BindView(R.id.edit_text_otp) EditText editTextOtp;
    @BindView(R.id.password_fields) ViewGroup passwordFields;
    @BindView(R.id.edit_text_password) EditText editTextPassword;
    @BindView(R.id.edit_text_confirm_password) EditText editTextConfirmPassword;
    @BindView(R.id.about) TextView aboutText;

    /**
     * Set to true just before the request is built and back to false in
     * RegistrationCallback.onComplete; it decides whether progress is shown again and whether the
     * callback is retained.
     */
    private boolean registering;

    /** The callback of the registration in flight, handed on to the activity made again. */
    private RegistrationCallback callback;

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        ButterKnife.bind(this);

        aboutText.setText(getAboutText());
        // The domain field takes only digits without suggestions, and LengthFilter(3) rejects
        // input past three characters: typing 1234 leaves 123.
        editTextDomain.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editTextDomain.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
        configureField(editTextDomain);
        // Username, OTP id and OTP are each capped at 50 characters by the same kind of filter.
        editTextUsername.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
        editTextUsername.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        configureField(editTextUsername);
        editTextOtpId.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
        configureField(editTextOtpId);
        editTextOtp.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
        configureField(editTextOtp);

        // Show password fields.
        passwordFields.setVisibility(View.VISIBLE);
        configureField(editTextPassword);
        configureField(editTextConfirmPassword);

        // Only the progress display is restored here. No request is resubmitted from onCreate;
        // the one in flight reports to this activity once it is made again.
        if (savedInstanceState != null) {
            registering = savedInstanceState.getBoolean(STATE_REGISTERING, false);
            if (registering) {
                showProgress(getString(R.string.state_registering));
            }
        }
        // This is non-null only if registering was true when the previous instance was torn down.
        // Re-pointing the weak reference lets onComplete reach this activity instead of the
        // destroyed one.
        callback = (RegistrationCallback) getLastCustomNonConfigurationInstance();
        if (callback != null) {
            callback.activityRef = new WeakReference<>(this);
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // The callback is handed on only while a request is in flight; otherwise nothing carries
        // over.
        return registering ? callback : null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can show the registering progress again after the activity is
        // recreated.
        outState.putBoolean(STATE_REGISTERING, registering);
    }

    @OnClick(R.id.btn_register) public void onRegisterClick() {
        // The four text fields are trimmed, but the passwords are not, so leading or trailing
        // spaces count: "ab " and "ab" are different passwords.
        final String domain = editTextDomain.getText().toString().trim();
        final String username = editTextUsername.getText().toString().trim();
        final String otpId = editTextOtpId.getText().toString().trim();
        final String otp = editTextOtp.getText().toString().trim();
        final char[] password = editTextPassword.getText().toString().toCharArray();
        final char[] confirmPassword = editTextConfirmPassword.getText().toString().toCharArray();

        // A field that becomes empty after trimming fails here with one combined error: a domain
        // of three spaces trims to "" and is rejected.
        if (TextUtils.isEmpty(domain)
                || TextUtils.isEmpty(username)
                || TextUtils.isEmpty(otpId)
                || TextUtils.isEmpty(otp)
                || password.length == 0
                || confirmPassword.length == 0) {
            String error = getString(R.string.error_message) + ": " + getString(R.string.error_invalid_fields);
            showError(error);
            return;
        }

        // The password strength is checked before the confirmation, so a weak password shows the
        // validator's message even when the two entries differ.
        if (!passwordValidator.isValid(password)) {
            alertDialogBuilder.init(this)
                    .setMessage(passwordValidator.getErrorMessage(this, password))
                    .setPositiveButton(android.R.string.ok, DismissDialogOnClickListener.INSTANCE)
                    .create(false)
                    .show();
            return;
        }

        // Arrays.equals compares the arrays character by character, so arrays of different lengths
        // are never equal.
        if (!Arrays.equals(password, confirmPassword)) {
            showError(getString(R.string.error_message) + ": " + getString(R.string.error_passwords_unequal));
            return;
        }

        // Progress is shown and the flag is set before subscribing, so a rotation during the
        // request keeps the progress display and the callback.
        super.showProgress(getString(R.string.state_registering));
        registering = true;

        // The inputs are mapped as follows: domain to mimeType, username to title, password to
        // data, OTP id to author, OTP to path. The builder's values are then copied into a new
        // Document.
        Document.DocumentBuilder builder = new Document.DocumentBuilder();
        builder.mimeType = domain;
        builder.title = username;
        // This stores the same char array reference, so enrollment.data is the array read from
        // the field.
        builder.data = password;
        builder.author = otpId;
        builder.path = otp;
        Document enrollment = new Document();
        enrollment.mimeType = builder.mimeType;
        enrollment.title = builder.title;
        enrollment.data = builder.data;
        enrollment.author = builder.author;
        enrollment.path = builder.path;

        AccountManager manager = accountManager;
        // The callback is kept in the field before subscribing so that
        // onRetainCustomNonConfigurationInstance can hand it on if the activity is recreated
        // mid-request.
        callback = new RegistrationCallback(this, enrollment);

        // Run the request on the manager's scheduler and deliver the result on the observe scheduler.
        RequestSupplier supplier = new RequestSupplier(enrollment);
        Observable source = Observable.create(new CallableFlow(supplier));
        RequestFunction function = new RequestFunction(manager);
        Observable mapped = Observable.create(new ObservableMap(source, function));
        Scheduler scheduler = manager.ioScheduler;
        Observable subscribed;
        // A ScheduledObservable is rescheduled through its own scheduleOn; any other source is
        // wrapped in ObservableSubscribeOn with the same io scheduler.
        if (mapped instanceof ScheduledObservable) {
            subscribed = ((ScheduledObservable) mapped).scheduleOn(scheduler);
        } else {
            subscribed = Observable.create(new ObservableSubscribeOn(mapped, scheduler));
        }
        Scheduler observeScheduler = ObserveSchedulers.observeScheduler();
        int bufferSize = BufferConfig.SIZE;
        Observable observed;
        // The same choice is made for delivery. Otherwise an ObserveOnOperator with a buffer of
        // BufferConfig.SIZE is lifted onto the subscribed source.
        if (subscribed instanceof ScheduledObservable) {
            observed = ((ScheduledObservable) subscribed).scheduleOn(observeScheduler);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(observeScheduler, bufferSize);
            observed = Observable.create(new ObservableLift(subscribed.onSubscribe, operator));
        }

        // All three consumers wrap the same callback, one each for value, error and completion.
        observed.subscribe(new RegistrationResultConsumer(callback),
                new RegistrationErrorConsumer(callback),
                new RegistrationCompletion(callback));
    }

    /**
     * Holds the enrollment and a weak reference to the activity, so a destroyed activity can be
     * collected while the request is still running.
     */
    public static final class RegistrationCallback implements ResultCallback2 {

        private WeakReference<RegistrationActivity> activityRef;
        private final Document enrollment;
        /**
         * Set by onError and read by onComplete to choose between the success path and the error
         * path.
         */
        private Throwable error;

        RegistrationCallback(RegistrationActivity activity, Document enrollment) {
            this.activityRef = new WeakReference<>(activity);
            this.enrollment = enrollment;
        }

        @Override
        public final void onSuccess(Object o) {
        }

        @Override
        public final void onError(Throwable t) {
            this.error = t;
            // An error ends the request without a completion, so the outcome is shown from here.
            onComplete();
        }

        @Override
        public final void onComplete() {
            // If the activity has been collected, the outcome is dropped and nothing is shown.
            if (activityRef.get() != null) {
                RegistrationActivity activity = activityRef.get();
                activity.registering = false;
                if (this.error == null) {
                    activity.showMessage(R.string.msg_contact_created);
                    Intent intent = new Intent();
                    // The caller receives the same Document that was sent, under this extra key,
                    // with RESULT_OK.
                    intent.putExtra("com.renviro.talk.extras.ENROLLMENT", enrollment);
                    activity.setResult(RESULT_OK, intent);
                    activity.finish();
                } else {
                    // When the error has a null or empty message, showError is given null instead
                    // of a prefixed text.
                    String errorText = null;
                    if (!TextUtils.isEmpty(error.getMessage())) {
                        errorText = activity.getString(R.string.error_message) + ": " + this.error.getMessage();
                    }
                    activity.showError(errorText);
                }
            }
        }
    }
}
