/*
 * Shows a fingerprint prompt and reports the outcome to a host that implements
 * FingerprintCallback; the host is picked up in onAttach and dropped in onDetach. The view wraps
 * the prompt's icon and status text in a FingerprintAuthCallback, and onResume starts it with
 * cryptoResult's CryptoObject, so cryptoResult must be set before the fragment resumes. A
 * recognised finger comes back through onSuccess, which, after a short delay, dismisses the dialog
 * and hands cryptoResult to onAuthenticated. A back press or onReset ends the dialog through
 * onCancelled or onFailed.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fragment responsible for authenticating the user using fingerprint or enter a password.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintDialogFragment extends BaseDialogFragment
        implements FingerprintAuthCallback.FingerprintListener {

    /**
     * Argument keys are prefixed with the class name so they are unlikely to clash with other
     * extras in the same Bundle.
     */
    public static final String EXTRA_DISABLE_USE_PASSWORD =
            FingerprintDialogFragment.class.getName() + ".extras.EXTRA_DISABLE_USE_PASSWORD";

    public static final String EXTRA_TITLE = FingerprintDialogFragment.class.getName()
            + ".extras.EXTRA_TITLE";

    public static final String EXTRA_CANCELLABLE = FingerprintDialogFragment.class.getName()
            + ".extras.EXTRA_CANCELLABLE";

    /**
     * Milliseconds between a recognised fingerprint and dismissal; the action button stays
     * disabled during this time.
     */
    private static final int DELAY_DISMISS = 1300;

    FingerprintCallback callback;
    public CryptoHolder cryptoResult;

    Button button;
    private boolean disableUsePassword = false;
    private FingerprintAuthCallback fingerprintUiHelper;
    private String title;

    /**
     * Read by BackPressDialog; it stays false unless EXTRA_CANCELLABLE is passed as true.
     */
    boolean cancellable = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FingerprintCallback) {
            callback = (FingerprintCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps cryptoResult and the parsed arguments across configuration
        // changes.
        setRetainInstance(true);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
        // The framework's cancel is turned off, and BackPressDialog handles the back button by
        // checking cancellable.
        setCancelable(false);

        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                if (args.containsKey(EXTRA_DISABLE_USE_PASSWORD)) {
                    disableUsePassword = args.getBoolean(EXTRA_DISABLE_USE_PASSWORD, false);
                }
                if (args.containsKey(EXTRA_TITLE)) {
                    title = args.getString(EXTRA_TITLE);
                }
                if (args.containsKey(EXTRA_CANCELLABLE)) {
                    cancellable = args.getBoolean(EXTRA_CANCELLABLE, false);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (TextUtils.isEmpty(title)) {
            getDialog().setTitle(getString(R.string.sign_in_fingerprint));
        } else {
            getDialog().setTitle(title);
        }
        View v = inflater.inflate(R.layout.constraint_dialog_fingerprint, container, false);
        button = (Button) v.findViewById(R.id.action_button);
        // With EXTRA_DISABLE_USE_PASSWORD set, the button gets the cancel text and uses
        // ClickForwarder. Otherwise FingerprintCancelListener sends clicks to onCancelClicked.
        if (disableUsePassword) {
            button.setText(R.string.action_cancel);
            button.setOnClickListener(new ClickForwarder(this));
        } else {
            button.setOnClickListener(new FingerprintCancelListener(this));
        }
        FingerprintManager fingerprintManager = (FingerprintManager) getContext().getSystemService(
                Context.FINGERPRINT_SERVICE);
        FingerprintAuthCallback.ManagerHolder managerHolder =
                new FingerprintAuthCallback.ManagerHolder(fingerprintManager);
        ImageView fingerprintIcon = (ImageView) v.findViewById(R.id.fingerprint_icon);
        TextView fingerprintStatus = (TextView) v.findViewById(R.id.fingerprint_status);
        fingerprintUiHelper = new FingerprintAuthCallback(managerHolder.manager, fingerprintIcon,
                fingerprintStatus, this, (byte) 0);
        return v;
    }

    final void closeDialog() {
        dismiss();
    }

    final void onCancelClicked() {
        if (callback != null) {
            callback.onFailed();
        }
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BackPressDialog(this, getContext(), getTheme());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts before the hardware check below, which may then dismiss the dialog at
        // once.
        fingerprintUiHelper.startListening(cryptoResult.cryptoObject);
        FingerprintAuthCallback helper = fingerprintUiHelper;
        // Fingerprint authentication needs both the hardware and at least one enrolled finger
        if (!(helper.fingerprintManager.isHardwareDetected()
                && helper.fingerprintManager.hasEnrolledFingerprints())) {
            if (callback != null) {
                callback.onFailed();
            }
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FingerprintAuthCallback helper = fingerprintUiHelper;
        // Stops the running scan while paused and clears the signal, so the next onResume starts a
        // new scan.
        if (helper.cancellationSignal != null) {
            helper.selfCancelled = true;
            helper.cancellationSignal.cancel();
            helper.cancellationSignal = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A retained instance picks up its new host again in onAttach.
        this.callback = null;
    }

    @Override
    public final void onSuccess() {
        // Disabling the button blocks a cancel click during the delay; DelayedDismissTask enables
        // it again.
        button.setEnabled(false);
        button.postDelayed(new DelayedDismissTask(this), DELAY_DISMISS);
    }

    @Override
    public final void onReset() {
        // Dismissal is skipped once no FragmentManager is attached, but the host still gets
        // onFailed.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
        if (callback != null) {
            callback.onFailed();
        }
    }

    /**
     * onAuthenticated comes from DelayedDismissTask and onCancelled from a back press on a
     * cancellable dialog. onFailed comes from the cancel listener, from missing hardware or
     * enrolment, and from onReset.
     */
    public interface FingerprintCallback {

        void onAuthenticated(CryptoHolder cryptoHolder);

        void onCancelled();

        void onFailed();
    }
}
