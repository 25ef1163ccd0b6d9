/*
 * Looks up the PowerManager from the module's application on each get(). The constructor is
 * protected so that a subclass such as PowerManagerFactory can reuse this lookup, and create() is
 * the usual entry point.
 */
package app.core;

import android.content.Context;
import android.os.PowerManager;

/**
 * Hands out the system's power manager.
 */
public class PowerManagerProvider implements Provider2<PowerManager> {
    private final AppModule module;

    protected PowerManagerProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public PowerManager get() {
        return (PowerManager) module.app.getSystemService(Context.POWER_SERVICE);
    }

    public static PowerManagerProvider create(AppModule module) {
        return new PowerManagerProvider(module);
    }
}
