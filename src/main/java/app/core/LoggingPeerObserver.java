/*
 * Implements the WebRTC PeerConnection.Observer callbacks by building a text description of each
 * event, while several callbacks have empty bodies. Each instance carries a tag that names its
 * connection.
 */
package app.core;

import java.util.Arrays;

import org.webrtc.CalledByNative;
import org.webrtc.CandidatePairChangeEvent;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;

public class LoggingPeerObserver implements PeerConnection.Observer {
  private String tag = "PeerConnection";

  /**
   * The tag becomes "PeerConnection-" plus the id, so id "a1" gives "PeerConnection-a1", and a
   * null id gives "PeerConnection-null".
   */
  public LoggingPeerObserver(String id) {
    StringBuilder builder = new StringBuilder();
    builder.append(tag);
    builder.append("-");
    builder.append(id);
    tag = builder.toString();
  }

  @Override
  public void onSignalingChange(PeerConnection.SignalingState signalingState) {
    // Builds text such as "onSignalingChange() called with: signalingState = [STABLE]" from the
    // state's string form.
    StringBuilder builder = new StringBuilder();
    builder.append("onSignalingChange() called with: signalingState = [");
    builder.append(signalingState);
    builder.append(']');
  }

  @Override
  public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
    // Follows the same pattern for the ICE connection state, so CONNECTED reads "...
    // iceConnectionState = [CONNECTED]".
    StringBuilder builder = new StringBuilder();
    builder.append("onIceConnectionChange() called with: iceConnectionState = [");
    builder.append(iceConnectionState);
    builder.append(']');
  }

  /**
   * Takes no action when the ICE receiving status changes.
   */
  @Override
  public void onIceConnectionReceivingChange(boolean b) {}

  @Override
  public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
    StringBuilder builder = new StringBuilder();
    builder.append("onIceGatheringChange() called with: iceGatheringState = [");
    builder.append(iceGatheringState);
    builder.append(']');
  }

  @Override
  public void onIceCandidate(IceCandidate iceCandidate) {
    // The candidate is appended through its toString, so the text shows whatever IceCandidate
    // prints.
    StringBuilder builder = new StringBuilder();
    builder.append("onIceCandidate() called with: iceCandidate = [");
    builder.append(iceCandidate);
    builder.append(']');
  }

  @Override
  public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
    // Arrays.toString gives "[a, b]" for the removed candidates, or "null" for a null array.
    Arrays.toString(iceCandidates);
  }

  @Override
  public void onAddStream(MediaStream mediaStream) {
    StringBuilder builder = new StringBuilder();
    builder.append("onAddStream() called with: mediaStream = [");
    builder.append(mediaStream);
    builder.append(']');
  }

  @Override
  public void onRemoveStream(MediaStream mediaStream) {
    StringBuilder builder = new StringBuilder();
    builder.append("onRemoveStream() called with: mediaStream = [");
    builder.append(mediaStream);
    builder.append(']');
  }

  @Override
  public void onDataChannel(DataChannel dataChannel) {
    StringBuilder builder = new StringBuilder();
    builder.append("onDataChannel() called with: dataChannel = [");
    builder.append(dataChannel);
    builder.append(']');
  }

  /**
   * Renegotiation requests are not acted on here.
   */
  @Override
  public void onRenegotiationNeeded() {}

  @Override
  public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
    // Only the stream array is described; the receiver argument is not read.
    Arrays.toString(mediaStreams);
  }

  /**
   * The four callbacks below are invoked from WebRTC native code, as the annotation marks, and
   * have empty bodies.
   */
  @CalledByNative("Observer")
  @Override
  public void onStandardizedIceConnectionChange(PeerConnection.IceConnectionState newState) {}

  @CalledByNative("Observer")
  @Override
  public void onConnectionChange(PeerConnection.PeerConnectionState newState) {}

  @CalledByNative("Observer")
  @Override
  public void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {}

  @CalledByNative("Observer")
  @Override
  public void onTrack(RtpTransceiver transceiver) {}
}
