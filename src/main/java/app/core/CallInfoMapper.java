/*
 * Pairs a fixed target connection state with each incoming Long and returns what
 * onPortalStateChanged gives for them.
 */
package app.core;

final class CallInfoMapper implements Function {
    private final CallManager callManager;
    private final ConnectionManager.ConnectionState target;

    public CallInfoMapper(CallManager callManager, ConnectionManager.ConnectionState target) {
        this.callManager = callManager;
        this.target = target;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final Object apply(Object obj) {
        Long callId = (Long) obj;
        CallManager manager = this.callManager;
        ConnectionManager.ConnectionState tgt = this.target;
        // The target goes first and the call id second, matching the manager method's parameters.
        return manager.onPortalStateChanged(tgt, callId);
    }
}
