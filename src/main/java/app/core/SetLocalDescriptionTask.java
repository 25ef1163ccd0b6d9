/*
 * Applies a session description as the PeerCall connection's local description, with the call's
 * shared SDP observer as callback. It then schedules a ServiceTask four seconds later. The task is
 * scheduled even when the connection is null and the description is skipped.
 */
package app.core;

import java.util.concurrent.TimeUnit;

import org.webrtc.SessionDescription;

final class SetLocalDescriptionTask implements Runnable {
    private SdpObserverImpl observer;
    private SessionDescription description;

    SetLocalDescriptionTask (SdpObserverImpl sdpObserver, SessionDescription description) {
        this.observer = sdpObserver;
        this.description = description;
    }

    @Override
    public final void run () {
        if (this.observer.peerCall.peerConnection != null) {
            this.observer.peerCall.peerConnection.setLocalDescription (observer.peerCall.sdpObserver,
                    this.description);
        }

        // The delay is counted from when this task runs, not from when setLocalDescription
        // completes.
        this.observer.peerCall.executor.schedule (
                new ServiceTask (this.observer.peerCall), 4, TimeUnit.SECONDS);
    }
}
