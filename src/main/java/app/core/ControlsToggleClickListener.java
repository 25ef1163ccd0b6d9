/*
 * Toggles the control and name containers between visible and gone on each click. Each container
 * flips from its own state, so if only one is visible the two swap rather than match.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;

public final class ControlsToggleClickListener implements View.OnClickListener {
    private WebRtcGroupVideoActivity2 activity;

    public ControlsToggleClickListener(WebRtcGroupVideoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 is View.VISIBLE and 8 is View.GONE.
        if (this.activity.mControlContainer.getVisibility() == 0) {
            this.activity.mControlContainer.setVisibility(8);
        } else {
            this.activity.mControlContainer.setVisibility(0);
        }
        if (this.activity.mNameContainer.getVisibility() == 0) {
            this.activity.mNameContainer.setVisibility(8);
        } else {
            this.activity.mNameContainer.setVisibility(0);
        }
    }
}
