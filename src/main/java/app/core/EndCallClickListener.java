/*
 * Ends the current call through the activity's call manager on any click; the clicked view is not
 * used.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity;

public final class EndCallClickListener implements View.OnClickListener {
    private WebRtcGroupVideoActivity activity;

    public EndCallClickListener(WebRtcGroupVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.callController.account.endCall();
    }
}
