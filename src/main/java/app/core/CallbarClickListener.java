/*
 * Ends the current call through the activity's call manager when clicked; the view argument is not
 * used.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;

public final class CallbarClickListener implements View.OnClickListener {
    private WebRtcGroupVideoActivity2 activity;

    public CallbarClickListener(WebRtcGroupVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.callController.account.endCall();
    }
}
