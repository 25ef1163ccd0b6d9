/*
 * Click handler that calls finish() on the WebRtcPeerVideoActivity it was built with, closing that
 * screen whenever the bound view is tapped.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcPeerVideoActivity;

public final class FinishClickListener implements View.OnClickListener {

    private WebRtcPeerVideoActivity activity;

    public FinishClickListener(WebRtcPeerVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
