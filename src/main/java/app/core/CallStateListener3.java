/*
 * Phone-state listener that calls unregisterPortal on the call manager when the reported call
 * state is 2 and ignores every other state.
 */
package app.core;

import android.telephony.PhoneStateListener;

final class CallStateListener3 extends PhoneStateListener {
    private final CallManager callManager;

    CallStateListener3(CallManager manager) {
        this.callManager = manager;
    }

    @Override
    public final void onCallStateChanged(int state, String phoneNumber) {
        if (state == 2) {
            CallManager manager = this.callManager;
            manager.unregisterPortal();
        }
    }
}
