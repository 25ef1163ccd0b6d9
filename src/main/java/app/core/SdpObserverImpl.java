/*
 * Handles SDP create and set results for one call. A created description is handed to the call's
 * executor to be set as the local description. Any create or set failure schedules resource
 * release on that executor with a normal close reason, so both run there. A successful set only
 * reaches the base observer.
 */
package app.core;

import org.webrtc.SessionDescription;

import app.core.PeerCall.CloseReason;

final class SdpObserverImpl extends BaseSdpObserver {
  final PeerCall peerCall;

  SdpObserverImpl(PeerCall peerCall, String str) {
    super(str);
    this.peerCall = peerCall;
  }

  @Override
  public final void onCreateSuccess(SessionDescription sessionDescription) {
    super.onCreateSuccess(sessionDescription);
    this.peerCall.executor.execute(new SetLocalDescriptionTask(this, sessionDescription));
  }

  @Override
  public final void onSetSuccess() {
    super.onSetSuccess();
  }

  @Override
  public final void onCreateFailure(String str) {
    super.onCreateFailure(str);
    this.peerCall.executor.execute(new ReleaseResourcesTask(this.peerCall, CloseReason.NORMAL));
  }

  @Override
  public final void onSetFailure(String str) {
    super.onSetFailure(str);
    this.peerCall.executor.execute(new ReleaseResourcesTask(this.peerCall, CloseReason.NORMAL));
  }
}
