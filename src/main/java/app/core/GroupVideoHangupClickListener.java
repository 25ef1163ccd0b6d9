/*
 * On a click, calls toggleBluetoothSco() on the account of the activity's callController, which
 * the injector fills from its chatFactory source.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;

public final class GroupVideoHangupClickListener implements
    View.OnClickListener {
  private WebRtcGroupVideoActivity2 activity;

  public GroupVideoHangupClickListener(WebRtcGroupVideoActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.callController.account.toggleBluetoothSco();
  }
}
