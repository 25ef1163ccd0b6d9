/*
 * Connects each @BindView field of WebRtcGroupVideoActivity2 to the view with its id under source,
 * cast to the field's type, and clears them again when unbound. The constructor fills all eighteen
 * fields. findRequiredViewAsType throws if an id is missing or the view has another type, so the
 * inflated layout must contain every one with a matching class. unbind nulls the same eighteen
 * fields and may be called only once.
 */
package com.renviro.ontalk.ui.webrtc;

import android.support.annotation.CallSuper;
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

import app.core.GroupCallTileView;

public class WebRtcGroupVideoActivity2_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fields. It is null after unbind, which marks the bindings as
   * cleared.
   */
  private WebRtcGroupVideoActivity2 activity;

  public WebRtcGroupVideoActivity2_ViewBinding(WebRtcGroupVideoActivity2 activity, View source) {
    this.activity = activity;

    // The quoted text names the field in the exception thrown when the view is missing or has the
    // wrong type.
    activity.mMainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mMainContainer'", FrameLayout.class);
    activity.mNameContainer = Utils.findRequiredViewAsType(source, R.id.name_container, "field 'mNameContainer'", LinearLayout.class);
    activity.mMinimizeBtn = Utils.findRequiredViewAsType(source, R.id.ongoing_call_minimize_button, "field 'mMinimizeBtn'", ImageButton.class);
    activity.mConversationNameTv = Utils.findRequiredViewAsType(source, R.id.ongoing_call_name, "field 'mConversationNameTv'", TextView.class);
    activity.mCallStatusTv = Utils.findRequiredViewAsType(source, R.id.ongoing_call_status, "field 'mCallStatusTv'", TextView.class);
    activity.mCallDuration = Utils.findRequiredViewAsType(source, R.id.ongoing_call_duration, "field 'mCallDuration'", Chronometer.class);
    activity.mSecureCallIv = Utils.findRequiredViewAsType(source, R.id.ongoing_call_secure_info, "field 'mSecureCallIv'", ImageView.class);
    activity.mShowGroupParticipantsBtn = Utils.findRequiredViewAsType(source, R.id.ongoing_call_participants_button, "field 'mShowGroupParticipantsBtn'", ImageButton.class);
    activity.mControlContainer = Utils.findRequiredViewAsType(source, R.id.control_container, "field 'mControlContainer'", FrameLayout.class);
    activity.mVideoBtn = Utils.findRequiredViewAsType(source, R.id.ongoing_call_video_button, "field 'mVideoBtn'", FloatingActionButton.class);
    activity.mMicBtn = Utils.findRequiredViewAsType(source, R.id.ongoing_call_mic_button, "field 'mMicBtn'", FloatingActionButton.class);
    activity.mEndCallBtn = Utils.findRequiredViewAsType(source, R.id.ongoing_call_end_button, "field 'mEndCallBtn'", FloatingActionButton.class);
    activity.mBlueToothBtn = Utils.findRequiredViewAsType(source, R.id.ongoing_call_bluetooth_button, "field 'mBlueToothBtn'", FloatingActionButton.class);
    // The four tiles must be GroupCallTileView, since onCreate casts each videoContainers entry to
    // that type.
    activity.index1Container = Utils.findRequiredViewAsType(source, R.id.index1_container, "field 'index1Container'", GroupCallTileView.class);
    activity.index2Container = Utils.findRequiredViewAsType(source, R.id.index2_container, "field 'index2Container'", GroupCallTileView.class);
    activity.index3Container = Utils.findRequiredViewAsType(source, R.id.index3_container, "field 'index3Container'", GroupCallTileView.class);
    activity.index4Container = Utils.findRequiredViewAsType(source, R.id.index4_container, "field 'index4Container'", GroupCallTileView.class);
    activity.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'bottomContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared before the views, so a second unbind throws instead of running again.
    WebRtcGroupVideoActivity2 activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // After this point the activity's view fields are null, and any code that still uses them gets
    // a NullPointerException.
    activity.mMainContainer = null;
    activity.mNameContainer = null;
    activity.mMinimizeBtn = null;
    activity.mConversationNameTv = null;
    activity.mCallStatusTv = null;
    activity.mCallDuration = null;
    activity.mSecureCallIv = null;
    activity.mShowGroupParticipantsBtn = null;
    activity.mControlContainer = null;
    activity.mVideoBtn = null;
    activity.mMicBtn = null;
    activity.mEndCallBtn = null;
    activity.mBlueToothBtn = null;
    activity.index1Container = null;
    activity.index2Container = null;
    activity.index3Container = null;
    activity.index4Container = null;
    activity.bottomContainer = null;
  }
}
