/*
 * Factory that builds a SmartCardManager from the module's application, one configuration and one
 * scheduler, each taken from its provider when get() runs rather than when create() wires the
 * factory.
 */
package app.core;

import javax.inject.Provider;
import rx.Scheduler;

/**
 * Provides the card manager, on the background scheduler; each get() builds a new one.
 */
public final class ProvideDatabaseHelperFactory implements Provider2<SmartCardManager> {
    private final AppModule module;
    private final Provider<? extends TalkConfig> talkConfigProvider;
    private final Provider<Scheduler> schedulerProvider;

    /**
     * Private, so instances come only from create(); all three arguments are stored as given,
     * without null checks.
     */
    private ProvideDatabaseHelperFactory(AppModule module, Provider<? extends TalkConfig> talkConfigProvider, Provider<Scheduler> schedulerProvider) {
        this.module = module;
        this.talkConfigProvider = talkConfigProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public SmartCardManager get() {
        return new SmartCardManager(module.app, talkConfigProvider.get(), schedulerProvider.get());
    }

    public static ProvideDatabaseHelperFactory create(AppModule module, Provider<? extends TalkConfig> talkConfigProvider, Provider<Scheduler> schedulerProvider) {
        return new ProvideDatabaseHelperFactory(module, talkConfigProvider, schedulerProvider);
    }
}
