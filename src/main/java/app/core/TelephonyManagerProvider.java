/*
 * Each get call looks up the telephony service through the module's app and casts it to
 * TelephonyManager; create binds a new provider to one module.
 */
package app.core;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Hands out the system's telephony manager.
 */
public class TelephonyManagerProvider implements kv<TelephonyManager> {
    private final AppModule module;

    protected TelephonyManagerProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public TelephonyManager get() {
        return (TelephonyManager) module.app.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static TelephonyManagerProvider create(AppModule module) {
        return new TelephonyManagerProvider(module);
    }
}
