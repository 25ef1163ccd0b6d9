/*
 * Receives SIP call events and mirrors the ones for the voice call activity's current call onto
 * its screen. Each override first passes the event to CallEventReceiver and then filters by call
 * id. Invite-state and audio media changes are stored in the activity and refresh the controls
 * only when they differ from the stored value. Feature flags set which buttons appear selected,
 * and RTCP speech statistics drive the call indicator image.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.call.VoiceCallActivity;

import org.pjsip.pjsua2.pjmedia_type;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsua_call_media_status;

public final class VoiceCallSipCallback extends CallEventReceiver {

    private VoiceCallActivity activity;

    public VoiceCallSipCallback(VoiceCallActivity activity, String _cName) {
        super(_cName);
        this.activity = activity;
    }

    @Override
    public final void onCallState(int call, pjsip_inv_state inv_state, long duration) {
        super.onCallState(call, inv_state, duration);
        boolean found = false;
        // Events with id -1, events for another call, and events repeating the stored state are
        // ignored, so a state that arrives twice is handled only once.
        if (call != -1 && call == VoiceCallActivity.getCallId(activity) && VoiceCallActivity.getInvState(activity) != inv_state) {
            VoiceCallActivity.setInvState(activity, inv_state);
            found = true;
        }
        if (found) {
            // The state is stored before these calls run, so anything they read from the activity
            // already reflects it.
            VoiceCallActivity.handleCallState(activity, inv_state, duration);
            VoiceCallActivity.refreshControls(activity);
        }
    }

    @Override
    public final void onCallFeatureState(int call, boolean videosent, boolean mic,
                                   boolean speaker, boolean bluetooth, boolean recording) {
        super.onCallFeatureState(call, videosent, mic, speaker, bluetooth, recording);
        if (call != -1 && call == VoiceCallActivity.getCallId(activity)) {
            // Mute is shown as the inverse of mic: when mic is false, the mute button is selected.
            activity.mMuteBtn.setSelected(!mic);
            activity.mSpeakerBtn.setSelected(speaker);
            activity.mBluetoothBtn.setSelected(bluetooth);
            activity.mRecordBtn.setSelected(recording);
        }
    }

    @Override
    public final void onRtcpStatUpdated(float speechRatio, boolean recv) {
        super.onRtcpStatUpdated(speechRatio, recv);
        if (speechRatio > 0 && recv) {
            // Only a positive ratio with recv true is sampled; a zero or negative ratio, or recv
            // false, resets the helper and hides the indicator instead.
            float avg = (float) VoiceCallActivity.getSyncHelper(activity).sample(speechRatio);
            // The value returned by sample picks the image: above 3.5 the first, above 2.5 the
            // second, otherwise the third, so a value of 3.0 shows the second.
            activity.mCallIndicator.setVisibility(View.VISIBLE);
            // pick the indicator icon from the averaged ratio
            if (avg > 3.5)
                activity.mCallIndicator.setImageResource(2130837885);
            else if (avg > 2.5)
                activity.mCallIndicator.setImageResource(2130837887);
            else
                activity.mCallIndicator.setImageResource(2130837886);
        }
        else {
            VoiceCallActivity.getSyncHelper(activity).reset();
            activity.mCallIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCallMediaState(int call, pjmedia_type type, pjsua_call_media_status status, long duration) {
        super.onCallMediaState(call, type, status, duration);
        // Only audio media events reach the stored media state; other media types go only to the
        // superclass.
        if (type == pjmedia_type.PJMEDIA_TYPE_AUDIO) {
            boolean found = false;
            if (call != -1 && call == VoiceCallActivity.getCallId(activity) && VoiceCallActivity.getMediaState(activity) != status) {
                VoiceCallActivity.setMediaState(activity, status);
                found = true;
            }
            if (found)
                VoiceCallActivity.refreshControls(activity);
        }
    }

}
