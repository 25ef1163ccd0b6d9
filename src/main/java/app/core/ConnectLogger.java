/*
 * Casts each value to Long and formats it as onNext#connect(timestamp); a value of another type
 * throws ClassCastException.
 */
package app.core;

import app.core.aDh;

final class ConnectLogger implements aDh {
    public static final ConnectLogger INSTANCE = new ConnectLogger();

    public ConnectLogger()
    {
    }

    @Override
    public final void ˊ(final Object value) {
        Long timestamp = (Long) value;
        StringBuilder sb = new StringBuilder("onNext#connect(");
        sb.append(timestamp).append(")");
    }
}
