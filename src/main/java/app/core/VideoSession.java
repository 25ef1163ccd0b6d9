/*
 * Call session that also owns a camera capturer and a surface texture helper; it is created with
 * an empty localId.
 */
package app.core;

import java.util.ArrayList;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.SurfaceTextureHelper;

public final class VideoSession extends CallSession {
  public CameraVideoCapturer capturer;
  public SurfaceTextureHelper surfaceHelper;
  private ArrayList pendingList;

  public VideoSession(String remoteId) {
    super("", remoteId);
    this.pendingList = new ArrayList();
  }

  /**
   * Runs the base cleanup first, then disposes and clears the capturer and the helper; an
   * exception from either dispose is not caught here.
   */
  @Override
  public final void release() {
    super.release();
    if (this.capturer != null) {
      this.capturer.dispose();
      this.capturer = null;
    }
    if (this.surfaceHelper != null) {
      this.surfaceHelper.dispose();
      this.surfaceHelper = null;
    }
  }
}
