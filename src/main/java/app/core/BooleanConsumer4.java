/*
 * Casts the value received through ˊ to Boolean and passes it to the stored callback's onSuccess,
 * skipping the call when the callback is null.
 */
package app.core;

import app.core.aDh;

public final class BooleanConsumer4 implements aDh
{
    private final FingerprintAuthCallback2 callback;

    @Override
    public final void ˊ(final Object value) {
        final ResultCallback2 callback = this.callback;
        // The cast runs before the null check, so a non-Boolean value throws ClassCastException
        // even when no callback is set.
        final Boolean result = (Boolean)value;
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public BooleanConsumer4(final FingerprintAuthCallback2 callback) {
        super();
        this.callback = callback;
    }
}
