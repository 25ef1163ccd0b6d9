/*
 * Binds a call manager and four call identifiers so that apply can pass them, together with the
 * incoming value cast to Long, to sendRingingSignal and return its result.
 */
package app.core;

final class ApiCallFunction4 implements Function {
    private final CallManager callManager;
    private final String appId;
    private final String token;
    private final String sessionId;
    private final String userId;

    public ApiCallFunction4(CallManager callManager, String appId, String token, String sessionId, String userId) {
        this.callManager = callManager;
        this.appId = appId;
        this.token = token;
        this.sessionId = sessionId;
        this.userId = userId;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final Object apply(Object obj) {
        CallManager manager = this.callManager;
        String aid = this.appId;
        String tok = this.token;
        String sid = this.sessionId;
        String uid = this.userId;
        // The input must be a Long or null; any other type throws ClassCastException here.
        return manager.sendRingingSignal(aid, tok, sid, uid, (Long) obj);
    }
}
