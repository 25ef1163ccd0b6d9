/*
 * Runnable that sends the call's local description on whichever thread executes it.
 */
package app.core;

final class ServiceTask implements Runnable {
  private PeerCall peerCall;

  ServiceTask(PeerCall peerCall) {
    this.peerCall = peerCall;
  }

  @Override
  public final void run() {
    PeerCall.sendLocalDescription(this.peerCall);
  }
}
