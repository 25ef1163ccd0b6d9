/*
 * Looks up the system KeyguardManager from the module's app on each get(); create() is the only
 * way to build the factory.
 */
package app.core;

import android.app.KeyguardManager;

public final class ProvideKeyguardManagerFactory implements Provider2 {
    private static boolean assertionsDisabled = !ProvideKeyguardManagerFactory.class.desiredAssertionStatus();
    private final AppModule module;

    @Override
    public final Object get() {
        KeyguardManager systemService = (KeyguardManager) this.module.app.getSystemService("keyguard");
        // The "keyguard" name is Android's Context.KEYGUARD_SERVICE value. A null lookup becomes a
        // NullPointerException here, so callers never receive null.
        if (systemService == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return systemService;
    }

    private ProvideKeyguardManagerFactory(AppModule appModule) {
        if (assertionsDisabled || appModule != null) {
            this.module = appModule;
        } else {
            throw new AssertionError();
        }
    }

    public static ProvideKeyguardManagerFactory create(AppModule appModule) {
        return new ProvideKeyguardManagerFactory(appModule);
    }
}
