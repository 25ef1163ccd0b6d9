/*
 * Holds a session id and mute and video flags, and on apply sends them with the incoming Long to
 * sendSettingsUpdate, returning its result.
 */
package app.core;

final class CallFunction4 implements Function {
    private final CallManager callManager;
    private final String sessionId;
    private final boolean muted;
    private final boolean video;

    public CallFunction4(CallManager callManager, String sessionId, boolean muted, boolean video) {
        this.callManager = callManager;
        this.sessionId = sessionId;
        this.muted = muted;
        this.video = video;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public final Object apply(Object obj) {
        // Casting to Long throws ClassCastException for an input that is not a Long.
        return this.callManager.sendSettingsUpdate(this.sessionId, this.muted, this.video, (Long) obj);
    }
}
