/*
 * A click handler that finishes the group video activity it was built with, closing that screen.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity;

public final class GroupVideoCloseListener implements View.OnClickListener {
    private WebRtcGroupVideoActivity activity;

    public GroupVideoCloseListener(WebRtcGroupVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
