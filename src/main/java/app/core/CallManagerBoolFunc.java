/*
 * Stores one flag. When applied, it returns CallManager.applyBluetoothSco called with that flag
 * and the input cast to Long.
 */
package app.core;

import app.core.aDk;

final class CallManagerBoolFunc implements aDk {
    private final CallManager manager;
    private final boolean enabled;

    public CallManagerBoolFunc(final CallManager manager, final boolean enabled)
    {
        this.manager = manager;
        this.enabled = enabled;
    }

    @Override
    public final Object ˏ(final Object timestamp) {
        return this.manager.applyBluetoothSco(this.enabled, (Long) timestamp);
    }
}
