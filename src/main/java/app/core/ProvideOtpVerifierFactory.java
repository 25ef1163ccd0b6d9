/*
 * Builds an OtpService from the module's application, the account manager and a scheduler; both
 * providers are called inside get(), not at wiring time.
 */
package app.core;

import javax.inject.Provider;
import rx.Scheduler;

/**
 * Provides the one-time password service; each get() builds a new one.
 */
public final class ProvideOtpVerifierFactory implements Provider2<OtpService> {
    private final AppModule module;
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<Scheduler> schedulerProvider;

    /**
     * Private constructor, so create() is the only way in; arguments are stored without checks, so
     * a null provider fails later, in get().
     */
    private ProvideOtpVerifierFactory(AppModule module, Provider<AccountManager> accountManagerProvider, Provider<Scheduler> schedulerProvider) {
        this.module = module;
        this.accountManagerProvider = accountManagerProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public OtpService get() {
        return new OtpService(module.app, accountManagerProvider.get(), schedulerProvider.get());
    }

    public static ProvideOtpVerifierFactory create(AppModule module, Provider<AccountManager> accountManagerProvider, Provider<Scheduler> schedulerProvider) {
        return new ProvideOtpVerifierFactory(module, accountManagerProvider, schedulerProvider);
    }
}
