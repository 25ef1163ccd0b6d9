/*
 * Connects each @BindView field of WebRtcGroupVideoActivity to its view by id under source and
 * clears them on unbind. Thirteen fields are filled here, covering the main video group and its
 * renderer, name and pin views, call controls and a RecyclerView. Some ids here, such as
 * ongoing_call_video_button, are cast to ImageButton, so the layout this activity inflates must
 * declare them with that type. unbind nulls the same thirteen fields and works only once.
 */
package com.renviro.ontalk.ui.webrtc;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;

import app.core.TrackVideoRenderer;

public class WebRtcGroupVideoActivity_ViewBinding implements Unbinder {
  private WebRtcGroupVideoActivity activity;

  public WebRtcGroupVideoActivity_ViewBinding(WebRtcGroupVideoActivity activity, View source) {
    this.activity = activity;

    activity.mMainVideoContainer = Utils.findRequiredViewAsType(source, R.id.main_video_viewgroup, "field 'mMainVideoContainer'", FrameLayout.class);
    // The main renderer must be a TrackVideoRenderer in the layout, or the lookup throws.
    activity.mMainSurfaceView = Utils.findRequiredViewAsType(source, R.id.main_video_view, "field 'mMainSurfaceView'", TrackVideoRenderer.class);
    activity.mNameContainer = Utils.findRequiredViewAsType(source, R.id.main_video_name_container, "field 'mNameContainer'", FrameLayout.class);
    activity.mMainVideoPinIcon = Utils.findRequiredViewAsType(source, R.id.ongoing_call_pin_icon, "field 'mMainVideoPinIcon'", ImageView.class);
    activity.mMainVideoUserNameTv = Utils.findRequiredViewAsType(source, R.id.main_video_user_name, "field 'mMainVideoUserNameTv'", TextView.class);
    activity.mMinimizeBtn = Utils.findRequiredViewAsType(source, R.id.ongoing_call_minimize_button, "field 'mMinimizeBtn'", ImageButton.class);
    activity.mCallDuration = Utils.findRequiredViewAsType(source, R.id.ongoing_call_duration, "field 'mCallDuration'", Chronometer.class);
    activity.mSecureCallIv = Utils.findRequiredViewAsType(source, R.id.main_video_secure_info, "field 'mSecureCallIv'", ImageView.class);
    activity.mControlContainer = Utils.findRequiredViewAsType(source, R.id.control_container, "field 'mControlContainer'", FrameLayout.class);
    activity.mVideoBtn = Utils.findRequiredViewAsType(source, R.id.ongoing_call_video_button, "field 'mVideoBtn'", ImageButton.class);
    activity.mMicBtn = Utils.findRequiredViewAsType(source, R.id.ongoing_call_mic_button, "field 'mMicBtn'", ImageButton.class);
    activity.mEndCall = Utils.findRequiredViewAsType(source, R.id.ongoing_call_end_button, "field 'mEndCall'", ImageButton.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebRtcGroupVideoActivity activity = this.activity;
    // A second unbind finds the field already null and throws.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mMainVideoContainer = null;
    activity.mMainSurfaceView = null;
    activity.mNameContainer = null;
    activity.mMainVideoPinIcon = null;
    activity.mMainVideoUserNameTv = null;
    activity.mMinimizeBtn = null;
    activity.mCallDuration = null;
    activity.mSecureCallIv = null;
    activity.mControlContainer = null;
    activity.mVideoBtn = null;
    activity.mMicBtn = null;
    activity.mEndCall = null;
    activity.mRecyclerView = null;
  }
}
