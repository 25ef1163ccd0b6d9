/*
 * Second step of enrollment: shows the enrollment ID and OTP ID carried in an ImageRecord, takes
 * the code the user typed, and sends it with that record to the account manager. The record
 * arrives in the intent as a Bundle under the ENROLLMENT extra, and it is kept across recreation
 * in the saved state. A resend asks for a new OTP challenge and writes its secret, session and OTP
 * ID back into the same record object, so a later enroll passes the updated values. The two nested
 * callbacks hold the activity weakly, clear the busy flags and report errors. On a successful
 * enroll, the host activity is started in a fresh task.
 */
package com.renviro.ontalk.ui.enrollment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.ref.WeakReference;

import com.renviro.ontalk.R;

import app.core.AccountManager;
import app.core.AppComponent;
import app.core.AppComponentHost;
import app.core.AsyncStream;
import app.core.BaseActivity;
import app.core.BufferConfig;
import app.core.CallableFlow;
import app.core.EnrollmentBooleanConsumer;
import app.core.EnrollmentCompletionAction;
import app.core.EnrollmentErrorConsumer;
import app.core.EnrollmentTask;
import app.core.ErrorCodeException;
import app.core.ImageRecord;
import app.core.LiftFlow;
import app.core.MapFlow;
import app.core.NameSupplier;
import app.core.ObserveOnOperator;
import rx.Scheduler;
import app.core.OtpChallenge;
import app.core.ResultCallback;
import app.core.ResultCallback2;
import app.core.ScheduledObservable;
import app.core.Schedulers2;
import app.core.ServerFeatures;
import app.core.ServiceQueryFunction;
import app.core.ShowKeyboardTask;
import app.core.SubscribeOnFlow;
import app.core.TalkConfig;

