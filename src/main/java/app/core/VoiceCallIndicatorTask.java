/*
 * Keeps the current voice call refreshed. Each run asks the activity's voice service client to
 * refresh the current call id, and skips that refresh while the client's service is null. It then
 * posts itself again on the activity's UI handler 2500 ms later, so it repeats until removed from
 * that handler.
 */
package app.core;

import com.renviro.ontalk.ui.call.VoiceCallActivity;

public final class VoiceCallIndicatorTask implements Runnable {

    private VoiceCallActivity activity;

    public VoiceCallIndicatorTask(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        VoiceServiceClient callManager = VoiceCallActivity.getCallManager(activity);
        int callId = VoiceCallActivity.getCallId(activity);
        if (callManager.service != null)
            callManager.service.refreshCall(callId);
        // reschedule itself to refresh the call periodically
        VoiceCallActivity.getUiHandler(activity).postDelayed(this, 2500);
    }

}
