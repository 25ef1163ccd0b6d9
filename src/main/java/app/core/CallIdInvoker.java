/*
 * Function binding a call id, so that apply passes it with the incoming Long to
 * CallManager.handleRinging and returns the result.
 */
package app.core;

final class CallIdInvoker implements Function {
    private final CallManager callManager;
    private final String callId;

    public CallIdInvoker(CallManager callManager, String callId) {
        this.callManager = callManager;
        this.callId = callId;
    }

    @Override
    public final Object apply(final Object obj) {

        return callManager.handleRinging(this.callId, (Long) obj);
    }
}
