/*
 * Call event receiver that mirrors events for one VideoCallActivity's call into its UI. Each
 * handler first calls super, then ignores call id -1 and any id other than the activity's current
 * call. Feature, media and call state events change the activity only when the stored value
 * differs, and RTCP samples drive a three-level quality icon.
 */
package app.core;

import com.renviro.ontalk.ui.call.VideoCallActivity;

import org.pjsip.pjsua2.pjmedia_type;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsua_call_media_status;

public final class VideoCallCallback
  extends CallEventReceiver
{
  private VideoCallActivity activity;
  
  public VideoCallCallback(VideoCallActivity activity, String name)
  {
    super(name);
    this.activity = activity;
  }
  
  @Override
  public final void onCallFeatureState(int callId, boolean active, boolean micEnabled, boolean speakerOn, boolean bluetoothOn, boolean recording)
  {
    super.onCallFeatureState(callId, active, micEnabled, speakerOn, bluetoothOn, recording);
    if ((callId != -1) && (callId == VideoCallActivity.getCallId(activity)))
    {
      // The mute button is selected when the microphone is disabled, the inverse of the other
      // three buttons.
      activity.mMuteBtn.setSelected(!micEnabled);
      activity.mSpeakerBtn.setSelected(speakerOn);
      activity.mBluetoothBtn.setSelected(bluetoothOn);
      activity.mRecordBtn.setSelected(recording);
    }
  }
  
  @Override
  public final void onCallMediaState(int callId, pjmedia_type mediaType, pjsua_call_media_status mediaStatus, long time)
  {
    super.onCallMediaState(callId, mediaType, mediaStatus, time);
    int changed;
    // Only video media changes matter here; audio and other types reach super only.
    if (mediaType == pjmedia_type.PJMEDIA_TYPE_VIDEO)
    {
      changed = 0;
      if (callId != -1)
      {
        changed = 0;
        if (callId == VideoCallActivity.getCallId(activity))
        {
          changed = 0;
          if (VideoCallActivity.getMediaStatus(activity) != mediaStatus)
          {
            VideoCallActivity.setMediaStatus(activity, mediaStatus);
            changed = 1;
          }
        }
      }
      // changed works as a 0/1 flag, so the redraw, rotation and surface visibility refresh only
      // after a real status change and repeated identical events do nothing.
      if (changed != 0)
      {
        VideoCallActivity.updateUi(activity);
        VideoCallActivity.updateRotation(activity);
        VideoCallActivity.updateSurfaceVisibility(activity);
      }
    }
  }
  
  @Override
  public final void onCallState(int callId, pjsip_inv_state state, long time)
  {
    super.onCallState(callId, state, time);
    boolean changed = false;
    if (callId != -1)
    {
      changed = false;
      if (callId == VideoCallActivity.getCallId(activity))
      {
        changed = false;
        if (VideoCallActivity.getCallState(activity) != state)
        {
          VideoCallActivity.setCallState(activity, state);
          changed = true;
        }
      }
    }
    // Same change-only rule as for media: a repeated state is stored once and then ignored.
    if (changed)
    {
      VideoCallActivity.updateCallState(activity, state, time);
      VideoCallActivity.updateUi(activity);
    }
  }
  
  @Override
  public final void onRtcpStatUpdated(float value, boolean valid)
  {
    super.onRtcpStatUpdated(value, valid);
    // A zero, negative or invalid sample resets the meter and hides the indicator; other samples
    // go to the meter. For example, a level of 3.0 is not above 3.5 but is above 2.5, so the
    // second image is shown.
    if ((value > 0.0F) && (valid))
    {
      float level = (float)VideoCallActivity.getCallQualityMeter(activity).sample(value);
      activity.mCallIndicator.setVisibility(0);
      if (level > 3.5F)
      {
        activity.mCallIndicator.setImageResource(2130837885);
        return;
      }
      if (level > 2.5F)
      {
        activity.mCallIndicator.setImageResource(2130837887);
        return;
      }
      activity.mCallIndicator.setImageResource(2130837886);
      return;
    }
    VideoCallActivity.getCallQualityMeter(activity).reset();
    activity.mCallIndicator.setVisibility(8);
  }
}