public
class EnrollmentActivity
        extends BaseActivity
{

    /**
     * Each key is the class name plus a suffix, for example the package-qualified class name
     * followed by .states.STATE_ENROLLMENT.
     */
    private static final String STATE_ENROLLMENT_KEY =
            EnrollmentActivity.class.getName() + ".states.STATE_ENROLLMENT";
    private static final String STATE_ENROLLING_KEY =
            EnrollmentActivity.class.getName() + ".states.STATE_ENROLLING";
    private static final String STATE_REQUESTING_KEY =
            EnrollmentActivity.class.getName() + ".states.STATE_REQUESTING";

    @BindView(R.id.edittext_enroll_id)
    TextView editTextEnrollId;
    @BindView(R.id.edittext_otp_id)
    TextView editTextOtpId;
    @BindView(R.id.edittext_enroll_code)
    EditText editTextEnrollCode;
    @BindView(R.id.textview_resend)
    TextView textViewResend;
    @BindView(R.id.text_about)
    TextView aboutText;

    /**
     * Guard flags. Each is set when its request starts and cleared by the matching callback, so a
     * second tap does not start a second request while one is pending.
     */
    private boolean enrolling;
    private boolean requestingOtp;
    /**
     * The record passed between the two enrollment screens. As RequestEnrollmentCallback fills it,
     * mimeType holds the enrollment ID, path the OTP ID, extra the temporary secret, author the
     * session ID and data the password.
     */
    private ImageRecord enrollmentInfo;

    @Override
    public final
    void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected
    void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_enroll);
        ButterKnife.bind(this);

        aboutText.setText(getAboutText());
        // load enrollment info
        if (state == null) {
            enrolling = false;
            requestingOtp = false;
            Intent intent = getIntent();
            // The record sits inside a Bundle that is itself stored under the same key, so two
            // lookups with that one key are needed.
            Bundle extra = intent.getBundleExtra("com.renviro.talk.extras.ENROLLMENT");
            if (extra != null) {
                enrollmentInfo = extra.getParcelable("com.renviro.talk.extras.ENROLLMENT");
            }
        }
        else {
            // The flags start cleared after recreation: a pending request reports only to the
            // instance that started it, so this one must accept taps again.
            enrolling = false;
            requestingOtp = false;
            enrollmentInfo = state.getParcelable(STATE_ENROLLMENT_KEY);
        }

        // Without a record, an enrollment ID or an OTP ID there is nothing to enroll, so the
        // screen closes at once. The return keeps the view setup below from running on a finishing
        // activity; for example, a record whose path is "" finishes here.
        if (enrollmentInfo == null
                || (TextUtils.isEmpty(enrollmentInfo.mimeType)
                || TextUtils.isEmpty(enrollmentInfo.path))) {
            finish();
            return;
        }

        // Caps the shown ID at 255 characters; longer text is cut when it is set.
        editTextEnrollId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(255)});
        // enrollment ID
        editTextEnrollId.setText(enrollmentInfo.mimeType);
        // OTP ID
        editTextOtpId.setText(enrollmentInfo.path);
        // "Resend" link
        textViewResend.setPaintFlags(textViewResend.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // server features are parsed lazily from the configured server version
        TalkConfig talk = talkConfig;
        // The parsed features are cached on the shared config object, so the version string is
        // parsed only while that field is still null.
        if (talk.serverFeatures == null) {
            talk.serverFeatures = ServerFeatures.parse(talk.config.server.version);
        }
        // For servers at V6_5 or newer, the code field gets a numeric keypad and masked digits;
        // older servers keep the layout's input type.
        if (talk.serverFeatures.isAtLeast(ServerFeatures.V6_5)) {
            editTextEnrollCode.setInputType(InputType.TYPE_CLASS_NUMBER);
            editTextEnrollCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // focus on enrollment code and show keyboard
        if (state == null) {
            EditText view = editTextEnrollCode;
            if (view != null) {
                // Posting with zero delay runs the keyboard task after the current message instead
                // of during creation. This happens only on first creation, not after recreation.
                view.postDelayed(new ShowKeyboardTask(view, null), 0L);
            }
        }

        if (enrolling) {
            super.showProgress(getString(R.string.dialog_processing));
        }

        if (requestingOtp) {
            super.showProgress(getString(R.string.progress_requesting_activation_code));
        }
    }

    @Override
    protected
    void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        out.putBoolean(STATE_ENROLLING_KEY, enrolling);
        out.putBoolean(STATE_REQUESTING_KEY, requestingOtp);
        // The record is saved so that a recreated screen keeps any OTP ID and secret that a resend
        // has replaced.
        out.putParcelable(STATE_ENROLLMENT_KEY, enrollmentInfo);
    }

    @OnClick
    public
    void onResendOtp() {
        // Ignores taps while a resend is pending; the callback clears the flag on both success and
        // error.
        if (!requestingOtp) {
            requestingOtp = true;
            super.showProgress(getString(R.string.progress_requesting_activation_code));
            // The ID is read back from the view, which onCreate filled from
            // enrollmentInfo.mimeType.
            String userId = editTextEnrollId.getText().toString()
                    .trim();
            accountManager.requestOtpChallenge(userId, new ResendOtpCallback(this));
        }
    }

    @OnClick
    public
    void onEnroll() {
        if (!enrolling) {
            String challenge = editTextEnrollCode.getText().toString()
                    .trim();
            // An empty or all-blank code, such as "   " which trims to "", shows a validation
            // error and leaves enrolling false, so the user can retry.
            if (TextUtils.isEmpty(challenge)) {
                showError(getString(R.string.error_activation_error) + ": " + getString(R.string
                        .validation_enter_challenge));
                return;
            }
            // The flag is set only after validation, so a rejected tap never blocks a later one.
            enrolling = true;
            super.showProgress(getString(R.string.dialog_processing));

            // enroll: work runs on the account scheduler, results arrive on the main thread
            AccountManager manager = accountManager;
            // This is the same record object the resend callback updates, so the latest OTP ID and
            // secret are what get passed to ServiceQueryFunction.
            ImageRecord info = enrollmentInfo;
            EnrollCallback callback = new EnrollCallback(this);
            NameSupplier supplier = new NameSupplier(challenge);
            AsyncStream source = AsyncStream.create(new CallableFlow(supplier));
            ServiceQueryFunction function = new ServiceQueryFunction(manager, info);
            AsyncStream mapped = AsyncStream.create(new MapFlow(source, function));
            Scheduler scheduler = manager.ioScheduler;
            AsyncStream subscribed;
            // A ScheduledObservable is given the scheduler through its own subscribeOnScalar
            // instead of being wrapped in SubscribeOnFlow. The main-thread step below makes the
            // same choice with observeOnScalar.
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
                // Any other stream is lifted with ObserveOnOperator, sized by BufferConfig.SIZE.
                ObserveOnOperator operator = new ObserveOnOperator<>(mainThread, bufferSize);
                observed = AsyncStream.create(new LiftFlow(subscribed.onSubscribe, operator));
            }
            // Each of the three subscribers gets the typed code and the EnrollCallback, which is
            // where enrolling is cleared again.
            observed.subscribe(new EnrollmentBooleanConsumer(challenge, callback),
                    new EnrollmentErrorConsumer(challenge, callback),
                    new EnrollmentCompletionAction(challenge, callback));
        }
    }

    /**
     * Confirms with a toast and returns RESULT_FIRST_USER.
     * EnrollmentRequestActivity.onActivityResult answers that code by clearing its form and
     * zeroing the stored password.
     */
    public final
    void showEnrollmentSuccess() {
        Toast.makeText(this, getString(R.string.enrollment_succeeded) + " - " + getString(R
                .string.enrolled_user), Toast.LENGTH_SHORT)
                .show();
        setResult(RESULT_FIRST_USER);
        finish();
    }

    /**
     * Receives the resend result. The weak reference lets a destroyed activity be collected while
     * the request is pending; a result that arrives after that is dropped.
     */
    static final class ResendOtpCallback
            implements ResultCallback
    {

        private final WeakReference<EnrollmentActivity> activityRef;

        ResendOtpCallback(EnrollmentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final
        void onSuccess(Object result) {
            OtpChallenge challenge = (OtpChallenge) result;
            if (activityRef.get() != null) {
                EnrollmentActivity activity = activityRef.get();
                activity.requestingOtp = false;
                activity.finishProgress(2131362105);
                // update enrollment info
                activity.enrollmentInfo.extra = challenge.tempSecret;
                activity.enrollmentInfo.author = challenge.sessionId;
                activity.enrollmentInfo.path = challenge.otpId;
                // update ui
                activity.editTextOtpId.setText(challenge.otpId);
                // clear enrollment code text field and focus
                activity.editTextEnrollCode.getText().clear();
                // focus on enrollment code and show keyboard
                EditText editText = activity.editTextEnrollCode;
                if (editText != null) {
                    editText.postDelayed(new ShowKeyboardTask(editText, null), 0L);
                }
            }
        }

        @Override
        public final
        void onError(Throwable error) {
            if (activityRef.get() != null) {
                EnrollmentActivity activity = activityRef.get();
                activity.requestingOtp = false;
                // The message is prefixed with the activation-error text; an exception without a
                // message passes null instead.
                activity.showError(!TextUtils.isEmpty(error.getMessage()) ?
                        activity.getString(R.string.error_activation_error) + ": " + error
                                .getMessage() : null);
                // Error code 410 also posts an EnrollmentTask to the UI thread after the error is
                // shown.
                if (error instanceof ErrorCodeException
                        && ((ErrorCodeException) error).code == 410) {
                    activity.runOnUiThread(new EnrollmentTask(activity));
                }
            }
        }

        @Override
        public final
        void onComplete() {}
    }

    /**
     * Receives the enroll result. On success it replaces the task with the host activity; on error
     * it behaves like ResendOtpCallback.
     */
    public
    static final class EnrollCallback
            implements ResultCallback2
    {

        private final WeakReference<EnrollmentActivity> activityRef;

        EnrollCallback(EnrollmentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final
        void onSuccess(Object result) {
            if (activityRef.get() != null) {
                EnrollmentActivity activity = activityRef.get();
                activity.enrolling = false;
                activity.finishProgress(2131362105);
                // start the host activity and finish
                AppComponentHost appHost = (AppComponentHost) activity.getApplicationContext();
                // The target class comes from the application object, which must implement
                // AppComponentHost or this cast throws ClassCastException.
                Intent i = new Intent(activity, appHost.getActivityClass());
                // NEW_TASK combined with CLEAR_TASK starts the host in a task whose existing
                // activities are cleared first, so Back does not lead back to enrollment.
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Here the record itself is put as the extra, not wrapped in a Bundle as in the
                // intent that opens this screen.
                i.putExtra("com.renviro.talk.extras.ENROLLMENT", activity.enrollmentInfo);
                activity.startActivity(i);
                // Finishes this activity and the ones below it in the task that share its
                // affinity.
                activity.finishAffinity();
            }
        }

        @Override
        public final
        void onError(Throwable error) {
            if (activityRef.get() != null) {
                EnrollmentActivity activity = activityRef.get();
                activity.enrolling = false;
                activity.showError(!TextUtils.isEmpty(error.getMessage()) ?
                        activity.getString(R.string.error_activation_error) + ": " + error
                                .getMessage() : null);
                // As in ResendOtpCallback, code 410 also posts an EnrollmentTask.
                if (error instanceof ErrorCodeException
                        && ((ErrorCodeException) error).code == 410) {
                    activity.runOnUiThread(new EnrollmentTask(activity));
                }
            }
        }

        @Override
        public final
        void onComplete() {}
    }
}
