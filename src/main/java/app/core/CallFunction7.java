/*
 * Captures the app id, token, session, user, call type and mute and video flags, then on apply
 * forwards them all, plus the incoming value as a Long, to sendAcceptSignal and returns its
 * result. CallFunction7b has the same fields and calls sendInviteSignal instead.
 */
package app.core;

final class CallFunction7 implements Function {
    private final CallManager callManager;
    private final String appId;
    private final String token;
    private final String sessionId;
    private final String userId;
    private final String type;
    private final boolean muted;
    private final boolean video;

    public CallFunction7(CallManager callManager, String appId, String token, String sessionId, String userId, String type, boolean muted, boolean video) {
        this.callManager = callManager;
        this.appId = appId;
        this.token = token;
        this.sessionId = sessionId;
        this.userId = userId;
        this.type = type;
        this.muted = muted;
        this.video = video;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final Object apply(Object obj) {
        CallManager manager = this.callManager;
        String aid = this.appId;
        String tok = this.token;
        String sid = this.sessionId;
        String uid = this.userId;
        String tp = this.type;
        // The argument order must match sendAcceptSignal: app id, token, session, user, type,
        // muted, video, then the Long.
        return manager.sendAcceptSignal(aid, tok, sid, uid, tp, this.muted, this.video, (Long) obj);
    }
}
