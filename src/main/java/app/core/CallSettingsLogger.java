/*
 * Casts each value to Long and formats it as onNext#onCallSettingsChanged(timestamp); a value of
 * another type throws ClassCastException.
 */
package app.core;

import app.core.aDh;

final class CallSettingsLogger implements aDh {
    public static final CallSettingsLogger INSTANCE = new CallSettingsLogger();

    public CallSettingsLogger()
    {
    }

    @Override
    public final void ˊ(final Object value) {
        Long timestamp = (Long) value;
        StringBuilder sb = new StringBuilder("onNext#onCallSettingsChanged(");
        sb.append(timestamp).append(")");
    }
}
