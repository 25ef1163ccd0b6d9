/*
 * Extends the base call-event receiver for the voice service. After the base handling runs, it
 * records finished registrations and shows an ongoing-call notification once a call is confirmed.
 */
package app.core;

import android.text.TextUtils;

import com.renviro.ontalk.R;

import org.pjsip.pjsua2.pjsip_inv_state;

final class CallStateReceiver extends CallEventReceiver {

    private VoiceService owner;

    CallStateReceiver(VoiceService owner, String tag) {
        super(tag);
        this.owner = owner;
    }

    @Override
    public final void onRegistrationState(int accountId, boolean active) {
        super.onRegistrationState(accountId, active);

        // A finished registration attempt leaves its status code with the service.
        if (!active) {
            VoiceService.setRegistrationStatus(owner, accountId);
        }
    }

    @Override
    public final void onCallState(int callId, pjsip_inv_state state, long durationMs) {
        super.onCallState(callId, state, durationMs);

        // Only the confirmed state shows the notification; other states do nothing here.
        if (state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            VoipCall call = VoiceService.findCallById(owner, callId);
            if (call == null) {
                // A call id the service no longer knows produces no notification.
                return;
            }
            String displayName = owner.resolveDisplayName(call.remoteUri);
            if (!TextUtils.isEmpty(displayName)) {
                owner.notifier.showOngoingCall(displayName);
            } else {
                // Falls back to the generic ongoing-call title when the remote URI yields no
                // display name.
                owner.notifier.showOngoingCall(owner.getString(R.string.zzz_call_notification_ongoing_call_title));
            }
        }
    }

}
