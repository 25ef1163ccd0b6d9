/*
 * Stores a call's direction, id, peer id, token and timeout. When applied to a timestamp, it
 * passes all of them and that timestamp to CallManager.logCall and returns its result.
 */
package app.core;

import app.core.aDk;

final class CallArgsFunc implements aDk {
    private final CallManager manager;
    private final CallDirection call;
    private final long callId;
    private final String peerId;
    private final String token;
    private final long timeout;

    public CallArgsFunc(final CallManager manager, final CallDirection call, final long callId, final String peerId, final String token, final long timeout)
    {
        this.manager = manager;
        this.call = call;
        this.callId = callId;
        this.peerId = peerId;
        this.token = token;
        this.timeout = timeout;
    }

    @Override
    public final Object ˏ(final Object timestamp) {
        return this.manager.logCall(this.call, this.callId, this.peerId, this.token, this.timeout, (Long) timestamp);
    }
}
