/*
 * Audio-only call session whose release runs only the shared CallSession cleanup.
 */
package app.core;

public final class AudioSession extends CallSession {
  public AudioSession(String localId, String remoteId) {
    super(localId, remoteId);
  }

  @Override
  public final void release() {
    super.release();
  }
}
