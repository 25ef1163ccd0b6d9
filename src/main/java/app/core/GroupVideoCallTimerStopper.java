/*
 * Runnable that calls stop() on the activity's mCallDuration, leaving its visibility as it was.
 */
package app.core;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;

public final class GroupVideoCallTimerStopper implements
    Runnable {
  private WebRtcGroupVideoActivity2 activity;

  public GroupVideoCallTimerStopper(WebRtcGroupVideoActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.mCallDuration.stop();
  }
}
