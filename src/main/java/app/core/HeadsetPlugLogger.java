/*
 * Casts each value to Long and formats it as onNext#onHeadsetPlug(timestamp); a value of another
 * type throws ClassCastException.
 */
package app.core;

import app.core.aDh;

final class HeadsetPlugLogger implements aDh {
    public static final HeadsetPlugLogger INSTANCE = new HeadsetPlugLogger();

    public HeadsetPlugLogger()
    {
    }

    @Override
    public final void ˊ(final Object value) {
        Long timestamp = (Long) value;
        StringBuilder sb = new StringBuilder("onNext#onHeadsetPlug(");
        sb.append(timestamp).append(")");
    }
}
