/*
 * Function binding a call id, a peer id and the video and audio flags. Apply forwards them, with
 * the incoming Long, to CallManager.handleCallAccepted and returns its result; a non-Long input
 * throws ClassCastException.
 */
package app.core;

final class CallOptionsInvokerE implements Function {
    private final CallManager callManager;
    private final String callId;
    private final String peerId;
    private final boolean video;
    private final boolean audio;

    public CallOptionsInvokerE(CallManager callManager, String callId, String peerId, boolean video, boolean audio) {
        this.callManager = callManager;
        this.callId = callId;
        this.peerId = peerId;
        this.video = video;
        this.audio = audio;
    }

    @Override
    public final Object apply(final Object obj) {

        return this.callManager.handleCallAccepted(this.callId, this.peerId, this.video, this.audio, (Long) obj);
    }
}
