/*
 * Click listener that passes its stored adapter and CallSession to the static
 * WebRtcGroupVideoAdapter2.togglePin, ignoring the clicked view.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoAdapter2;

public final class GroupVideoAdapterItemClickListener implements
    View.OnClickListener {
  private WebRtcGroupVideoAdapter2 adapter;

  private CallSession item;

  public GroupVideoAdapterItemClickListener(WebRtcGroupVideoAdapter2 adapter, CallSession item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    WebRtcGroupVideoAdapter2.togglePin(adapter, item);
  }
}
