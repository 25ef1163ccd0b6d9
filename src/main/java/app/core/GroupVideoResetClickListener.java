/*
 * Click listener that calls WebRtcGroupVideoActivity2.showParticipantDialog with the captured
 * activity and a fixed index of -1.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;

public final class GroupVideoResetClickListener implements
    View.OnClickListener {
  private WebRtcGroupVideoActivity2 activity;

  public GroupVideoResetClickListener(WebRtcGroupVideoActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    WebRtcGroupVideoActivity2.showParticipantDialog(activity, -1);
  }
}
