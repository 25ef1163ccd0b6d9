/*
 * Click listener that passes the adapter and CallSession captured at construction to the static
 * WebRtcGroupVideoAdapter.pin, whichever view was clicked.
 */
package app.core;

import android.view.View;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoAdapter;

public final class GroupVideoAdapterClickListener implements
    View.OnClickListener {
  private WebRtcGroupVideoAdapter adapter;

  private CallSession item;

  public GroupVideoAdapterClickListener(WebRtcGroupVideoAdapter adapter, CallSession item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    WebRtcGroupVideoAdapter.pin(adapter, item);
  }
}
