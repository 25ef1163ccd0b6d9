/*
 * Maps a call disconnect reason to the matching toast on the group video activity, for use as a
 * posted task. The reason is fixed when the task is built, so each run shows at most one toast.
 */
package app.core;

import com.renviro.ontalk.ui.webrtc.WebRtcGroupVideoActivity2;

public final class GroupCallStateRunnable implements Runnable {
  private WebRtcGroupVideoActivity2 activity;
  private VideoCallManager.DisconnectReason callState;

  public GroupCallStateRunnable(WebRtcGroupVideoActivity2 activity, VideoCallManager.DisconnectReason callState) {
    this.activity = activity;
    this.callState = callState;
  }

  @Override public final void run() {
    // A null reason throws NullPointerException here, because a switch on an enum reads its
    // ordinal.
    switch (callState) {
      case NONE:
      case NORMAL:
        // NONE and NORMAL end the call without any toast.
        return;
      case USER_EVICTED:
        WebRtcGroupVideoActivity2.showCalledFromAnotherDeviceToast(activity);
        return;
      case FAIL_TO_JOIN_SESSION:
        WebRtcGroupVideoActivity2.showUnableToJoinToast(activity);
        return;
      case SESSION_FULL:
        WebRtcGroupVideoActivity2.showParticipantsLimitToast(activity);
        return;
      case SERVER_MAX_VIDEO_CALL_REACHED:
        WebRtcGroupVideoActivity2.showMaxConnectionsToast(activity);
        return;
      case BAD_REQUEST:
        WebRtcGroupVideoActivity2.showBadRequestToast(activity);
        return;
      case SERVICE_UNAVAILABLE:
        WebRtcGroupVideoActivity2.showServiceUnavailableToast(activity);
        return;
      case NOT_ALLOWED_JOIN_CALL:
        WebRtcGroupVideoActivity2.showNotAllowedToast(activity);
        return;
      // Any reason not listed above gets the generic call disconnected toast.
      default:
        WebRtcGroupVideoActivity2.showCallDisconnectedToast(activity);
        return;
    }
  }
}
