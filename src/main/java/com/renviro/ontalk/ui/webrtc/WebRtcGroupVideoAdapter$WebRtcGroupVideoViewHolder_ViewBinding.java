/*
 * Wires the six view fields of the WebRtcGroupVideoAdapter row holder to the views of an inflated
 * row, and later detaches them. The constructor looks up each view by id and expected type, and
 * unbind() drops every reference once.
 */
package com.renviro.ontalk.ui.webrtc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;

import app.core.TrackVideoRenderer;

public final class WebRtcGroupVideoAdapter$WebRtcGroupVideoViewHolder_ViewBinding implements Unbinder {
  private WebRtcGroupVideoAdapter.WebRtcGroupVideoViewHolder target;

  public WebRtcGroupVideoAdapter$WebRtcGroupVideoViewHolder_ViewBinding(WebRtcGroupVideoAdapter.WebRtcGroupVideoViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the row lacks the id or the view has a different type, so the
    // layout must contain all six views.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.speakingIcon = Utils.findRequiredViewAsType(source, R.id.speaking_indicator, "field 'speakingIcon'", ImageView.class);
    target.muteIcon = Utils.findRequiredViewAsType(source, R.id.mic_muted_indicator, "field 'muteIcon'", ImageView.class);
    target.pinIcon = Utils.findRequiredViewAsType(source, R.id.pinned_indicator, "field 'pinIcon'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTextView'", TextView.class);
    target.surfaceViewRenderer = Utils.findRequiredViewAsType(source, R.id.video_renderer, "field 'surfaceViewRenderer'", TrackVideoRenderer.class);
  }

  @Override
  public void unbind() {
    WebRtcGroupVideoAdapter.WebRtcGroupVideoViewHolder target = this.target;
    // A second unbind finds target already null and fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as spent for the check above, before the holder's
    // fields are cleared.
    this.target = null;

    target.avatar = null;
    target.speakingIcon = null;
    target.muteIcon = null;
    target.pinIcon = null;
    target.mTextView = null;
    target.surfaceViewRenderer = null;
  }
}
