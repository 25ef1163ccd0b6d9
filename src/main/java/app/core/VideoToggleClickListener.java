/*
 * Click handler that gets the call manager through WebRtcPeerVideoActivity.getCallManagerFromUi
 * and toggles Bluetooth SCO on it each time the view is tapped.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcPeerVideoActivity;

public final class VideoToggleClickListener implements View.OnClickListener {

    private WebRtcPeerVideoActivity activity;

    public VideoToggleClickListener(WebRtcPeerVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WebRtcPeerVideoActivity.getCallManagerFromUi(activity).toggleBluetoothSco();
    }
}
