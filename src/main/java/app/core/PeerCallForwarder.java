/*
 * Casts each value to Pair3, formats it into an onNext#makePeerCall message, and hands the same
 * pair to the wrapped ConnectResultCallback's onSuccess.
 */
package app.core;

import app.core.aDh;

final class PeerCallForwarder implements aDh {
    private final ConnectResultCallback sink;

    public PeerCallForwarder(final ConnectResultCallback sink)
    {
        this.sink = sink;
    }

    @Override
    public final void ˊ(final Object value) {
        Pair3 p = (Pair3) value;
        StringBuilder sb = new StringBuilder("onNext#makePeerCall(");
        sb.append(p).append(")");
        this.sink.onSuccess(p);
    }
}
