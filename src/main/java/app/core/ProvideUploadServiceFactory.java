/*
 * Each get() builds a new FingerprintReactivator from the module's app and what the keyguard
 * factory returns at that moment; the private constructor leaves create() as the only way in.
 */
package app.core;

import android.app.KeyguardManager;

/**
 * Provides the fingerprint reactivator, over the keyguard manager; each get() builds a new one.
 */
public final class ProvideUploadServiceFactory implements Provider2<FingerprintReactivator> {
    private final AppModule module;
    private final ProvideKeyguardManagerFactory keyguardManagerFactory;

    private ProvideUploadServiceFactory(AppModule module, ProvideKeyguardManagerFactory keyguardManagerFactory) {
        this.module = module;
        this.keyguardManagerFactory = keyguardManagerFactory;
    }

    @Override
    public FingerprintReactivator get() {
        // The cast throws ClassCastException if the keyguard factory yields anything but a
        // KeyguardManager.
        return new FingerprintReactivator(module.app, (KeyguardManager) keyguardManagerFactory.get());
    }

    public static ProvideUploadServiceFactory create(AppModule module, ProvideKeyguardManagerFactory keyguardManagerFactory) {
        return new ProvideUploadServiceFactory(module, keyguardManagerFactory);
    }
}
