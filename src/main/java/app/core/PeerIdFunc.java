/*
 * Stores a peer id. When applied, it returns CallManager.placeVideoCall for that peer, whatever
 * value it is applied to.
 */
package app.core;

import app.core.aDk;

public final class PeerIdFunc implements aDk {
    private final CallManager manager;
    private final String peerId;

    public PeerIdFunc(final CallManager manager, final String peerId)
    {
        this.manager = manager;
        this.peerId = peerId;
    }

    @Override
    public final Object ˏ(final Object timestamp) {
        return this.manager.placeVideoCall(this.peerId);
    }
}
