/*
 * Click listener that passes the activity and the index fixed at construction to the static
 * WebRtcGroupVideoActivity2.showParticipantDialog.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;

public final class GroupVideoIndexClickListener implements
    View.OnClickListener {
  private WebRtcGroupVideoActivity2 activity;

  private int index;

  public GroupVideoIndexClickListener(WebRtcGroupVideoActivity2 activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  @Override
  public final void onClick(View view) {
    WebRtcGroupVideoActivity2.showParticipantDialog(activity, index);
  }
}
