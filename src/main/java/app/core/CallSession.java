/*
 * Base holder for one call's identifiers, flags and WebRTC objects, with cleanup and identity
 * shared by subclasses.
 */
package app.core;

import java.util.ArrayList;

import org.webrtc.AudioTrack;
import org.webrtc.PeerConnection;
import org.webrtc.VideoTrack;

public abstract class CallSession {
  public String localId;
  public String remoteId;

  public String remoteName;
  public boolean active;

  public PeerConnection peerConnection;
  public AudioTrack audioTrack;
  public VideoTrack videoTrack;

  public ArrayList candidates;
  public String streamId;
  public String peerId;

  public boolean videoEnabled;
  public boolean audioEnabled;
  public boolean isClosed;

  public long createdAt;
  /**
   * A new session starts active with an empty candidate list; the remoteId argument is stored in
   * remoteName, and the remoteId field stays null.
   */
  public CallSession(String localId, String remoteId) {
    this.candidates = new ArrayList();
    this.active = true;
    this.localId = localId;
    this.remoteName = remoteId;
  }

  /**
   * Disposes the audio track, then the video track, then closes the peer connection; each field is
   * cleared only when its own step succeeds, so a second call skips whatever is already released.
   */
  public void release() {
    AudioTrack audio = this.audioTrack;
    if (audio != null) {
      // If dispose throws IllegalStateException, the exception is dropped and the field keeps its
      // reference.
      try {
        audio.dispose();
        this.audioTrack = null;
      } catch (IllegalStateException ignored) {}
    }
    VideoTrack vid = this.videoTrack;
    if (vid != null) {
      try {
        vid.dispose();
        this.videoTrack = null;
      } catch (IllegalStateException ignored) {}
    }
    PeerConnection pc = this.peerConnection;
    if (pc != null) {
      try {
        pc.close();
        this.peerConnection = null;
      } catch (IllegalStateException ignored) {}
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    CallSession that = (CallSession) o;
    if (localId != null ? !localId.equals(that.localId) : that.localId != null) return false;
    return remoteName != null ? remoteName.equals(that.remoteName) : that.remoteName == null;
  }

  @Override
  public int hashCode() {
    int result = localId != null ? localId.hashCode() : 0;
    result = 31 * result + (remoteName != null ? remoteName.hashCode() : 0);
    return result;
  }
}
