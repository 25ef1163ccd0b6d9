/*
 * Runnable whose run calls finishIfActive on the voice call activity it was constructed with.
 */
package app.core;

import com.renviro.ontalk.ui.call.VoiceCallActivity;

public final class VoiceCallHangupTask implements Runnable {

    private final VoiceCallActivity activity;

    public VoiceCallHangupTask(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finishIfActive();
    }

}
