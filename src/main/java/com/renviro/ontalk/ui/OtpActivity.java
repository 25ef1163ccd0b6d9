/*
 * Shows a one-time code for the id and identity pair carried in the launching or newest intent.
 * handleIntent stores the pair and resets the screen to a loading state through
 * storeIdsAndValidate. requestOtp then either asks a signed-out user to sign in or starts
 * otpManager.activate with a fresh OtpRequestCallback. That callback holds the activity weakly and
 * updates the views only while it is still the activity's pendingCallback, so a newer request or a
 * sign-in prompt silences older results. The dialog handlers either save the pair and restart the
 * task at the application's chosen activity, or just close this screen.
 */
package com.renviro.ontalk.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.ref.WeakReference;

import com.renviro.ontalk.R;

import app.core.AppComponent;
import app.core.BaseActivity;
import app.core.DisplayInfoProvider;
import app.core.OtpDialogClickListener;
import app.core.OtpInfo;
import app.core.OtpService;
import app.core.OtpSuccessClickListener;
import app.core.ResultCallback2;
import app.core.AppPrefs;
import app.core.aoV;

public class OtpActivity extends BaseActivity {
    /**
     * Intent extra keys built from the simple class name, so the id key reads
     * "OtpActivity.extras.OTP_ID"; both extras must be non-empty strings or the screen closes at
     * once.
     */
    public static final String EXTRA_OTP_ID = OtpActivity.class.getSimpleName() + ".extras.OTP_ID";
    public static final String EXTRA_OTP_IDENTITY = OtpActivity.class.getSimpleName() + ".extras.OTP_IDENTITY";

    @aoV public OtpService otpManager;

    @BindView(2131886228) Toolbar mToolbar;
    @BindView(R.id.progress_otp) ProgressBar mLoadingProgressBar;
    @BindView(R.id.layout_success) LinearLayout mSuccessLayout;
    @BindView(R.id.layout_error) LinearLayout mErrorLayout;
    @BindView(R.id.otp_id_1) TextView mOtpId1TextView;
    @BindView(R.id.otp_id_2) TextView mOtpId2TextView;
    @BindView(R.id.tv_error) TextView mErrorTextView;
    @BindView(R.id.otp) TextView mOtpTextView;
    @BindView(R.id.expiry) TextView mExpiryTextView;


    /**
     * The pair from the most recent intent; it is overwritten even when it turns out to be empty,
     * and the success dialog handler saves whatever is here.
     */
    private String otpId;
    private String otpIdentity;
    /**
     * Set just before activate is called and cleared by either callback of that call. A new pair
     * starts its own call, and the earlier call's result is then dropped.
     */
    private boolean requestInProgress;
    /** The pair passed to the outstanding activate call, and the callback that may fill the screen. */
    private String requestedOtpId;
    private String requestedOtpIdentity;
    /**
     * Compared by reference in both callback methods, so setting it to null or to a new callback
     * makes any earlier callback ignore its result.
     */
    private OtpRequestCallback pendingCallback;

