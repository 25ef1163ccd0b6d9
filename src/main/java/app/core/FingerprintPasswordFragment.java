/*
 * Dialog that combines a fingerprint scan with a typed password. On creation it asks the injected
 * AccountManager for a CryptoHolder on its io scheduler. FingerprintCryptoCallback receives it on
 * the main thread, stores it and starts the scan; a failure reports onError2 and dismisses the
 * dialog. A recognised finger reveals the password area and confirm button, and
 * PasswordConfirmListener then checks the entered password together with cryptoHolder. useCase is
 * injected in onAttach, which the fragment lifecycle runs before onCreate reads it.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import rx.Scheduler;

/**
 *  Dialog fragment that asks the user for a password, which is verified together with a
 *  {@link javax.crypto.Cipher} backed by a secret key in the Android key store.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintPasswordFragment extends BaseDialogFragment implements
        FingerprintAuthCallback.FingerprintListener, ViewLifecycleAware {

    public interface PasswordCallback {
        void onSuccess2();

        void onError2(Throwable cause);
    }

    EditText passwordField;
    public PasswordCallback callback;
    Button cancelButton;
    Button confirmButton;
    FingerprintAuthCallback fingerprintUiHelper;
    private LinearLayout fingerprintContainer;
    @aoV
    AccountManager useCase;
    /**
     * Set by FingerprintCryptoCallback when the cipher arrives; it stays null until then, which
     * onResume checks.
     */
    CryptoHolder cryptoHolder;

    /**
     * Hands the fragment to the visitor so the visitor can call its overload for this type.
     */
    @Override
    public final void inject(FragmentVisitor visitor) {
        visitor.inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PasswordCallback) {
            callback = (PasswordCallback) context;
        }
        // The application context must be a DisplayInfoProvider, or this cast throws.
        DisplayInfoProvider contextHolder = (DisplayInfoProvider) context.getApplicationContext();
        AppComponent component = contextHolder.getConfiguration();
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps cryptoHolder across configuration changes. onCreate, which
        // starts the cipher request, does not run again for the retained instance.
        setRetainInstance(true);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
        setCancelable(false);
        AccountManager accountManager = useCase;
        FingerprintCryptoCallback cryptoCallback = new FingerprintCryptoCallback(this);
        // Create the cipher on the account manager's scheduler and deliver it on the main thread
        AsyncStream requested = AsyncStream.create(
                new SupplierOnSubscribe(CipherRequestSource.INSTANCE));
        AsyncStream mapped = AsyncStream.create(
                new MapOnSubscribe(requested, new CreateCipherStep(accountManager)));
        Scheduler workScheduler = accountManager.ioScheduler;
        AsyncStream subscribedOn;
        // A scalar stream uses its own scheduleOn shortcut; any other stream is wrapped so that
        // subscription happens on the io scheduler.
        if (mapped instanceof ScalarStream) {
            subscribedOn = ((ScalarStream) mapped).scheduleOn(workScheduler);
        } else {
            subscribedOn = AsyncStream.create(new SubscribeOnSource(mapped, workScheduler));
        }
        Scheduler mainScheduler = AppSchedulers.mainThread();
        int bufferSize = BufferSize.DEFAULT;
        AsyncStream observedOn;
        // Delivery works the same way: a scalar stream is rescheduled directly, and any other
        // stream gets an observe-on operator with the default buffer size that moves each signal
        // to the main thread.
        if (subscribedOn instanceof ScalarStream) {
            observedOn = ((ScalarStream) subscribedOn).scheduleOn(mainScheduler);
        } else {
            ObserveOnOperator operator = new ObserveOnOperator<>(mainScheduler, bufferSize);
            observedOn = AsyncStream.create(
                    new LiftOnSubscribe(subscribedOn.onSubscribe, operator));
        }
        // Subscribing starts the request; the three actions pass next, error and complete on to
        // cryptoCallback.
        observedOn.subscribe(new CipherNextAction(cryptoCallback),
                new CipherErrorAction(cryptoCallback),
                new CipherCompleteAction(cryptoCallback));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout holds both the password form and the fingerprint prompt;
        // FingerprintCryptoCallback later starts the FingerprintAuthCallback built here.
        getDialog().setTitle(R.string.decrypt_device);
        View v = inflater.inflate(R.layout.constraint_manage_master_password, container, false);
        fingerprintContainer = (LinearLayout) v.findViewById(R.id.fingerprint_container);
        passwordField = (EditText) v.findViewById(R.id.manage_device_passphrase);
        cancelButton = (Button) v.findViewById(R.id.change_device_passphrase_cancel);
        confirmButton = (Button) v.findViewById(R.id.change_device_passphrase_apply);
        FingerprintManager fingerprintManager = (FingerprintManager) getContext().getSystemService(
                Context.FINGERPRINT_SERVICE);
        FingerprintAuthCallback.ManagerHolder managerHolder =
                new FingerprintAuthCallback.ManagerHolder(fingerprintManager);
        ImageView fingerprintIcon = (ImageView) v.findViewById(R.id.fingerprint_icon);
        TextView fingerprintStatus = (TextView) v.findViewById(R.id.fingerprint_status);
        fingerprintUiHelper = new FingerprintAuthCallback(managerHolder.manager, fingerprintIcon,
                fingerprintStatus, this, (byte) 0);
        cancelButton.setOnClickListener(new PasswordCancelListener(this));
        confirmButton.setOnClickListener(new PasswordConfirmListener(this));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening first starts when the cipher arrives; a scan that onPause cancelled starts again.
        FingerprintAuthCallback helper = fingerprintUiHelper;
        if (cryptoHolder != null && helper.cancellationSignal == null) {
            helper.startListening(cryptoHolder.cryptoObject);
        }
        // Fingerprint authentication needs both the hardware and at least one enrolled finger
        if (!(helper.fingerprintManager.isHardwareDetected()
                && helper.fingerprintManager.hasEnrolledFingerprints())) {
            // Without hardware or an enrolled finger, the dialog reports onError2 with no cause
            // and closes, even if the cipher has already arrived.
            if (callback != null) {
                callback.onError2(null);
            }
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FingerprintAuthCallback helper = fingerprintUiHelper;
        // Stops the running scan while paused and clears the signal, which lets onResume restart
        // it.
        if (helper.cancellationSignal != null) {
            helper.selfCancelled = true;
            helper.cancellationSignal.cancel();
            helper.cancellationSignal = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Results that arrive from the background streams after detach then reach no host.
        this.callback = null;
    }

    @Override
    public final void onSuccess() {
        // A recognised fingerprint only unlocks the form; the dialog stays open until the password
        // is confirmed or cancelled.
        fingerprintContainer.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        passwordField.requestFocus();
    }

    @Override
    public final void onReset() {
        // The error is reported before dismissing, the reverse order of
        // FingerprintDialogFragment.onReset.
        if (this.callback != null) {
            this.callback.onError2(null);
        }
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
