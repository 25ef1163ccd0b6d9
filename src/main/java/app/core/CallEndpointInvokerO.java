/*
 * Function holding a call's id, remote URI, local URI and display name. On apply it forwards them,
 * with the incoming Long, to CallManager.handleCallCancel and returns that result.
 */
package app.core;

final class CallEndpointInvokerO implements Function {
    private final CallManager callManager;
    private final String callId;
    private final String remoteUri;
    private final String localUri;
    private final String displayName;

    public CallEndpointInvokerO(CallManager callManager, String callId, String remoteUri, String localUri, String displayName) {
        this.callManager = callManager;
        this.callId = callId;
        this.remoteUri = remoteUri;
        this.localUri = localUri;
        this.displayName = displayName;
    }

    @Override
    public final Object apply(final Object obj) {

        // The input must be a Long or null; any other type throws ClassCastException.
        return this.callManager.handleCallCancel(this.callId, this.remoteUri, this.localUri, this.displayName, (Long) obj);
    }
}
