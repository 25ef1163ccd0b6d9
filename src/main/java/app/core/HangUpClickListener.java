/*
 * Click handler that passes its stored WebRtcPeerVideoActivity to the activity's static hangUp
 * method each time the bound view is tapped.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcPeerVideoActivity;

public final class HangUpClickListener implements View.OnClickListener {

    private WebRtcPeerVideoActivity activity;

    public HangUpClickListener(WebRtcPeerVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WebRtcPeerVideoActivity.hangUp(activity);
    }
}
