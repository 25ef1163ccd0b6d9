/*
 * Tears down a call's WebRTC objects and then reports the call as DISCONNECTED with the given
 * reason. Each object is disposed or released only if present, and its field is then nulled, so
 * running the task twice skips work already done. Releasing the EGL surface and setting the state
 * come last, so the disconnect is reported only after teardown.
 */
package app.core;

import app.core.PeerCall.CallState;
import app.core.PeerCall.CloseReason;

final class ReleaseResourcesTask implements Runnable {
  private PeerCall peerCall;
  private CloseReason closeReason;

  ReleaseResourcesTask(PeerCall peerCall, CloseReason closeReason) {
    this.peerCall = peerCall;
    this.closeReason = closeReason;
  }

  @Override
  public final void run() {
    // The connection goes first, ahead of the audio and video sources it may still be using.
    if (this.peerCall.peerConnection != null) {
      this.peerCall.peerConnection.dispose();
      this.peerCall.peerConnection = null;
    }
    if (this.peerCall.audioSource != null) {
      this.peerCall.audioSource.dispose();
      this.peerCall.audioSource = null;
    }
    if (this.peerCall.cameraCapturer != null) {
      this.peerCall.cameraCapturer.dispose();
      this.peerCall.cameraCapturer = null;
    }
    if (this.peerCall.videoSource != null) {
      this.peerCall.videoSource.dispose();
      this.peerCall.videoSource = null;
    }
    if (this.peerCall.surfaceHelper != null) {
      this.peerCall.surfaceHelper.dispose();
      this.peerCall.surfaceHelper = null;
    }
    // The factory is disposed after the connection and sources created from it.
    if (this.peerCall.peerConnectionFactory != null) {
      this.peerCall.peerConnectionFactory.dispose();
      this.peerCall.peerConnectionFactory = null;
    }
    if (this.peerCall.audioDeviceModule != null) {
      this.peerCall.audioDeviceModule.release();
      this.peerCall.audioDeviceModule = null;
    }
    this.peerCall.eglProvider.releaseSurface();
    this.peerCall.setState(CallState.DISCONNECTED, this.closeReason);
  }
}
