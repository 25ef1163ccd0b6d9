package app.core;

import android.telephony.PhoneStateListener;

final class CallStateListener2 extends PhoneStateListener {
    private final VoiceService service;

    CallStateListener2(VoiceService service) {
        this.service = service;
    }

    @Override
    public final void onCallStateChanged(int state, String phoneNumber) {
        // A phone call going off-hook (state 2) ends the voice calls; other states are ignored.
        if (state == 2) {
            this.service.hangUpAllCalls();
        }
    }
}
