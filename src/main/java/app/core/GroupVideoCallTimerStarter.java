/*
 * Runnable that shows and starts the activity's mCallDuration and shows mSecureCallIv, but only
 * when baseTime is zero or more.
 */
package app.core;

import android.os.SystemClock;
import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;

public final class GroupVideoCallTimerStarter implements
    Runnable {
  private WebRtcGroupVideoActivity2 activity;

  private long baseTime;

  public GroupVideoCallTimerStarter(WebRtcGroupVideoActivity2 activity, long baseTime) {
    this.activity = activity;
    this.baseTime = baseTime;
  }

  @Override
  public final void run() {
    if (baseTime >= 0){
      activity.mCallDuration.setVisibility(View.VISIBLE);
      // Places the base baseTime milliseconds before now on the elapsedRealtime clock; for example
      // 65000 puts it 65 seconds back.
      activity.mCallDuration.setBase(SystemClock.elapsedRealtime() - baseTime);
      activity.mCallDuration.start();
      activity.mSecureCallIv.setVisibility(View.VISIBLE);
    }
  }
}
