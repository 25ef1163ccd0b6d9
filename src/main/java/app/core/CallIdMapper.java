/*
 * Maps each incoming value, cast to Long, to the result of onOfferReceived on the stored call
 * manager.
 */
package app.core;

final class CallIdMapper implements Function {
    private final CallManager callManager;

    public CallIdMapper(CallManager callManager) {
        this.callManager = callManager;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object apply(Object obj) {
        Long callId = (Long) obj;
        CallManager manager = this.callManager;
        return manager.onOfferReceived(callId);
    }
}
