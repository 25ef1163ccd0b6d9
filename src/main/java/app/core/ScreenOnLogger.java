package app.core;

import app.core.aDh;

/**
 * Input must be a Long, or the cast throws ClassCastException.
 */
final class ScreenOnLogger implements aDh {
    public static final ScreenOnLogger INSTANCE = new ScreenOnLogger();

    public ScreenOnLogger()
    {
    }

    @Override
    public final void ˊ(final Object value) {
        Long timestamp = (Long) value;
        StringBuilder sb = new StringBuilder("onNext#onScreenOn(");
        sb.append(timestamp).append(")");
    }
}
