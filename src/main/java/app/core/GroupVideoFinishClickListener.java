/*
 * Click listener that calls finish() on the captured WebRtcGroupVideoActivity2, whichever view was
 * clicked.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;

public final class GroupVideoFinishClickListener implements
    View.OnClickListener {
  private WebRtcGroupVideoActivity2 activity;

  public GroupVideoFinishClickListener(WebRtcGroupVideoActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.finish();
  }
}
