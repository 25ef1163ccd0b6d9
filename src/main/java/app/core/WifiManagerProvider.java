/*
 * A provider that, on each get(), asks the module's Application for the WIFI_SERVICE system
 * service and casts it to WifiManager; create() is the factory callers use in place of the
 * protected constructor.
 */
package app.core;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Hands out the system's Wi-Fi manager.
 */
public class WifiManagerProvider implements Provider2<WifiManager> {
    private final AppModule module;

    protected WifiManagerProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public WifiManager get() {
        return (WifiManager) module.app.getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiManagerProvider create(AppModule module) {
        return new WifiManagerProvider(module);
    }
}
