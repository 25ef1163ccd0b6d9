/*
 * Builds a new FingerprintCryptoManager per get() from the module's app and the KeyguardManager
 * supplied by ProvideKeyguardManagerFactory. It depends on that factory directly rather than
 * through a typed Provider2.
 */
package app.core;

import android.app.KeyguardManager;

public final class ProvideKeyguardHelperFactory implements Provider2 {
    private static boolean assertionsDisabled = !ProvideKeyguardHelperFactory.class.desiredAssertionStatus();
    private final AppModule module;
    private final ProvideKeyguardManagerFactory keyguardManagerProvider;

    @Override
    public final Object get() {
        // The cast is needed because the keyguard factory's get() returns Object. If that factory
        // finds no keyguard service it throws, and no manager is built.
        return new FingerprintCryptoManager(this.module.app, (KeyguardManager) this.keyguardManagerProvider.get());
    }

    private ProvideKeyguardHelperFactory(AppModule appModule, ProvideKeyguardManagerFactory provideKeyguardManagerFactory) {
        if (!(assertionsDisabled || appModule != null)) {
            throw new AssertionError();
        }
        this.module = appModule;
        if (assertionsDisabled || provideKeyguardManagerFactory != null) {
            this.keyguardManagerProvider = provideKeyguardManagerFactory;
        } else {
            throw new AssertionError();
        }
    }

    public static ProvideKeyguardHelperFactory create(AppModule appModule, ProvideKeyguardManagerFactory provideKeyguardManagerFactory) {
        return new ProvideKeyguardHelperFactory(appModule, provideKeyguardManagerFactory);
    }
}
