/*
 * Casts each value to Long and formats it into a message of the form
 * onNext#createCallLog(timestamp).
 */
package app.core;

import app.core.aDh;

final class CallLogLogger implements aDh {
    public static final CallLogLogger INSTANCE = new CallLogLogger();

    public CallLogLogger()
    {
    }

    @Override
    public final void ˊ(final Object value) {
        Long timestamp = (Long) value;
        StringBuilder sb = new StringBuilder("onNext#createCallLog(");
        sb.append(timestamp).append(")");
    }
}
