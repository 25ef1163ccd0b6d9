/*
 * Sends the call's local description once ICE gathering reports COMPLETE, so the description
 * carries every gathered candidate. Earlier gathering states do nothing.
 */
package app.core;

import org.webrtc.PeerConnection.IceGatheringState;

final class IceGatheringTask implements Runnable {
  private WebRtcPeerObserver observer;
  private IceGatheringState state;

  IceGatheringTask(WebRtcPeerObserver webRtcPeerObserver, IceGatheringState iceGatheringState) {
    this.observer = webRtcPeerObserver;
    this.state = iceGatheringState;
  }

  @Override
  public final void run() {
    if (this.state == IceGatheringState.COMPLETE) {
      PeerCall.sendLocalDescription(this.observer.peerCall);
    }
  }
}
