/*
 * Casts each value to Long and formats it as onNext#onCallRegistered(timestamp); a value of
 * another type throws ClassCastException.
 */
package app.core;

import app.core.aDh;

final class CallRegisteredLogger implements aDh {
    public static final CallRegisteredLogger INSTANCE = new CallRegisteredLogger();

    public CallRegisteredLogger()
    {
    }

    @Override
    public final void ˊ(final Object value) {
        Long timestamp = (Long) value;
        StringBuilder sb = new StringBuilder("onNext#onCallRegistered(");
        sb.append(timestamp).append(")");
    }
}