    @Override
    public final void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    /**
     * Views are bound before handleIntent because storeIdsAndValidate and requestOtp write to them
     * straight away.
     */
    @Override public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_otp);
        ButterKnife.bind(this);
        setupToolbar(mToolbar, true);

        handleIntent(getIntent());
    }

    /**
     * setIntent keeps getIntent in step with the newest intent; the new pair then resets the
     * screen and may replace a pending request.
     */
    @Override public void onNewIntent (Intent intent) {
        super.onNewIntent(intent);

        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * A missing or empty extra shows a short toast and finishes without any request.
     */
    private void handleIntent (Intent intent) {
        boolean valid = storeIdsAndValidate(intent.getStringExtra(EXTRA_OTP_ID),
                intent.getStringExtra(EXTRA_OTP_IDENTITY));
        if (valid) {
            requestOtp();
        } else {
            Toast.makeText(this, R.string.no_otp_found, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Resets the screen to the spinner alone, clearing any earlier code and expiry, before
     * checking the pair, so even a rejected intent leaves no stale code shown. Returns true only
     * if both values are non-empty; for example id "42" with identity "" gives false.
     */
    private boolean storeIdsAndValidate(final String id, final String identity) {
        mLoadingProgressBar.setVisibility(View.VISIBLE);
        mSuccessLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mOtpTextView.setVisibility(View.GONE);
        mOtpTextView.setText("");
        mExpiryTextView.setVisibility(View.GONE);
        mExpiryTextView.setText("");

        otpId = id;
        otpIdentity = identity;

        return !(TextUtils.isEmpty(otpId) || TextUtils.isEmpty(otpIdentity));
    }

    private void requestOtp() {
        // While a request for the same pair is pending, a repeated call is ignored and the pending
        // callback fills in the screen.
        if (requestInProgress && TextUtils.equals(otpId, requestedOtpId)
                && TextUtils.equals(otpIdentity, requestedOtpIdentity)) {
            return;
        }
        // Any earlier request is abandoned here, so its callback no longer matches pendingCallback
        // and is dropped; this also covers the signed-out branch below.
        requestInProgress = false;
        pendingCallback = null;

        if (!accountManager.isSignedIn()) {
            // No dialog is shown on an activity that is already finishing.
            if (isFinishing()) {
                return;
            }

            alertDialogBuilder.init(OtpActivity.this)
                    .setTitle(R.string.welcome_to_app)
                    .setMessage(R.string.not_logged_in_login_to_activate)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new OtpSuccessClickListener(OtpActivity.this))
                    .setNegativeButton(R.string.cancel, new OtpDialogClickListener(OtpActivity.this))
                    .create(false)
                    .show();

            return;
        }

        // The label string receives the id as its format argument, and the same text goes to both
        // id views.
        String otpId1 = String.format(getString(R.string.otp_id_label_text), otpId);

        mOtpId1TextView.setText(otpId1);
        mOtpId2TextView.setText(otpId1);

        // These four fields are set together just before the call, so the duplicate check above
        // and the callbacks' identity check see one consistent pending request.
        requestInProgress = true;
        requestedOtpId = otpId;
        requestedOtpIdentity = otpIdentity;
        pendingCallback = new OtpRequestCallback(OtpActivity.this);
        otpManager.activate(otpId, otpIdentity, pendingCallback);
    }

    /**
     * Saves the pair joined by a semicolon, so id "42" and identity "u7" become "42;u7", then
     * opens the activity class named by the application context and finishes. The cast throws
     * ClassCastException if the application context is not a DisplayInfoProvider. The flags clear
     * the existing task and start the target in a new one.
     */
    public final void onSuccessDialogClick(DialogInterface dialog) {
        dialog.dismiss();
            AppPrefs.setOtpRequest(this, otpId + ";" + otpIdentity);

            Intent intent = new Intent(this, ((DisplayInfoProvider)getApplicationContext())
                    .getActivityClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
    }

    /**
     * Closes the dialog and leaves the screen without saving anything.
     */
    public final void onFailureDialogClick(DialogInterface dialog) {
        dialog.dismiss();
        finish();
    }





    /** Receives the outcome of an OTP activation. */
    public interface OtpCallback extends ResultCallback2<OtpInfo> {}

    /**
     * Static, so it keeps no implicit link to the activity; the weak reference lets the activity
     * be collected while activate is pending, and its result is then dropped.
     */
    public static final class OtpRequestCallback implements OtpCallback {
        private final WeakReference<OtpActivity> activityRef;

        OtpRequestCallback(OtpActivity otpActivity) {
            activityRef = new WeakReference<OtpActivity>(otpActivity);
        }

        /**
         * A null result is shown like an error, with the generic message in the error view;
         * otherwise the code is shown and the expiry line filled in.
         */
        @Override public final void onSuccess(OtpInfo result) {
            OtpActivity activity = activityRef.get();
            if (activity != null && activity.pendingCallback == this) {
                activity.requestInProgress = false;

                activity.mLoadingProgressBar.setVisibility(View.GONE);
                activity.mSuccessLayout.setVisibility(result == null? View.GONE: View.VISIBLE);
                activity.mErrorLayout.setVisibility(result == null? View.VISIBLE: View.GONE);

                activity.mOtpTextView.setVisibility(result == null? View.GONE: View.VISIBLE);
                activity.mOtpTextView.setText(result == null? "": result.otp);
                activity.mExpiryTextView.setVisibility(result == null? View.GONE: View.VISIBLE);

                String expiryTs = null;
                String errorText = null;
                if (result == null) {
                    errorText = TextUtils.isEmpty(errorText)?
                            activity.getString(R.string.something_went_wrong_otp): errorText;
                } else {
                    // expiredTs is read as milliseconds since the epoch and formatted with
                    // weekday, date and time, all abbreviated, before being placed into the
                    // otp_expiry string.
                    String expiryText = DateUtils.formatDateTime(activity, result.expiredTs,
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
                                    | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_ALL);
                    expiryTs = String.format(activity.getString(R.string.otp_expiry), expiryText);
                }
                activity.mErrorTextView.setText(errorText);
                activity.mExpiryTextView.setText(expiryTs);

            }
        }

        /**
         * Shows the error layout with the throwable's message, or the generic message when that
         * message is null or empty, and hides the code and expiry.
         */
        @Override public final void onError(Throwable error) {
            OtpActivity activity = activityRef.get();
            if (activity != null && activity.pendingCallback == this) {
                activity.requestInProgress = false;

                activity.mLoadingProgressBar.setVisibility(View.GONE);
                activity.mSuccessLayout.setVisibility(View.GONE);
                activity.mErrorLayout.setVisibility(View.VISIBLE);

                activity.mOtpTextView.setVisibility(View.GONE);
                activity.mOtpTextView.setText("");
                activity.mExpiryTextView.setVisibility(View.GONE);

                String errorText = error.getMessage();
                String expiryText = null;

                errorText = TextUtils.isEmpty(errorText)?
                        activity.getString(R.string.something_went_wrong_otp): errorText;

                activity.mErrorTextView.setText(errorText);
                activity.mExpiryTextView.setText(expiryText);
            }
        }

        /**
         * Nothing to do on completion; onSuccess and onError make every screen update.
         */
        @Override public final void onComplete() {}
    }

}
