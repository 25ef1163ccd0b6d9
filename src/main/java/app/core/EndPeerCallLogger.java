/*
 * Casts each value to Long and formats it as onNext#endPeerCall(timestamp); a value of another
 * type throws ClassCastException.
 */
package app.core;

import app.core.aDh;

final class EndPeerCallLogger implements aDh {
    public static final EndPeerCallLogger INSTANCE = new EndPeerCallLogger();

    public EndPeerCallLogger()
    {
    }

    @Override
    public final void ˊ(final Object value) {
        Long timestamp = (Long) value;
        StringBuilder sb = new StringBuilder("onNext#endPeerCall(");
        sb.append(timestamp).append(")");
    }
}
