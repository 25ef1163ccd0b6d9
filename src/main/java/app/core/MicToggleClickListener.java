/*
 * Click handler for the mic button. It toggles audio on the current video call, if there is one,
 * then sets the button's selected state from the audio track's enabled flag.
 */
package app.core;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

final class MicToggleClickListener implements View.OnClickListener {
  private FabControlsInitRunnable owner;

  MicToggleClickListener(FabControlsInitRunnable owner) {
    this.owner = owner;
  }

  @Override public final void onClick(View view) {
    CallManager callManager = owner.activity.callController.account;
    if (callManager.videoCall != null) callManager.videoCall.toggleAudio();
    FloatingActionButton mMicBtn = owner.activity.mMicBtn;
    CallManager callManager2 = owner.activity.callController.account;
    // Selected means the mic is on. With no call, no publisher or no audio track, the button shows
    // as off.
    boolean micEnabled;
    if (callManager2.videoCall != null) {
      VideoCallManager videoCall = callManager2.videoCall;
      micEnabled = videoCall.publisher != null && videoCall.publisher.audioTrack != null ? videoCall.publisher.audioTrack.enabled() : false;
    } else {
      micEnabled = false;
    }
    mMicBtn.setSelected(micEnabled);
  }
}
