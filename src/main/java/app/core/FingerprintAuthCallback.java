/*
 * Drives an icon and a status text while the platform fingerprint API authenticates.
 * startListening creates a fresh CancellationSignal and registers this object as the callback; the
 * framework then calls the onAuthentication methods, which either show an error or hint and
 * schedule a reset after 1600 ms, or show success and notify the listener. While selfCancelled is
 * true, errors are ignored, so a cancellation marked through that public flag shows nothing.
 */
package app.core;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import com.renviro.ontalk.R;

/**
 * Small helper class to manage text/icon around fingerprint authentication UI.
 */
@TargetApi(23)
public final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback{

    final ImageView iconView;
    final TextView statusView;
    public final FingerprintManager fingerprintManager;
    final FingerprintListener listener;

    /**
     * showMessage removes and re-posts this on statusView and success removes it, so repeated
     * messages keep a single pending delay.
     */
    private ThumbnailPlaceholder resetTextRunnable = new ThumbnailPlaceholder(this);

    public CancellationSignal cancellationSignal;
    public boolean selfCancelled;

    public interface FingerprintListener
    {
        void onSuccess();
        void onReset();
    }

    public final void startListening(FingerprintManager.CryptoObject cryptoObject)
    {
        boolean fingerprintAvailable = fingerprintManager.isHardwareDetected()
                && fingerprintManager.hasEnrolledFingerprints();

        // Without hardware or with no enrolled fingerprint this returns quietly, leaving
        // cancellationSignal and the icon unchanged.
        if (!fingerprintAvailable) {
            return;
        }

        cancellationSignal = new CancellationSignal();
        // Cleared on every start so an earlier run's cancellation does not mute errors of this
        // one.
        selfCancelled = false;

        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0 , this, null);
        iconView.setImageResource(R.drawable.ic_fingerprint_white_36dp);
    }

    @Override
    public final void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (!selfCancelled) {
            showMessage(errString);
            // Schedules ResetTextRunnable, which calls listener.onReset 1600 ms after the error is
            // shown.
            iconView.postDelayed(new ResetTextRunnable(this), 1600);
        }
    }

    @Override
    public final void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showMessage(helpString);
    }

    @Override
    public final void onAuthenticationFailed() {
        showMessage(iconView.getResources().getString( R.string.fingerprint_not_recognized));
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Cancels any pending delayed reset so the success text is not replaced 1600 ms later.
        statusView.removeCallbacks(resetTextRunnable);
        iconView.setImageResource(R.drawable.ic_fingerprint_accent_36dp);
        statusView.setTextColor(0xFF009688);
        statusView.setText(
                statusView.getResources().getString(R.string.fingerprint_success));

        listener.onSuccess();
    }

    private void showMessage(CharSequence error)
    {
        iconView.setImageResource(R.drawable.ic_fingerprint_red_36dp);
        statusView.setText(error);
        statusView.setTextColor(0xFFF4511E);

        statusView.removeCallbacks(resetTextRunnable);
        statusView.postDelayed(resetTextRunnable, 1600);
    }

    /**
     * The byte parameter is ignored; it only gives this public constructor a signature distinct
     * from the private one it delegates to.
     */
    public FingerprintAuthCallback(FingerprintManager fingerprintManager, ImageView iconView,
        TextView statusView, FingerprintListener listener, byte unused)
    {
        this(fingerprintManager, iconView, statusView, listener);
    }

    private FingerprintAuthCallback(FingerprintManager fingerprintManager, ImageView iconView,
        TextView statusView, FingerprintListener listener)
    {
        super();

        this.fingerprintManager = fingerprintManager;
        this.iconView = iconView;
        this.statusView = statusView;
        this.listener = listener;
    }

    public static final class ManagerHolder {

        public final FingerprintManager manager;
        public ManagerHolder(FingerprintManager manager) {
            this.manager = manager;
        }
    }
}
