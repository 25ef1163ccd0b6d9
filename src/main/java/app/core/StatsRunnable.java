/*
 * Updates a voice participant's entry in the activity's participant dialog. Nothing changes when
 * no dialog is present.
 */
package app.core;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;

public final class StatsRunnable implements Runnable {
    private WebRtcGroupVideoActivity2 activity;
    private CallMediaEvent update;

    public StatsRunnable(WebRtcGroupVideoActivity2 activity, CallMediaEvent update) {
        this.activity = activity;
        this.update = update;
    }

    @Override
    public final void run() {
        if (WebRtcGroupVideoActivity2.getParticipantDialog(this.activity) != null) {
            WebRtcGroupVideoActivity2.getParticipantDialog(this.activity).updateVoiceParticipant(this.update);
        }
    }
}
