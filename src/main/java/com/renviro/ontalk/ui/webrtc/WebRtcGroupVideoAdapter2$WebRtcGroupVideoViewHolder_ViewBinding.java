/*
 * Binds the seven view fields of the WebRtcGroupVideoAdapter2 row holder to views in an inflated
 * row, and clears them again on unbind. Lookups in the constructor go by resource id and expected
 * type. unbind() may run once, after which the holder keeps no view references.
 */
package com.renviro.ontalk.ui.webrtc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;


public final class WebRtcGroupVideoAdapter2$WebRtcGroupVideoViewHolder_ViewBinding implements Unbinder {
  private WebRtcGroupVideoAdapter2.WebRtcGroupVideoViewHolder target;

  public WebRtcGroupVideoAdapter2$WebRtcGroupVideoViewHolder_ViewBinding(WebRtcGroupVideoAdapter2.WebRtcGroupVideoViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws when the row lacks the id or the view has a different type, so
    // the layout must define all seven of these views.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.speakingIcon = Utils.findRequiredViewAsType(source, R.id.speaking_indicator, "field 'speakingIcon'", ImageView.class);
    target.micIcon = Utils.findRequiredViewAsType(source, R.id.indicator_mic, "field 'micIcon'", ImageView.class);
    target.videoIcon = Utils.findRequiredViewAsType(source, R.id.indicator_video, "field 'videoIcon'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTv'", TextView.class);
    target.mDesignationTv = Utils.findRequiredViewAsType(source, R.id.txtDesignation, "field 'mDesignationTv'", TextView.class);
    target.mSelectedIv = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'mSelectedIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebRtcGroupVideoAdapter2.WebRtcGroupVideoViewHolder target = this.target;
    // Rejects a second unbind, which would otherwise find no target to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.speakingIcon = null;
    target.micIcon = null;
    target.videoIcon = null;
    target.mNameTv = null;
    target.mDesignationTv = null;
    target.mSelectedIv = null;
  }
}
