/*
 * A click handler that flips the group video activity's control and name containers between
 * VISIBLE and GONE. Each container toggles based on its own current state, so if the two ever
 * differ they stay out of step.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity;

public final class GroupVideoToggleListener implements View.OnClickListener {
    private WebRtcGroupVideoActivity activity;

    public GroupVideoToggleListener(WebRtcGroupVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.mControlContainer.getVisibility() == View.VISIBLE) {
            this.activity.mControlContainer.setVisibility(View.GONE);
        } else {
            this.activity.mControlContainer.setVisibility(View.VISIBLE);
        }
        if (this.activity.mNameContainer.getVisibility() == View.VISIBLE) {
            this.activity.mNameContainer.setVisibility(View.GONE);
        } else {
            this.activity.mNameContainer.setVisibility(View.VISIBLE);
        }
    }
}
