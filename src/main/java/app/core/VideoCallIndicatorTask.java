/*
 * Keeps the current video call refreshed. Each run asks the activity's voice service client to
 * refresh the current call id, and skips that refresh while the client's service is null. It then
 * posts itself again on the activity's handler 2500 ms later, so it repeats until removed from
 * that handler.
 */
package app.core;

import com.renviro.ontalk.ui.call.VideoCallActivity;

public final class VideoCallIndicatorTask implements Runnable {

    private VideoCallActivity activity;

    public VideoCallIndicatorTask(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        VoiceServiceClient callManager = VideoCallActivity.getCallManager(activity);
        int callId = VideoCallActivity.getCallId(activity);
        if (callManager.service != null)
            callManager.service.refreshCall(callId);
        // reschedule itself to refresh the call periodically
        VideoCallActivity.getHandler(activity).postDelayed(this, 2500);
    }

}
