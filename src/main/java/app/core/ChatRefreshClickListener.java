/*
 * Click handler that passes its stored WebRtcPeerVideoActivity to the activity's static answerCall
 * method each time the bound view is tapped.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcPeerVideoActivity;

public final class ChatRefreshClickListener implements View.OnClickListener {

    private WebRtcPeerVideoActivity activity;

    public ChatRefreshClickListener(WebRtcPeerVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WebRtcPeerVideoActivity.answerCall(activity);
    }
}
