/*
 * Function binding a call id and a status code. Apply passes them, with the incoming Long, to
 * CallManager.handleCallError and returns that result; a non-Long input throws ClassCastException.
 */
package app.core;

final class CallStatusInvokerT implements Function {
    private final CallManager callManager;
    private final String callId;
    private final int statusCode;

    public CallStatusInvokerT(CallManager callManager, String callId, int statusCode) {
        this.callManager = callManager;
        this.callId = callId;
        this.statusCode = statusCode;
    }

    @Override
    public final Object apply(final Object obj) {

        return this.callManager.handleCallError(this.callId, this.statusCode, (Long) obj);
    }
}
