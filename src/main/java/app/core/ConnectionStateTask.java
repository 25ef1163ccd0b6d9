/*
 * Applies a WebRTC peer connection state to the call it belongs to. CONNECTED stamps the connect
 * start time and then moves the call to CONNECTED. DISCONNECTED and CLOSED move it to DISCONNECTED
 * with a normal close reason, and any other state is ignored.
 */
package app.core;

import android.os.SystemClock;

import org.webrtc.PeerConnection.PeerConnectionState;

import app.core.PeerCall.CallState;
import app.core.PeerCall.CloseReason;

final class ConnectionStateTask implements Runnable {
  private WebRtcPeerObserver observer;
  private PeerConnectionState state;

  ConnectionStateTask(WebRtcPeerObserver webRtcPeerObserver, PeerConnectionState peerConnectionState) {
    this.observer = webRtcPeerObserver;
    this.state = peerConnectionState;
  }

  @Override
  public final void run() {
    if (this.state == PeerConnectionState.CONNECTED) {
      // elapsedRealtime is monotonic, so a duration measured from it survives wall-clock changes.
      this.observer.peerCall.connectStartTime = SystemClock.elapsedRealtime();

      observer.peerCall.setState(CallState.CONNECTED, CloseReason.NORMAL);
    } else if (this.state == PeerConnectionState.DISCONNECTED || this.state == PeerConnectionState.CLOSED) {
      this.observer.peerCall.setState(CallState.DISCONNECTED, CloseReason.NORMAL);
    }
  }
}
