/*
 * Binds the activity's 19 annotated view fields to their layout views and clears them again. The
 * constructor looks up each id in source and casts the view to the field's type, and a missing or
 * wrongly typed view fails at once with a message naming the field. unbind nulls every field so
 * the activity no longer holds the views.
 */
package com.renviro.ontalk.ui.webrtc;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;

import app.core.TrackVideoRenderer;

public class WebRtcPeerVideoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private WebRtcPeerVideoActivity target;

  public WebRtcPeerVideoActivity_ViewBinding(WebRtcPeerVideoActivity target, View source) {
    this.target = target;

    // Every id here must exist in source's view tree; the first one missing stops construction
    // with an exception, leaving later fields unset.
    target.mMainLayoutContainer = Utils.findRequiredViewAsType(source, R.id.video_peer_main_container, "field 'mMainLayoutContainer'", FrameLayout.class);
    target.mMainSurfaceView = Utils.findRequiredViewAsType(source, R.id.local_video_main, "field 'mMainSurfaceView'", TrackVideoRenderer.class);
    target.mMainAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_video_peer_main_avatar, "field 'mMainAvatarIv'", ImageView.class);
    target.mSecondarySurfaceView = Utils.findRequiredViewAsType(source, R.id.local_video_secondary, "field 'mSecondarySurfaceView'", TrackVideoRenderer.class);
    target.mSecondaryAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_video_peer_small_avatar, "field 'mSecondaryAvatarIv'", ImageView.class);
    target.mStatusContainer = Utils.findRequiredViewAsType(source, R.id.video_peer_content, "field 'mStatusContainer'", LinearLayout.class);
    target.mCallStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_peer_call_status, "field 'mCallStatusTv'", TextView.class);
    target.mMinimizeBtn = Utils.findRequiredViewAsType(source, R.id.img_minimize_btn, "field 'mMinimizeBtn'", ImageButton.class);
    target.mCallDuration = Utils.findRequiredViewAsType(source, R.id.cron_call_duration, "field 'mCallDuration'", Chronometer.class);
    target.mSecureCallIv = Utils.findRequiredViewAsType(source, R.id.iv_video_peer_secure_lock, "field 'mSecureCallIv'", ImageView.class);
    target.mPeerMuteIv = Utils.findRequiredViewAsType(source, R.id.iv_video_peer_mic, "field 'mPeerMuteIv'", ImageView.class);
    target.mCalleeNameTv = Utils.findRequiredViewAsType(source, R.id.tv_peer_call_name, "field 'mCalleeNameTv'", TextView.class);
    target.mCallTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_peer_call_type, "field 'mCallTypeTv'", TextView.class);
    target.mControlContainer = Utils.findRequiredViewAsType(source, R.id.video_peer_container, "field 'mControlContainer'", LinearLayout.class);
    target.mToggleVideoBtn = Utils.findRequiredViewAsType(source, R.id.fab_video_action_toggle_video, "field 'mToggleVideoBtn'", FloatingActionButton.class);
    target.mToggleMicBtn = Utils.findRequiredViewAsType(source, R.id.fab_video_action_toggle_mic, "field 'mToggleMicBtn'", FloatingActionButton.class);
    target.mAnswerCallBtn = Utils.findRequiredViewAsType(source, R.id.fab_video_action_answer, "field 'mAnswerCallBtn'", FloatingActionButton.class);
    target.mEndCallBtn = Utils.findRequiredViewAsType(source, R.id.fab_video_action_end, "field 'mEndCallBtn'", FloatingActionButton.class);
    target.mBlueToothBtn = Utils.findRequiredViewAsType(source, R.id.fab_video_toggle_bt, "field 'mBlueToothBtn'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    WebRtcPeerVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above fires on any later call.
    this.target = null;

    // From here on, every view field is null until the activity is bound again, so the activity
    // must not touch its views after this.
    target.mMainLayoutContainer = null;
    target.mMainSurfaceView = null;
    target.mMainAvatarIv = null;
    target.mSecondarySurfaceView = null;
    target.mSecondaryAvatarIv = null;
    target.mStatusContainer = null;
    target.mCallStatusTv = null;
    target.mMinimizeBtn = null;
    target.mCallDuration = null;
    target.mSecureCallIv = null;
    target.mPeerMuteIv = null;
    target.mCalleeNameTv = null;
    target.mCallTypeTv = null;
    target.mControlContainer = null;
    target.mToggleVideoBtn = null;
    target.mToggleMicBtn = null;
    target.mAnswerCallBtn = null;
    target.mEndCallBtn = null;
    target.mBlueToothBtn = null;
  }
}
