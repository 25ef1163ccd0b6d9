package app.core;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Watches the phone's call state for a screen that records or plays audio: a ringing or answered
 * phone call pauses it and says why.
 */
public final class PhoneCallListener extends PhoneStateListener {

    /** The screen told about phone calls. */
    public interface Host {
        void onPauseRecording();

        void showCallInProgressMessage();
    }

    private final Host host;

    public PhoneCallListener(Host host) {
        this.host = host;
    }

    @Override
    public final void onCallStateChanged(int state, String phoneNumber) {
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            this.host.onPauseRecording();
            this.host.showCallInProgressMessage();
        }
    }
}
