/*
 * Sends the call's local description as soon as a server-reflexive UDP candidate appears, without
 * waiting for ICE gathering to finish.
 */
package app.core;

import org.webrtc.IceCandidate;

final class SrflxCandidateTask implements Runnable {
  private WebRtcPeerObserver observer;
  private IceCandidate candidate;

  SrflxCandidateTask(WebRtcPeerObserver webRtcPeerObserver, IceCandidate iceCandidate) {
    this.observer = webRtcPeerObserver;
    this.candidate = iceCandidate;
  }

  @Override
  public final void run() {
    String str = this.candidate.sdp;

    // Both substrings are tested against the candidate's SDP line; a host candidate, for example,
    // returns without sending.
    if (str.contains("typ srflx") && str.contains("udp")) {
      PeerCall.sendLocalDescription(this.observer.peerCall);
    }
  }
}
